/*
 * Reuses the course-pack detail screen unchanged; only the fallback title differs.
 */
package com.syrorex.tv.pm.activity;

/**
 * 已购课程包
 */
public class CoursePackBoughtActivity extends CoursePackDetailActivity {
	@Override
	protected String getPageName() {
		return "已购课程包";
	}
}
