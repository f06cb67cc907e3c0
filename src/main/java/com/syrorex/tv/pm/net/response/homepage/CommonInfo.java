/*
 * Fields shared by courses and videos and shown by grid items: the poster Glide loads and the
 * title.
 */
package com.syrorex.tv.pm.net.response.homepage;

import java.io.Serializable;

public class CommonInfo implements Serializable {
	public String poster;
	public String title;
}
