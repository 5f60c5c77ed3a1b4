/*
 * STAND-IN for a channel's user adapter and its sign-in service, which are outside code and are
 * not rebuilt. PluginFactory creates it from stubs/channel/assets/lanveza_union_config.xml; it
 * takes the game Activity's lifecycle as the SDK's activity callback and logs each call.
 */
package com.lanveza.union.plugin;

import android.content.Intent;
import android.util.Log;

import com.lanveza.union.LanvezaUnionConfig;
import com.lanveza.union.LanvezaUnionSDK;
import com.lanveza.union.callback.IActivityCallback;
import com.lanveza.union.constant.UnionSDKCallbackCode;
import com.lanveza.union.entity.RoleInfo;
import com.lanveza.union.entity.UnionSdkUser;
import com.lanveza.union.util.Md5Code;
import com.lanveza.union.util.SDKTools;

public class StubChannelUser implements IUser, IActivityCallback {
	private static final String TAG = "StubChannel";

	public StubChannelUser() {
		LanvezaUnionSDK.getInstance().setActivityCallback(this);
		LanvezaUnionSDK.getInstance().UnionInitCallback(UnionSDKCallbackCode.CODE_INIT_SUCCESS, "stub channel init");
	}

	/** Signs in the device's own channel account, with a new token each time. */
	@Override
	public void login() {
		String deviceId = SDKTools.getDeviceId(LanvezaUnionSDK.getInstance().getContext());
		UnionSdkUser user = new UnionSdkUser();
		user.setAppId(LanvezaUnionConfig.getInstance().getAppId());
		user.setChannelId(LanvezaUnionConfig.getInstance().getChannelId());
		user.setChannelUserId("stub_" + Md5Code.GetMD5Code(deviceId));
		user.setToken(Md5Code.GetMD5Code(deviceId + System.nanoTime()));
		user.setChannelUsername("stubUser");
		user.setChannelNickname("stubNick");
		LanvezaUnionSDK.getInstance().UnionLoginCallback(UnionSDKCallbackCode.CODE_LOGIN_SUCCESS, "stub channel login", user);
	}

	@Override
	public void logout() {
		LanvezaUnionSDK.getInstance().UnionLogoutCallback(UnionSDKCallbackCode.CODE_LOGOUT_SUCCESS, "stub channel logout");
	}

	@Override
	public void accountCenter() {
		Log.i(TAG, "accountCenter");
	}

	@Override
	public void exitGame() {
		LanvezaUnionSDK.getInstance().UnionExitGameCallback(UnionSDKCallbackCode.CODE_EXIT_SUCCESS, "stub channel exit");
	}

	/** The channel shows no exit screen of its own. */
	@Override
	public boolean isUnionExitGame() {
		return false;
	}

	@Override
	public void showWindowManager(boolean isShow) {
		Log.i(TAG, "showWindowManager " + isShow);
	}

	@Override
	public void sendRoleInfo(RoleInfo roleInfo, UnionSdkUser user) {
		Log.i(TAG, "sendRoleInfo " + roleInfo.getRoleId() + " of " + user.getUserId());
	}

	@Override
	public int IsMusic() {
		return 1;
	}

	@Override
	public boolean IsShowMoreGames() {
		return false;
	}

	@Override
	public void MoreGames() {
		Log.i(TAG, "MoreGames");
	}

	@Override
	public String Extension() {
		return "stub";
	}

	@Override
	public void BindPhone() {
		Log.i(TAG, "BindPhone");
	}

	@Override
	public void onCreate() {
		Log.i(TAG, "onCreate");
	}

	@Override
	public void onStart() {
		Log.i(TAG, "onStart");
	}

	@Override
	public void onPause() {
		Log.i(TAG, "onPause");
	}

	@Override
	public void onResume() {
		Log.i(TAG, "onResume");
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent");
	}

	@Override
	public void onStop() {
		Log.i(TAG, "onStop");
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}

	@Override
	public void onRestart() {
		Log.i(TAG, "onRestart");
	}

	@Override
	public void onBackPressed() {
		Log.i(TAG, "onBackPressed");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
