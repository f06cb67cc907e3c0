/*
 * Reply to the pack-course request; data.packCourseVo holds the pack.
 */
package com.syrorex.tv.pm.net.response.course;

import com.syrorex.tv.pm.net.response.Response;

public class GetPackCourseResponse extends Response {
	public PackCourseWraper data;
}
