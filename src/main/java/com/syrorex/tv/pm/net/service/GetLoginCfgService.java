/*
 * Fetches the login settings: the reply parses into GetLoginCfgResponse, whose loginCfgVo is the
 * type LoginDialog takes for its loginType.
 */
package com.syrorex.tv.pm.net.service;

import android.content.Context;

import com.syrorex.tv.pm.net.OpenApiDataServiceBase;
import com.syrorex.tv.pm.net.response.account.GetLoginCfgResponse;

public class GetLoginCfgService extends OpenApiDataServiceBase {
	public GetLoginCfgService(Context pContext) {
		super(pContext);
	}

	@Override
	protected String getResouceURI() {
		return "/c/api/r/s/login/cfg/get";
	}

	@Override
	protected Object getDataBeanTypeOrClass() {
		return GetLoginCfgResponse.class;
	}
}
