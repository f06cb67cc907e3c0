/*
 * Login settings; loginType is sent with LoginDialog's login request.
 */
package com.syrorex.tv.pm.net.response.account;

public class LoginCfgVo {
	public String loginType;
}
