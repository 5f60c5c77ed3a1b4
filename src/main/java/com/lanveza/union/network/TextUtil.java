package com.lanveza.union.network;

/**
 * A blank test: null, "" and "  " all give false.
 */
class TextUtil {
	/** True for a string with more than blanks in it. */
	static boolean isValidate(String text) {
		return text != null && !text.trim().isEmpty();
	}
}
