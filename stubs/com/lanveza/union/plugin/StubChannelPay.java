/*
 * STAND-IN for a channel's pay adapter and its billing service, which are outside code and are
 * not rebuilt. It takes no money: every payment is answered unpaid (CODE_PAY_FAIL).
 */
package com.lanveza.union.plugin;

import android.util.Log;

import com.lanveza.union.LanvezaUnionSDK;
import com.lanveza.union.constant.UnionSDKCallbackCode;
import com.lanveza.union.entity.LanvezaUnionPaymentParam;

public class StubChannelPay implements IPay {
	@Override
	public void pay(LanvezaUnionPaymentParam lanvezaUnionPaymentParam) {
		Log.i("StubChannel", "pay " + lanvezaUnionPaymentParam.getOrderId());
		LanvezaUnionSDK.getInstance().UnionPayCallback(UnionSDKCallbackCode.CODE_PAY_FAIL, "stub channel: unpaid");
	}
}
