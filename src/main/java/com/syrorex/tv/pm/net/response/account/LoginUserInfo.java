/*
 * The logged-in user as cached; token is sent with every postAES request.
 */
package com.syrorex.tv.pm.net.response.account;

public class LoginUserInfo {
	public int userId;
	public String token;
}
