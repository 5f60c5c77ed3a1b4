/*
 * Supplies the text content unless TextUtil.isValidate accepts the inherited path; then it returns
 * IOUtilities.readFromFile(path).
 */
package com.lanveza.union.network;

/***
 * 返回实体为string的回调
 */
public abstract  class StringCallback extends AbstractCallback {
	@Override
	protected Object bindData(String content) {
		if(TextUtil.isValidate(path))
			return IOUtilities.readFromFile(path);
		return content;
	}
}
