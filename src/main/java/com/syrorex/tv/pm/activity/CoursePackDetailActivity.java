/*
 * Shows activity_page and writes a title on the title bar's left button. The title is taken from
 * the intent's "title" extra, or else from getPageName(), which each subclass overrides.
 */
package com.syrorex.tv.pm.activity;

import com.syrorex.tv.pm.R;
import com.syrorex.tv.pm.view.TitleBarView;

/**
 * 课程包详情: a screen outside this part of the app; it shows its title. The other such screens
 * extend it with their own names.
 */
public class CoursePackDetailActivity extends BaseFragmentActivity {
	@Override
	protected int getContentLayout() {
		return R.layout.activity_page;
	}

	@Override
	protected void findViewById() {
	}

	@Override
	protected void initView() {
		// With no "title" extra, getStringExtra returns null and the subclass's name is used
		// instead, e.g. 视频介绍 for VideoIntroActivity.
		String title = getIntent().getStringExtra("title");
		((TitleBarView) findViewById(R.id.title)).setBtnLeftStr(title != null ? title : getPageName());
	}

	protected String getPageName() {
		return "课程包详情";
	}
}
