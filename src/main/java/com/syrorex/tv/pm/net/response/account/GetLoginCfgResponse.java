/*
 * Reply to the login-config request; its data holds the login settings.
 */
package com.syrorex.tv.pm.net.response.account;

import com.syrorex.tv.pm.net.response.Response;

public class GetLoginCfgResponse extends Response {
	public LoginCfgWraper data;
}
