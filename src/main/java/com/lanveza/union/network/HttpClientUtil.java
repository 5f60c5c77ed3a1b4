/*
 * Sends one NetworkManager request synchronously and returns the raw response for a callback to
 * read.
 */
package com.lanveza.union.network;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class HttpClientUtil {
	private static final int TIMEOUT_MS = 15000;

	/**
	 * Sends the request (POST, its fields form-encoded as UTF-8) and gives the server's response.
	 */
	public static HttpResponse excute(NetworkManager request) throws Exception {
		// A new client is made on every call, so no connection or setting is shared between
		// requests.
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT_MS);
		// The 15000 ms limit applies both to connecting and to each wait for data. A request that
		// hits either limit throws to the caller.
		HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT_MS);
		HttpPost post = new HttpPost(request.url);
		post.setEntity(new UrlEncodedFormEntity(request.entity, "UTF-8"));
		return client.execute(post);
	}
}
