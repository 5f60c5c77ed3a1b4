/*
 * Holds string tags naming checkpoints in the SDK's flow: creation, init, union config, version
 * check, login and order, plus launch, channel and role-sending stages. The values are plain text,
 * so tags can be compared or logged as strings.
 */
package com.lanveza.union.constant;

public class BreakPointTag {

    /**
     * Every upper-case tag holds its own field name as the value, e.g. SDK_LOGIN_OK is
     * "SDK_LOGIN_OK", so a logged value maps straight back to its field.
     */
    public static String  SDK_CREATE     = "SDK_CREATE";
    public static String  SDK_INIT      = "SDK_INIT";
    public static String  SDK_INIT_OK     = "SDK_INIT_OK";
    public static String  SDK_INIT_FAIL    = "SDK_INIT_FAIL";
    public static String  SDK_UNIONCONFIG_FAIL    = "SDK_UNIONCONFIG_FAIL";

    /**
     * Four version-check outcomes: within version, out of date, failed and timed out.
     */
    public static String  SDK_VER_OK    = "SDK_VER_OK";
    public static String  SDK_VER_OUT    = "SDK_VER_OUT";
    public static String  SDK_VER_FAIL    = "SDK_VER_FAIL";
    public static String  SDK_VER_TIMEOUT    = "SDK_VER_TIMEOUT";

    public static String  SDK_LOGIN_ST        = "SDK_LOGIN_ST";
    public static String  SDK_LOGIN_OK        = "SDK_LOGIN_OK";
    public static String  SDK_LOGIN_FAIL = "SDK_LOGIN_FAIL";


    /**
     * Order tags cover start, success, failure, timeout and a separate platform-pay outcome.
     */
    public static String  SDK_ORDER_ST        = "SDK_ORDER_ST";
    public static String  SDK_ORDER_OK     = "SDK_ORDER_OK";
    public static String  SDK_ORDER_FAIL     = "SDK_ORDER_FAIL";
    public static String  SDK_ORDER_PLATFORMPAY     = "SDK_ORDER_PLATFORMPAY";
    public static String  SDK_ORDER_TIMEOUT     = "SDK_ORDER_TIMEOUT";

    /**
     * From here the values are lower-case snake_case and pair start and end points for the union
     * layer and for the channel SDK.
     */
    public static String  LAUNCH  = "launch";
    public static String  UNION_INIT_START  = "union_init_start";
    public static String  UNION_INIT_END  = "union_init_end";
    public static String  UNION_LOGIN_START  = "union_login_start";
    public static String  UNION_LOGIN_END  = "union_login_end";
    public static String  CHANNEL_INIT_START  = "channel_init_start";
    public static String  CHANNEL_INIT_END  = "channel_init_end";
    public static String  CHANNEL_LOGIN_START  = "channel_login_start";
    public static String  CHANNEL_LOGIN_END  = "channel_login_end";
    public static String  SEND_ROLE  = "send_role";
}
