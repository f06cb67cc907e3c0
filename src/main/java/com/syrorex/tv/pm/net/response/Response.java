/*
 * Common reply header: code 0 means success to OpenApiDataServiceBase, and any other value is an
 * error whose text is msg.
 */
package com.syrorex.tv.pm.net.response;

public class Response {
	public int code;
	public String msg;
}
