/*
 * Contract for pay plugins; PayRepository forwards each payment parameter to pay.
 */
package com.lanveza.union.plugin;

import com.lanveza.union.entity.LanvezaUnionPaymentParam;

public interface IPay {

	void pay(LanvezaUnionPaymentParam lanvezaUnionPaymentParam);
}
