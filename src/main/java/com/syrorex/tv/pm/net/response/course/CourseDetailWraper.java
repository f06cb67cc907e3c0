/*
 * JSON wrapper that holds a course's details under courseVo.
 */
package com.syrorex.tv.pm.net.response.course;

public class CourseDetailWraper {
	public CourseDetailVo courseVo;
}
