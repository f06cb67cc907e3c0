/*
 * Lets a List<CourseInfo> feed the mixed grid adapter by wrapping it in a read-only
 * List<CommonInfo> view, which reflects the caller's list and does not copy it.
 */
package com.syrorex.tv.pm.adapter;

import android.content.Context;

import com.syrorex.tv.pm.net.response.homepage.CommonInfo;
import com.syrorex.tv.pm.net.response.homepage.CourseInfo;

import java.util.Collections;
import java.util.List;

public class TvCourseGridAdapter extends TvMixGridAdapter {
	public TvCourseGridAdapter(Context context, List<CourseInfo> list) {
		super(context, Collections.<CommonInfo> unmodifiableList(list));
	}
}
