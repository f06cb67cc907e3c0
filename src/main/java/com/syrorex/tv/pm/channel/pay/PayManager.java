/*
 * Chooses a cashier implementation by the name of the payType and passes it the order's payCfg
 * map.
 */
package com.syrorex.tv.pm.channel.pay;

import android.app.Activity;

import java.util.Map;

/**
 * Hands an order's payCfg to the cashier of the channel that payType names.
 */
public class PayManager {
	public static void pay(Activity activity, String payType, Map<String, String> payCfg) {
		ChannelPayInterface channelPay = null;
		// Matching is by enum constant name, so payType "kukai" picks Kukai; "none", "xiaomi" or
		// any other string finds no cashier, and the call does nothing.
		if (payType.equals(TvChannelType.kukai.name())) {
			channelPay = new KukaiChannelPayImpl(activity);
		} else if (payType.equals(TvChannelType.leshi.name())) {
			channelPay = new LeshiChannelPayImpl(activity);
		}
		if (channelPay != null) {
			channelPay.pay(payCfg);
		}
	}
}
