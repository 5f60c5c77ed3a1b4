/*
 * Three hooks for Application create, attachBaseContext and configuration-change events, receiving
 * the base Context or new Configuration.
 */
package com.lanveza.union.callback;

import android.content.Context;
import android.content.res.Configuration;

public interface ILanvezaUnionApplicationListener {
	
	void onProxyCreate();
	void onProxyAttachBaseContext(Context base);
	void onProxyConfigurationChanged(Configuration newConfig);

}
