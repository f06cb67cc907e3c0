/*
 * Shows a horizontal TV grid of mixed course and video entries, with an optional poster header for
 * one recommended entry, and opens the matching detail screen when an entry or the header is
 * clicked. The list and the recommended entry are handed in through setJxList and setRecommendInfo
 * and are read once in load, so both must be set before initView runs; later calls change nothing
 * already on screen. Focus helpers let the enclosing screen put focus on the first or last page,
 * restore saved focus or scroll back to the start.
 */
package com.syrorex.tv.pm.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syrorex.tv.pm.R;
import com.syrorex.tv.pm.activity.CourseDetailActivity;
import com.syrorex.tv.pm.activity.CoursePackBoughtActivity;
import com.syrorex.tv.pm.activity.CoursePackDetailActivity;
import com.syrorex.tv.pm.activity.VideoIntroActivity;
import com.syrorex.tv.pm.activity.VideoIntroForExcActivity;
import com.syrorex.tv.pm.adapter.TvMixGridAdapter;
import com.syrorex.tv.pm.net.response.homepage.CommonInfo;
import com.syrorex.tv.pm.net.response.homepage.CourseInfo;
import com.syrorex.tv.pm.net.response.homepage.VideoInfo;

import java.util.List;

import reco.frame.tv.view.TvHorizontalGridView;

public class JingXuanFragment extends BaseIndexFragment {
	/**
	 * Entries shown by the grid; by the click handler's cast, each one is either a CourseInfo or a
	 * VideoInfo.
	 */
	public List<CommonInfo> jxList;
	private TvHorizontalGridView tgv_list;
	private TvMixGridAdapter adapter;
	/**
	 * Optional featured entry; null means no header, which also shifts the focus position computed
	 * in setInitFocus.
	 */
	private CommonInfo recommendInfo = null;
	
	@Override
	protected int getContentLayout() {
		return R.layout.fragment_course;
	}

	@Override
	protected void initView() {
		tgv_list = (TvHorizontalGridView) rootView.findViewById(R.id.tgv_list);

		load();
	}

	private void load() {
		// The header is added before the adapter is set, and only if a recommended entry was
		// supplied by this point.
		if (recommendInfo != null)
			tgv_list.addHeader(createHeader());
		adapter = new TvMixGridAdapter(getActivity(), jxList);
		tgv_list.setAdapter(adapter);
		tgv_list.setOnItemSelectListener(new TvHorizontalGridView.OnItemSelectListener() {

			@Override
			public void onItemSelect(View v, int position) {
			}
		});

		tgv_list.setOnItemClickListener(new TvHorizontalGridView.OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, int position) {
				// The clicked position is used directly as an index into jxList.
				CommonInfo itemInfo = jxList.get(position);
				Intent intent;
				// Courses route three ways: isCoursePack 0 opens course detail; otherwise
				// alreadyBuy 0 opens the pack sales page and any other value opens the bought-pack
				// page. Only courseId is passed along.
				if (itemInfo instanceof CourseInfo) {
					CourseInfo courseInfo = (CourseInfo) itemInfo;
					if (courseInfo.isCoursePack == 0) {
						intent = new Intent(getActivity(), CourseDetailActivity.class);
					} else {
						if (courseInfo.alreadyBuy == 0) {
							intent = new Intent(getActivity(), CoursePackDetailActivity.class);
						} else {
							intent = new Intent(getActivity(), CoursePackBoughtActivity.class);
						}
					}
					intent.putExtra("courseId", courseInfo.courseId);
				} else {
					// Any entry that is not a CourseInfo is cast to VideoInfo, so another
					// CommonInfo subtype here would throw ClassCastException.
					VideoInfo videoInfo = (VideoInfo) itemInfo;
					// tvVideoType 1 opens the plain intro screen; every other value opens the
					// other intro screen.
					if (videoInfo.tvVideoType == 1) {
						intent = new Intent(getActivity(), VideoIntroActivity.class);
					} else {
						intent = new Intent(getActivity(), VideoIntroForExcActivity.class);
					}
					intent.putExtra("videoId", videoInfo.videoId);
				}
				startActivity(intent);
			}
		});
		
		tgv_list.setOnHeaderClickListener(new TvHorizontalGridView.OnHeaderClickListener() {
			
			@Override
			public void onItemClick(View view) {
				Intent intent;
				if (recommendInfo instanceof CourseInfo) {
					CourseInfo courseInfo = (CourseInfo) recommendInfo;
					if (courseInfo.isCoursePack == 0) {
						intent = new Intent(getActivity(), CourseDetailActivity.class);
					} else {
						if (courseInfo.alreadyBuy == 0) {
							intent = new Intent(getActivity(), CoursePackDetailActivity.class);
						} else {
							intent = new Intent(getActivity(), CoursePackBoughtActivity.class);
						}
					}
					intent.putExtra("courseId", courseInfo.courseId);
				} else {
					VideoInfo videoInfo = (VideoInfo) recommendInfo;
					if (videoInfo.tvVideoType == 1) {
						intent = new Intent(getActivity(), VideoIntroActivity.class);
					} else {
						intent = new Intent(getActivity(), VideoIntroForExcActivity.class);
					}
					intent.putExtra("videoId", videoInfo.videoId);
				}
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Appends 45 blank VideoInfo entries through the adapter and refreshes it; adapter stays null
	 * until load has run.
	 */
	public void add(View v) {
		for (int i = 0; i < 45; i++) {
			VideoInfo app = new VideoInfo();
			adapter.addItem(app);
		}

		adapter.notifyDataSetChanged();
	}

	public void setJxList(List<CommonInfo> jxList) {
		this.jxList = jxList;
	}

	@Override
	public void setInitFocus(int index) {
		// Index 0 focuses the first cell and resets the scroll; index 1 focuses a cell near the
		// end and scrolls to the last page.
		if (index == 0) {
			tgv_list.setInitFocus(0);
			tgv_list.resetLocation();
		} else if (index == 1) {
			int position;
			int size = jxList.size();
			// the header, when present, takes one slot in the grid
			if (recommendInfo == null) {
				// Example without header: 5 entries is odd, so position 4; 6 entries is even, so
				// position 4 as well.
				position = size % 2 == 0 ? size - 2 : size - 1;
			} else {
				size += 1;
				// Example with header: 5 entries become 6 slots, which is even, so position 5; 6
				// entries become 7, which is odd, so position 5.
				position = size % 2 == 0 ? size - 1 : size - 2;
			}
			tgv_list.setInitFocus(position);
			tgv_list.scrollToLastPage();
		}
	}

	@Override
	public void reset() {
		tgv_list.resetLocation();
	}

	@Override
	public void setSavedFocus() {
		tgv_list.setSavedFocus();
	}

	public void setRecommendInfo(CommonInfo recommendInfo) {
		this.recommendInfo = recommendInfo;
	}

	private View createHeader() {
		ImageView header = new ImageView(getActivity());
		// FIT_XY stretches the poster to fill the header regardless of aspect ratio; the loading
		// image shows while Glide fetches and stays if the load fails.
		header.setScaleType(ImageView.ScaleType.FIT_XY);
		Glide.with(getActivity()).load(recommendInfo.poster).placeholder(R.mipmap.loading).error(R.mipmap.loading).into(header);
		return header;
	}

}
