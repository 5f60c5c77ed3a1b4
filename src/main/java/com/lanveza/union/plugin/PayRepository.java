/*
 * Singleton, created on first getInstance, holding the pay plugin that init obtains from
 * PluginFactory.
 */
package com.lanveza.union.plugin;

import com.lanveza.union.constant.PluginType;
import com.lanveza.union.entity.LanvezaUnionPaymentParam;

public class PayRepository {
	private static PayRepository instance;
	private IPay payPlugin;
	
	public static PayRepository getInstance(){
		if (instance == null) {
			instance = new PayRepository();
		}
		return instance;
	}
	
	public void init(){
		// 2: 支付插件
		payPlugin = (IPay)PluginFactory.getInstance().initPlugin(PluginType.PLUGIN_TYPE_PAY);
	}

	/**
	 * Before init has set a plugin, or if the factory gave null, the payment request is dropped
	 * without notice.
	 */
	public void pay(LanvezaUnionPaymentParam lanvezaUnionPaymentParam) {
		if (payPlugin == null)
			return;
		payPlugin.pay(lanvezaUnionPaymentParam);
	}

}
