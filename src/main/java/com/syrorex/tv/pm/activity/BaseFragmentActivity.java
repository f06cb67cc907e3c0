/*
 * Sets the start-up order for every screen that extends it: the cache is pointed at the
 * application context before anything else, then the subclass's layout is set, findViewById()
 * looks up its views, and initView() runs last.
 */
package com.syrorex.tv.pm.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.syrorex.tv.pm.common.CacheManager;

public abstract class BaseFragmentActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CacheManager.init(getApplicationContext());
		super.onCreate(savedInstanceState);
		setContentView(getContentLayout());
		findViewById();
		initView();
	}

	protected abstract int getContentLayout();

	protected abstract void findViewById();

	protected abstract void initView();
}
