package tvchannel;

import java.util.Map;

/**
 * Stand-in for the TV channels' cashier: it takes an order's pay parameters and answers unpaid.
 */
public class ChannelCashier {
	public static String pay(String channel, Map<String, String> params) {
		return channel + " cashier: unpaid " + params;
	}
}
