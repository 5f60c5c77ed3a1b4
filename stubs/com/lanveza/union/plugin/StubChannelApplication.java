/*
 * STAND-IN for a channel's Application proxy, which is outside code and is not rebuilt. The
 * channel manifest (stubs/channel/AndroidManifest.xml) names it in
 * LANVEZA_CHANNEL_APPLICATION_PROXY_NAME; it logs the Application's calls that it gets.
 */
package com.lanveza.union.plugin;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.lanveza.union.callback.ILanvezaUnionApplicationListener;

public class StubChannelApplication implements ILanvezaUnionApplicationListener {
	private static final String TAG = "StubChannel";

	@Override
	public void onProxyCreate() {
		Log.i(TAG, "application create");
	}

	@Override
	public void onProxyAttachBaseContext(Context base) {
		Log.i(TAG, "application attach");
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		Log.i(TAG, "application configuration");
	}
}
