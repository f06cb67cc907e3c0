/*
 * JSON wrapper for an order's status, read as an int.
 */
package com.syrorex.tv.pm.net.response.order;

public class OrderStatusWraper {
	public int orderStatus;
}
