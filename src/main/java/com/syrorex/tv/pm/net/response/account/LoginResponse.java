/*
 * Login reply; data.loginVo is the user object cached after a login.
 */
package com.syrorex.tv.pm.net.response.account;

import com.syrorex.tv.pm.net.response.Response;

public class LoginResponse extends Response {
	public LoginWraper data;
}
