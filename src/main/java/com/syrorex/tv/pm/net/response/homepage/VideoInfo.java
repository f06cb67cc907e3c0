/*
 * Video item; the reply parser picks this type whenever a CommonInfo has videoId.
 */
package com.syrorex.tv.pm.net.response.homepage;

public class VideoInfo extends CommonInfo {
	public int videoId;
	public int tvVideoType;
}
