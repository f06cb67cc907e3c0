/*
 * Shows five fixed course tiles, each with a poster and a title, and opens the course or
 * course-pack screen for the clicked tile. initView takes the course list from the HomePageData
 * passed in the fragment arguments and stores it in a static field shared by every instance; tiles
 * item1 to item5 map to list indices 0 to 4 in both the poster binding and the click dispatch.
 * Focus changes record the last focused tile so setSavedFocus can return to it, and setInitFocus
 * picks a starting tile for the enclosing screen.
 */
package com.syrorex.tv.pm.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrorex.tv.pm.R;
import com.syrorex.tv.pm.activity.CourseDetailActivity;
import com.syrorex.tv.pm.activity.CoursePackBoughtActivity;
import com.syrorex.tv.pm.activity.CoursePackDetailActivity;
import com.syrorex.tv.pm.net.response.homepage.CourseInfo;
import com.syrorex.tv.pm.net.response.homepage.HomePageData;
import com.syrorex.tv.pm.utils.Utils;

import java.util.List;

public class ZhuanTi5Fragment extends BaseIndexFragment implements View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Last tile that gained focus; while it is null, setSavedFocus falls back to item1.
	 */
	protected View focusView;
	private RelativeLayout item1;
	private RelativeLayout item2;
	private RelativeLayout item3;
	private RelativeLayout item4;
	private RelativeLayout item5;
	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;
	private ImageView iv4;
	private ImageView iv5;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private Object obj;

	/**
	 * Static, so the list is shared by all instances and outlives any single fragment; whichever
	 * of initView or the setter runs last decides its value.
	 */
	public static List<CourseInfo> zt5CourseList;

	@Override
	protected int getContentLayout() {
		return R.layout.fragment_zt5;
	}

	@Override
	protected void initView() {
		// The arguments must carry a HomePageData under "ztCourseList"; if the arguments or that
		// entry are missing, a NullPointerException is thrown here.
		HomePageData data = (HomePageData) getArguments().getSerializable("ztCourseList");
		zt5CourseList = data.ztCourseList;

		item1 = (RelativeLayout) rootView.findViewById(R.id.item1);
		// Each tile gets both listeners: clicks route through dispatch by view id, and focus gains
		// update focusView.
		item1.setOnClickListener(this);
		item1.setOnFocusChangeListener(this);
		item2 = (RelativeLayout) rootView.findViewById(R.id.item2);
		item2.setOnClickListener(this);
		item2.setOnFocusChangeListener(this);
		item3 = (RelativeLayout) rootView.findViewById(R.id.item3);
		item3.setOnClickListener(this);
		item3.setOnFocusChangeListener(this);
		item4 = (RelativeLayout) rootView.findViewById(R.id.item4);
		item4.setOnClickListener(this);
		item4.setOnFocusChangeListener(this);
		item5 = (RelativeLayout) rootView.findViewById(R.id.item5);
		item5.setOnClickListener(this);
		item5.setOnFocusChangeListener(this);
		
		iv1 = (ImageView) rootView.findViewById(R.id.iv1);
		iv2 = (ImageView) rootView.findViewById(R.id.iv2);
		iv3 = (ImageView) rootView.findViewById(R.id.iv3);
		iv4 = (ImageView) rootView.findViewById(R.id.iv4);
		iv5 = (ImageView) rootView.findViewById(R.id.iv5);
		
		tv1 = (TextView) rootView.findViewById(R.id.tv_item1);
		tv2 = (TextView) rootView.findViewById(R.id.tv_item2);
		tv3 = (TextView) rootView.findViewById(R.id.tv_item3);
		tv4 = (TextView) rootView.findViewById(R.id.tv_item4);
		tv5= (TextView) rootView.findViewById(R.id.tv_item5);
		
		// The list must hold at least five courses, since get(4) throws IndexOutOfBoundsException
		// on fewer; entries after the fifth are never shown.
		Glide.with(getActivity()).load(zt5CourseList.get(0).poster).placeholder(R.mipmap.loading).error(R.mipmap.loading).into(iv1);
		Glide.with(getActivity()).load(zt5CourseList.get(1).poster).placeholder(R.mipmap.loading).error(R.mipmap.loading).into(iv2);
		Glide.with(getActivity()).load(zt5CourseList.get(2).poster).placeholder(R.mipmap.loading).error(R.mipmap.loading).into(iv3);
		Glide.with(getActivity()).load(zt5CourseList.get(3).poster).placeholder(R.mipmap.loading).error(R.mipmap.loading).into(iv4);
		Glide.with(getActivity()).load(zt5CourseList.get(4).poster).placeholder(R.mipmap.loading).error(R.mipmap.loading).into(iv5);
		
		tv1.setText(zt5CourseList.get(0).title);
		tv2.setText(zt5CourseList.get(1).title);
		tv3.setText(zt5CourseList.get(2).title);
		tv4.setText(zt5CourseList.get(3).title);
		tv5.setText(zt5CourseList.get(4).title);
	}

	@Override
	public void onClick(View v) {
		dispatch(v.getId());
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gains are recorded, so losing focus keeps the last tile for setSavedFocus.
		if (hasFocus) {
			focusView = v;
		}
	}

	private void dispatch(int resId) {
		switch (resId) {
		// View ids map to fixed indices, matching the order used for posters and titles in
		// initView.
		case R.id.item1:
			gotoCourseDetail(zt5CourseList.get(0));
			break;
		case R.id.item2:
			gotoCourseDetail(zt5CourseList.get(1));
			break;
		case R.id.item3:
			gotoCourseDetail(zt5CourseList.get(2));
			break;
		case R.id.item4:
			gotoCourseDetail(zt5CourseList.get(3));
			break;
		case R.id.item5:
			gotoCourseDetail(zt5CourseList.get(4));
			break;

		default:
			break;
		}
	}

	public void setZt5CourseList(List<CourseInfo> zt5CourseList) {
		// initView overwrites this field from the arguments, so a list set here before the view is
		// built gets replaced.
		ZhuanTi5Fragment.zt5CourseList = zt5CourseList;
	}
	
	private void gotoCourseDetail(CourseInfo info) {
		Intent intent;
		// Only isCoursePack 1 counts as a pack; any other value opens the plain course detail
		// along with its title.
		if (info.isCoursePack == 1) {
			// Logged-out users get the pack sales page whatever alreadyBuy holds.
			if (!Utils.isUserLogined()) {
				intent = new Intent(getActivity(), CoursePackDetailActivity.class);
				intent.putExtra("courseId", info.courseId);
				startActivity(intent);
			} else {
				// Signed in with alreadyBuy 1 opens the bought-pack screen with the title; any
				// other value falls back to the sales page, which receives only courseId.
				if (info.alreadyBuy == 1) {
					intent = new Intent(getActivity(), CoursePackBoughtActivity.class);
					intent.putExtra("courseId", info.courseId);
					intent.putExtra("title", info.title);
					startActivity(intent);
				} else {
					intent = new Intent(getActivity(), CoursePackDetailActivity.class);
					intent.putExtra("courseId", info.courseId);
					startActivity(intent);
				}
			}
		} else {
			intent = new Intent(getActivity(), CourseDetailActivity.class);
			intent.putExtra("courseId", info.courseId);
			intent.putExtra("title", info.title);
			startActivity(intent);
		}
	}

	@Override
	public void setInitFocus(int index) {
		if (index == 0) {
			// Index 0 focuses the first tile and index 1 the fourth; other values leave focus
			// unchanged.
			item1.requestFocus();
		} else if (index == 1) {
			item4.requestFocus();
		}
	}

	@Override
	public void reset() {
	}

	@Override
	public void setSavedFocus() {
		// Falls back to the first tile when no tile has gained focus yet.
		if (focusView == null)
			item1.requestFocus();
		else
			focusView.requestFocus();
	}

}
