/*
 * Reply to the order-status request; data.orderStatus holds the status.
 */
package com.syrorex.tv.pm.net.response.order;

import com.syrorex.tv.pm.net.response.Response;

public class GetOrderStatusResponse extends Response {
	public OrderStatusWraper data;
}
