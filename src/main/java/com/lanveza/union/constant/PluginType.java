/*
 * Numeric plugin kinds 1 through 6: user, pay, push, share, analytics and download; 0 is
 * unassigned.
 */
package com.lanveza.union.constant;

public class PluginType {
	public static final int PLUGIN_TYPE_USER 	= 1;
	public static final int PLUGIN_TYPE_PAY 	= 2;
	public static final int PLUGIN_TYPE_PUSH 	= 3;
	public static final int PLUGIN_TYPE_SHARE 	= 4;
	public static final int PLUGIN_TYPE_ANALYTICS 	= 5;
	public static final int PLUGIN_TYPE_DOWNLOAD 	= 6;
}
