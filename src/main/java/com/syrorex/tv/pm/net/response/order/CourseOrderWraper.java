/*
 * JSON wrapper that holds an order under courseOrderVo.
 */
package com.syrorex.tv.pm.net.response.order;

public class CourseOrderWraper {
	public CourseOrder courseOrderVo;
}
