/*
 * An order: PayManager uses payType to pick a channel cashier and hands that cashier payCfg.
 */
package com.syrorex.tv.pm.net.response.order;

import java.util.Map;

public class CourseOrder {
	public String orderId;
	public String payType;
	public Map<String, String> payCfg;
}
