/*
 * Home page reply; MainActivity turns its data into tabbed pages.
 */
package com.syrorex.tv.pm.net.response.homepage;

import com.syrorex.tv.pm.net.response.Response;

public class GetHomePageResponse extends Response {
	public HomePageData data;
}
