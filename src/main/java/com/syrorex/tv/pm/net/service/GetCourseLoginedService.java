/*
 * Gives the shared open-API service base the course get path under the a segment, and names
 * GetCourseResponse as its data bean class.
 */
package com.syrorex.tv.pm.net.service;

import android.content.Context;

import com.syrorex.tv.pm.net.OpenApiDataServiceBase;
import com.syrorex.tv.pm.net.response.course.GetCourseResponse;

/**
 * 
 * 课程
 *
 */
public class GetCourseLoginedService extends OpenApiDataServiceBase {
	public GetCourseLoginedService(Context pContext) {
		super(pContext);
	}

	@Override
	protected String getResouceURI() {
		// Differs from the unlogged-in course path only in the a segment.
		return "/c/api/a/s/course/get";
	}

	@Override
	protected Object getDataBeanTypeOrClass() {
		return GetCourseResponse.class;
	}
}
