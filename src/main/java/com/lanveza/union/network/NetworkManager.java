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
	final NetworkMode mode;
	List<NameValuePair> entity;
	ICallback callback;

	public NetworkManager(String url, NetworkMode mode) {
		this.url = url;
		this.mode = mode;
	}

	public void setEntity(List<NameValuePair> entity) {
		this.entity = entity;
	}

	public void setCallback(ICallback callback) {
		this.callback = callback;
	}

	public void execute() {
		new RequestTask(this).execute();
	}
}
