/*
 * JSON wrapper that holds loginCfgVo under a reply's data.
 */
package com.syrorex.tv.pm.net.response.account;

public class LoginCfgWraper {
	public LoginCfgVo loginCfgVo;
}
