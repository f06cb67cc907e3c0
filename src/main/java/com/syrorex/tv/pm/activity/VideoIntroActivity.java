/*
 * Reuses the course-pack detail screen unchanged; only the fallback title differs.
 */
package com.syrorex.tv.pm.activity;

/**
 * 视频介绍
 */
public class VideoIntroActivity extends CoursePackDetailActivity {
	@Override
	protected String getPageName() {
		return "视频介绍";
	}
}
