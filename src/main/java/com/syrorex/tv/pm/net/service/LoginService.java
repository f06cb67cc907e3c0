/*
 * Sends the login requests of LoginDialog and LoginManager; the reply parses into LoginResponse,
 * whose loginVo both of them cache as the current user.
 */
package com.syrorex.tv.pm.net.service;

import android.content.Context;

import com.syrorex.tv.pm.net.OpenApiDataServiceBase;
import com.syrorex.tv.pm.net.response.account.LoginResponse;

public class LoginService extends OpenApiDataServiceBase {
	public LoginService(Context pContext) {
		super(pContext);
	}

	@Override
	protected String getResouceURI() {
		return "/c/api/r/s/user/login";
	}

	@Override
	protected Object getDataBeanTypeOrClass() {
		return LoginResponse.class;
	}
}
