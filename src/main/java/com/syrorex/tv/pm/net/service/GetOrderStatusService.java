/*
 * Asks the backend for an order's status: the reply parses into GetOrderStatusResponse, whose data
 * carries orderStatus as an int.
 */
package com.syrorex.tv.pm.net.service;

import android.content.Context;

import com.syrorex.tv.pm.net.OpenApiDataServiceBase;
import com.syrorex.tv.pm.net.response.order.GetOrderStatusResponse;

public class GetOrderStatusService extends OpenApiDataServiceBase {
	public GetOrderStatusService(Context pContext) {
		super(pContext);
	}

	@Override
	protected String getResouceURI() {
		return "/c/api/a/s/order/status/get";
	}

	@Override
	protected Object getDataBeanTypeOrClass() {
		return GetOrderStatusResponse.class;
	}
}
