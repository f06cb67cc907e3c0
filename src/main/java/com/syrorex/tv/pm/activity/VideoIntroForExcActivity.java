/*
 * Reuses the video intro screen unchanged; only the fallback title differs.
 */
package com.syrorex.tv.pm.activity;

/**
 * 习题视频介绍
 */
public class VideoIntroForExcActivity extends VideoIntroActivity {
	@Override
	protected String getPageName() {
		return "习题视频介绍";
	}
}
