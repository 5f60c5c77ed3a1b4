/*
 * Singleton facade over the user plugin that init loads from PluginFactory. Every public method
 * checks for a missing plugin first, so calls made before init are safe no-ops. The
 * value-returning methods then give fixed defaults instead.
 */
package com.lanveza.union.plugin;

import com.lanveza.union.constant.PluginType;
import com.lanveza.union.entity.RoleInfo;
import com.lanveza.union.entity.UnionSdkUser;

public class UserRepository {
	private IUser userPlugin;

	/**
	 * Must run before the other methods; until then each one falls back to its no-plugin
	 * behaviour.
	 */
	public void init() {
		// 1: 用户插件
		userPlugin = (IUser) PluginFactory.getInstance().initPlugin(PluginType.PLUGIN_TYPE_USER);
	}

	private static UserRepository instance;

	public static UserRepository getInstance() {
		if (instance == null) {
			instance = new UserRepository();
		}

		return instance;
	}

	public void ShowLoginView() {
		if (userPlugin == null)
			return;
		userPlugin.login();
	}

	public void Logout() {
		if (userPlugin == null)
			return;
		userPlugin.logout();
	}

	public void ShowUserCenter() {
		if (userPlugin == null)
			return;
		userPlugin.accountCenter();
	}

	public void ShowExitGame() {
		if (userPlugin == null)
			return;
		userPlugin.exitGame();
	}

	public void ShowWindowManager(boolean isShow) {
		if (userPlugin == null)
			return;
		userPlugin.showWindowManager(isShow);
	}

	/**
	 * With no plugin this reports true, the same as the plugin saying yes.
	 */
	public boolean IsUnionExitGame() {
		if (userPlugin == null)
			return true;
		return userPlugin.isUnionExitGame();
	}

	public void SendRoleInfo(RoleInfo roleInfo, UnionSdkUser user) {
		if (userPlugin == null)
			return;
		userPlugin.sendRoleInfo(roleInfo, user);
	}
	
	/**
	 * Without a plugin the result is 2; callers cannot tell it apart from a plugin that returns 2.
	 */
	public int IsMusic(){
		if (userPlugin == null)
			return 2;
		return userPlugin.IsMusic();
	}
	
	/**
	 * Defaults to true when no plugin is loaded.
	 */
	public boolean IsShowMoreGames(){
		if (userPlugin == null)
			return true;
		return userPlugin.IsShowMoreGames();
	}
	
	public void MoreGames(){
		if (userPlugin == null)
			return;
		userPlugin.MoreGames();
	}
	
	/**
	 * Returns an empty string rather than null when no plugin is loaded.
	 */
	public String Extension(){
		if (userPlugin == null)
			return "";
		return userPlugin.Extension();
	}
	
	public void BindPhone(){
		if (userPlugin == null)
			return;
		userPlugin.BindPhone();
	}
}
