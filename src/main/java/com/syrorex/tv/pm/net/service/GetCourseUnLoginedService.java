/*
 * Gives the shared open-API service base the course get path under the r segment, and names the
 * same GetCourseResponse as its data bean class.
 */
package com.syrorex.tv.pm.net.service;

import android.content.Context;

import com.syrorex.tv.pm.net.OpenApiDataServiceBase;
import com.syrorex.tv.pm.net.response.course.GetCourseResponse;

/**
 * 
 * 课程: 未登录状态下
 *
 */
public class GetCourseUnLoginedService extends OpenApiDataServiceBase {
	public GetCourseUnLoginedService(Context pContext) {
		super(pContext);
	}

	@Override
	protected String getResouceURI() {
		// Only the r segment differs from the logged-in course path.
		return "/c/api/r/s/course/get";
	}

	@Override
	protected Object getDataBeanTypeOrClass() {
		return GetCourseResponse.class;
	}
}
