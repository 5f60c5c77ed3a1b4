/*
 * Turns an HTTP response into a result object. handle returns either what bindData makes of the
 * body or an Exception; it never throws one.
 */
package com.lanveza.union.network;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Reads the response body and hands it to bindData; a failed request gives its Exception, so
 * RequestTask reports it through onFilure.
 */
public abstract class AbstractCallback implements ICallback {
	/** A file whose contents bindData gives instead of the body, when set. */
	protected String path;

	@Override
	public Object handle(HttpResponse response) {
		try {
			int status = response.getStatusLine().getStatusCode();
			String content = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
			// Any status other than 200 fails, including other 2xx codes. The body is kept in the
			// message, for example "HTTP 500 error text".
			if (status != 200) {
				return new Exception("HTTP " + status + " " + content);
			}
			return bindData(content);
		} catch (Exception e) {
			return e;
		}
	}

	protected abstract Object bindData(String content);
}
