/*
 * JSON wrapper that holds the loginVo user under a login reply's data.
 */
package com.syrorex.tv.pm.net.response.account;

public class LoginWraper {
	public LoginUserInfo loginVo;
}
