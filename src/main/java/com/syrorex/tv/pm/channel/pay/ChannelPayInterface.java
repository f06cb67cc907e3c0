/*
 * Contract that each channel's cashier implements, taking either a parameter map or positional
 * strings.
 */
package com.syrorex.tv.pm.channel.pay;

import java.util.Map;

public interface ChannelPayInterface {
	void pay(Map<String, String> params);

	void pay(String... params);
}
