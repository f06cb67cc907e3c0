/*
 * Loads the home page data once when the screen is created and builds three tabbed pages from it.
 * initView() posts the request with a loading dialog, and the reply arrives on the main thread.
 * There showPages() gives each fragment its share of the data, adds the fragments to the tab host,
 * builds its layout and shows the first page. A failed request only shows a toast, so the tab host
 * stays empty.
 */
package com.syrorex.tv.pm.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.syrorex.tv.pm.R;
import com.syrorex.tv.pm.fragment.JingXuanFragment;
import com.syrorex.tv.pm.fragment.ZhuanTi5Fragment;
import com.syrorex.tv.pm.fragment.ZhuanTiFragment;
import com.syrorex.tv.pm.net.IOpenApiDataServiceCallback;
import com.syrorex.tv.pm.net.response.homepage.GetHomePageResponse;
import com.syrorex.tv.pm.net.response.homepage.HomePageData;
import com.syrorex.tv.pm.net.service.GetHomePageService;
import com.syrorex.tv.pm.view.TvVerticalTabHost2;

/**
 * 首页
 */
public class MainActivity extends BaseFragmentActivity {
	private TvVerticalTabHost2 tth_container;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_main;
	}

	@Override
	protected void findViewById() {
		tth_container = (TvVerticalTabHost2) findViewById(R.id.tth_container);
	}

	@Override
	protected void initView() {
		GetHomePageService service = new GetHomePageService(this);
		service.setCallback(new IOpenApiDataServiceCallback<GetHomePageResponse>() {
			@Override
			public void onGetData(GetHomePageResponse data) {
				showPages(data.data);
			}

			@Override
			public void onGetError(int errorCode, String errorMsg, Throwable error) {
				Toast.makeText(MainActivity.this, "获取首页数据失败！", Toast.LENGTH_SHORT).show();
			}
		});
		// The request carries no parameters; true keeps a loading dialog up until the reply
		// arrives.
		service.post("", true);
	}

	private void showPages(HomePageData data) {
		JingXuanFragment jingXuan = new JingXuanFragment();
		jingXuan.setJxList(data.jxList);
		jingXuan.setRecommendInfo(data.recommendInfo);
		ZhuanTiFragment zhuanTi = new ZhuanTiFragment();
		zhuanTi.setZtCourseList(data.ztCourseList);
		ZhuanTi5Fragment zhuanTi5 = new ZhuanTi5Fragment();
		Bundle args = new Bundle();
		// The third page receives the whole HomePageData through its arguments Bundle, while the
		// other two pages get their lists through setters.
		args.putSerializable("ztCourseList", data);
		zhuanTi5.setArguments(args);
		FragmentManager fm = getSupportFragmentManager();
		tth_container.addPage(fm, jingXuan, "精选", true);
		tth_container.addPage(fm, zhuanTi, "专题", true);
		tth_container.addPage(fm, zhuanTi5, "专题5", true);
		// All pages must be added before buildLayout(), which attaches them in one transaction;
		// setCurrentPage(0) then shows 精选 and hides the other two.
		tth_container.buildLayout();
		tth_container.setCurrentPage(0);
	}
}
