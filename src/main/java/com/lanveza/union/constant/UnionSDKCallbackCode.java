package com.lanveza.union.constant;

/**
 * Ictitan统一Callback Code 定义，用于定义Ictitan统一SDK回调到游戏侧回调
 */
public class UnionSDKCallbackCode
{
	//当前设备无网络连接
	public static final int	CODE_NO_NETWORK						=0;
	/** Ictitan统一SDK初始化成功 */
	public static final int CODE_INIT_SUCCESS = 1;
	/** Ictitan统一SDK初始化失败 */
	public static final int CODE_INIT_FAIL = 2;
	/** Ictitan统一SDK未初始化 */
	public static final int CODE_UNINIT = 3;
	
	/** Ictitan统一SDK渠道登陆成功 */
	public static final int CODE_LOGIN_SUCCESS = 4;
	/** Ictitan统一SDK渠道登陆失败 */
	public static final int CODE_LOGIN_FAIL = 5;
	/** Ictitan统一SDK渠道登陆取消 */
	public static final int CODE_LOGIN_CANCEL = 6;
	/** Ictitan统一SDK渠道登陆超时 */
	public static final int CODE_LOGIN_TIMEOUT = 7;
	/** Ictitan统一SDK未登陆 */
	public static final int CODE_UNLOGIN = 8;
	/** Ictitan统一SDK渠道登出成功 */
	public static final int CODE_LOGOUT_SUCCESS = 9;
	/** Ictitan统一SDK渠道登出失败 */
	public static final int CODE_LOGOUT_FAIL = 10;
	
	/** Ictitan统一SDK拉起渠道支付成功 */
	public static final int CODE_PAY_SUCCESS = 11;
	/** Ictitan统一SDK拉起渠道支付失败 */
	public static final int CODE_PAY_FAIL = 12;
	/** Ictitan统一SDK拉起渠道支付取消 */
	public static final int CODE_PAY_CANCEL = 13;
	
	/** Ictitan统一SDK拉起退出游戏成功 */
	public static final int CODE_EXIT_SUCCESS = 14;
	/** Ictitan统一SDK拉起退出游戏取消 */
	public static final int CODE_EXIT_FAIL = 15;
	
	/** Ictitan统一SDK拉起分享成功 */
	public static final int CODE_SHARE_SUCCESS = 16;
	/** Ictitan统一SDK拉起分享失败 */
	public static final int CODE_SHARE_FAIL = 17;
	/** Ictitan统一SDK拉起分享取消 */
	public static final int CODE_SHARE_CANCEL = 18;
}
