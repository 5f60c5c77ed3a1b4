/*
 * Loads lanveza_union_config.xml into one shared instance. initAll parses the file, keeps the
 * parsed document for later plugin lookups and copies the parameters into an SDKConfigData.
 * initAll must run before initPlugin, which only reads the kept document and never loads it.
 */
package com.lanveza.union.plugin;

import android.content.Context;
import android.util.Log;

import com.lanveza.union.util.JJXmlDom;
import com.lanveza.union.util.SDKConfigData;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Reads the SDK config from the app's assets: the SDK parameters
 * (&lt;params&gt;&lt;param name value/&gt;) and the channel's plugin classes by type
 * (&lt;plugins&gt;&lt;plugin type name/&gt;, see PluginType), and creates the plugins.
 */
public class PluginFactory {
	private static final String TAG = "PluginFactory";
	private static final String CONFIG_FILE = "lanveza_union_config.xml";
	private static PluginFactory instance;
	private JJXmlDom config;
	private SDKConfigData configData;

	public static PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory();
		}
		return instance;
	}

	/**
	 * Reads the config file; without one the SDK has no parameters and no plugins.
	 */
	public void initAll(Context context) {
		Map<String, String> params = new HashMap<>();
		// Cleared first so that a failed reread keeps no document from an earlier read; initPlugin
		// then gives null.
		config = null;
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			// The \A delimiter reads the whole asset as one string. An empty file throws here and
			// ends in the catch with no parameters.
			config = new JJXmlDom(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			int count = config.getLength(new String[][]{{"params"}}, "param");
			for (int i = 0; i < count; i++) {
				String[][] param = {{"params"}, {"param", String.valueOf(i)}};
				// Each param is looked up by its index. A repeated name keeps the last value,
				// because the map overwrites the earlier one.
				params.put(config.getAttribute(param, "name"), config.getAttribute(param, "value"));
			}
		} catch (Exception e) {
			Log.e(TAG, "config " + CONFIG_FILE + " not read", e);
		}
		// Always set, even after a failure, so getSDKConfigData never returns null once initAll
		// has run.
		configData = new SDKConfigData(params);
	}

	public SDKConfigData getSDKConfigData(Context context) {
		if (configData == null) {
			initAll(context);
		}
		return configData;
	}

	/**
	 * A new instance of the plugin class that the config names for this type, null when it
	 * names none or the class cannot be made.
	 */
	public Object initPlugin(int type) {
		if (config == null) {
			return null;
		}
		try {
			String className = config.getAttribute(new String[][]{{"plugins"}, {"plugin", "type", String.valueOf(type)}}, "name");
			return Class.forName(className).newInstance();
		} catch (Exception e) {
			Log.w(TAG, "no plugin of type " + type + ": " + e.getMessage());
			return null;
		}
	}
}
