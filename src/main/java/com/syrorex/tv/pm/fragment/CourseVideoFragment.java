/*
 * Shows one of a course's four video lists in a horizontal TV grid. The CourseDetailVo arrives in
 * the "videoList" argument, and the "type" argument selects the list. The chosen VideoInfo items
 * are wrapped as read-only CommonInfo for TvMixGridAdapter.
 */
package com.syrorex.tv.pm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrorex.tv.pm.R;
import com.syrorex.tv.pm.adapter.TvMixGridAdapter;
import com.syrorex.tv.pm.net.response.course.CourseDetailVo;
import com.syrorex.tv.pm.net.response.homepage.CommonInfo;
import com.syrorex.tv.pm.net.response.homepage.VideoInfo;

import java.util.Collections;
import java.util.List;

import reco.frame.tv.view.TvHorizontalGridView;

/**
 * Shows the course's video list that "type" names.
 */
public class CourseVideoFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		CourseDetailVo course = (CourseDetailVo) getArguments().getSerializable("videoList");
		String type = getArguments().getString("type");
		// Types are matched by field name: "zsdVideoList", "jcXtVideoList" and "hsXtVideoList"
		// pick their own lists, and any other string falls through to tgXtVideoList. The "type"
		// argument must be present, because it is dereferenced here.
		List<VideoInfo> videos = type.equals("zsdVideoList") ? course.zsdVideoList
				: type.equals("jcXtVideoList") ? course.jcXtVideoList
						: type.equals("hsXtVideoList") ? course.hsXtVideoList : course.tgXtVideoList;
		View rootView = inflater.inflate(R.layout.fragment_course, container, false);
		TvHorizontalGridView tgv_list = (TvHorizontalGridView) rootView.findViewById(R.id.tgv_list);
		tgv_list.setAdapter(new TvMixGridAdapter(getActivity(), Collections.<CommonInfo> unmodifiableList(videos)));
		return rootView;
	}
}
