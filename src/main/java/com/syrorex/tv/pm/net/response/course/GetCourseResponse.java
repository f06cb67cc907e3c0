/*
 * Response whose data field carries the course detail wrapper, defaulting to null.
 */
package com.syrorex.tv.pm.net.response.course;

import com.syrorex.tv.pm.net.response.Response;

public class GetCourseResponse extends Response {
	public CourseDetailWraper data = null;
}
