/*
 * JSON wrapper that holds a course pack, parsed as a CourseInfo.
 */
package com.syrorex.tv.pm.net.response.course;

import com.syrorex.tv.pm.net.response.homepage.CourseInfo;

public class PackCourseWraper {
	public CourseInfo packCourseVo;
}
