/*
 * Fetches the home page: OpenApiDataServiceBase posts to this path under api_host, and Gson parses
 * the reply into GetHomePageResponse, the type MainActivity's callback expects.
 */
package com.syrorex.tv.pm.net.service;

import android.content.Context;

import com.syrorex.tv.pm.net.OpenApiDataServiceBase;
import com.syrorex.tv.pm.net.response.homepage.GetHomePageResponse;

public class GetHomePageService extends OpenApiDataServiceBase {
	public GetHomePageService(Context pContext) {
		super(pContext);
	}

	@Override
	protected String getResouceURI() {
		return "/c/api/r/s/homepage/get";
	}

	@Override
	protected Object getDataBeanTypeOrClass() {
		return GetHomePageResponse.class;
	}
}
