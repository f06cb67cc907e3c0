/*
 * Fetches an order: the reply parses into GetOrderResponse, whose CourseOrder carries the payType
 * and payCfg that PayManager takes.
 */
package com.syrorex.tv.pm.net.service;

import android.content.Context;

import com.syrorex.tv.pm.net.OpenApiDataServiceBase;
import com.syrorex.tv.pm.net.response.order.GetOrderResponse;

public class GetOrderService extends OpenApiDataServiceBase {
	public GetOrderService(Context pContext) {
		super(pContext);
	}

	@Override
	protected String getResouceURI() {
		return "/c/api/a/s/order/get";
	}

	@Override
	protected Object getDataBeanTypeOrClass() {
		return GetOrderResponse.class;
	}
}
