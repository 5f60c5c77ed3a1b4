/*
 * Operations a user plugin provides. UserRepository forwards every call and uses fixed fallback
 * values while no plugin is set.
 */
package com.lanveza.union.plugin;

import com.lanveza.union.entity.RoleInfo;
import com.lanveza.union.entity.UnionSdkUser;

public interface IUser {
	public void login();
	public void logout();
	public void accountCenter();
	public void exitGame();
	public boolean isUnionExitGame();
	public void showWindowManager(boolean isShow);
	public void sendRoleInfo(RoleInfo roleInfo,UnionSdkUser user);
	
	int IsMusic();
	boolean IsShowMoreGames();
	void MoreGames();
	
	String Extension();
	
	void BindPhone();
}
