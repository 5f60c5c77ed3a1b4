/*
 * Reads a whole text file into one string.
 */
package com.lanveza.union.network;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

class IOUtilities {
	/** The file's contents as UTF-8 text, null when it cannot be read. */
	static String readFromFile(String path) {
		try (Scanner scanner = new Scanner(new File(path), "UTF-8")) {
			// The \A delimiter makes the whole file a single token. An empty file gives "", while
			// null comes only from a read failure.
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		} catch (IOException e) {
			Log.e("IOUtilities", "readFromFile " + path, e);
			return null;
		}
	}
}
