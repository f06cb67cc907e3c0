/*
 * Builds a course's intro view in code from the CourseInfo passed as the "courseInfo" argument. A
 * horizontal LinearLayout holds a 320x180 poster loaded by Glide, followed by a text block.
 */
package com.syrorex.tv.pm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrorex.tv.pm.R;
import com.syrorex.tv.pm.net.response.homepage.CourseInfo;

/**
 * 课程介绍及购买: poster, intro, price and whether the course is bought.
 */
public class CourseIntroFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The caller must set a Bundle holding "courseInfo" through setArguments() before the view
		// is created.
		CourseInfo info = (CourseInfo) getArguments().getSerializable("courseInfo");
		LinearLayout root = new LinearLayout(getActivity());
		ImageView poster = new ImageView(getActivity());
		Glide.with(getActivity()).load(info.poster).placeholder(R.mipmap.loading).error(R.mipmap.loading).into(poster);
		root.addView(poster, 320, 180);
		TextView text = new TextView(getActivity());
		// For example, priceYuan "9.9", originalPriceYuan "19.9" and alreadyBuy 1 give the intro,
		// then 价格：9.9元  原价：19.9元, then 已购买; any alreadyBuy other than 1 shows 未购买.
		text.setText(info.textIntro + "\n价格：" + info.priceYuan + "元  原价："
				+ info.originalPriceYuan + "元\n" + (info.alreadyBuy == 1 ? "已购买" : "未购买"));
		root.addView(text);
		return root;
	}
}
