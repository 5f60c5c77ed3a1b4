/*
 * Game-side receiver of init, login, pay, logout, exit and social-share results; each gets an int
 * code and message, and login also a UnionSdkUser.
 */
package com.lanveza.union.callback;

import com.lanveza.union.entity.UnionSdkUser;

public interface ILanvezaUnionListener {

    void LanvezaUnionInitCallback(int code, String msg);
    void LanvezaUnionLoginCallback(int code, String msg, UnionSdkUser loginResultInfo);
    void LanvezaUnionPayCallback(int code, String msg);
    void LanvezaUnionLogoutCallback(int code, String msg);
    void LanvezaUnionExitGameCallback(int code, String msg);
    void	LanvezaUnionShareToSocialNetworkCallback(int code, String msg);

}
