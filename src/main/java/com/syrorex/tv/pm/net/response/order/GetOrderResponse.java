/*
 * Reply to the order request; data.courseOrderVo holds the order.
 */
package com.syrorex.tv.pm.net.response.order;

import com.syrorex.tv.pm.net.response.Response;

public class GetOrderResponse extends Response {
	public CourseOrderWraper data;
}
