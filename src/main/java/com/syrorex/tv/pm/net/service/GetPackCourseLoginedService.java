/*
 * Fetches a course pack from its path under api_host; the reply parses into GetPackCourseResponse,
 * which holds the pack as a CourseInfo under data.packCourseVo.
 */
package com.syrorex.tv.pm.net.service;

import android.content.Context;

import com.syrorex.tv.pm.net.OpenApiDataServiceBase;
import com.syrorex.tv.pm.net.response.course.GetPackCourseResponse;

public class GetPackCourseLoginedService extends OpenApiDataServiceBase {
	public GetPackCourseLoginedService(Context pContext) {
		super(pContext);
	}

	@Override
	protected String getResouceURI() {
		return "/c/api/a/s/pack/course/get";
	}

	@Override
	protected Object getDataBeanTypeOrClass() {
		return GetPackCourseResponse.class;
	}
}
