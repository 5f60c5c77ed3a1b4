/*
 * Bundles what one request needs. HttpClientUtil reads url and entity, and the callback handles
 * the response, so both setters must be called before execute.
 */
package com.lanveza.union.network;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * One request to the union server: its url, form fields and callback, sent by a RequestTask.
 */
public class NetworkManager {
	public enum NetworkMode {
		POST
	}

	final String url;
	List<NameValuePair> entity;
	ICallback callback;

	/** Every request is a form POST, the one mode there is. */
	public NetworkManager(String url, NetworkMode mode) {
		this.url = url;
	}

	public void setEntity(List<NameValuePair> entity) {
		this.entity = entity;
	}

	public void setCallback(ICallback callback) {
		this.callback = callback;
	}

	public void execute() {
		// Each call starts a new RequestTask, so calling execute twice sends the request twice.
		new RequestTask(this).execute();
	}
}
