/*
 * Shows a horizontal grid of courses and opens a detail screen for the clicked course. Plain
 * courses open directly; packs open the sales page for logged-out users, while for logged-in users
 * the pack is first fetched from the server and the fetched alreadyBuy chooses between the
 * bought-pack and sales screens. The list comes from setZtCourseList and is read when load builds
 * the adapter, so it must be set before initView.
 */
package com.syrorex.tv.pm.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syrorex.tv.pm.R;
import com.syrorex.tv.pm.activity.CourseDetailActivity;
import com.syrorex.tv.pm.activity.CoursePackBoughtActivity;
import com.syrorex.tv.pm.activity.CoursePackDetailActivity;
import com.syrorex.tv.pm.adapter.TvCourseGridAdapter;
import com.syrorex.tv.pm.net.IOpenApiDataServiceCallback;
import com.syrorex.tv.pm.net.response.course.GetPackCourseResponse;
import com.syrorex.tv.pm.net.response.homepage.CourseInfo;
import com.syrorex.tv.pm.net.service.GetPackCourseLoginedService;
import com.syrorex.tv.pm.utils.Utils;

import java.util.List;

import reco.frame.tv.view.TvHorizontalGridView;

public class ZhuanTiFragment extends BaseIndexFragment {
	public List<CourseInfo> ztCourseList;
	private TvHorizontalGridView tgv_list;
	private TvCourseGridAdapter adapter;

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
		adapter = new TvCourseGridAdapter(getActivity(), ztCourseList);
		tgv_list.setAdapter(adapter);
		tgv_list.setOnItemSelectListener(new TvHorizontalGridView.OnItemSelectListener() {

			@Override
			public void onItemSelect(View v, int position) {
			}
		});

		tgv_list.setOnItemClickListener(new TvHorizontalGridView.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// A pack's purchase state is not taken from this list entry; a logged-in click
				// asks the server instead.
				CourseInfo info = ztCourseList.get(position);
				if (info.isCoursePack == 1) {
					if (!Utils.isUserLogined()) {
						Intent intent = new Intent(getActivity(), CoursePackDetailActivity.class);
						intent.putExtra("courseId", info.courseId);
						startActivity(intent);
					}
					else {
						// Asynchronous: nothing opens until the service callback runs.
						getCoursePackInfo(info.courseId);
					}
					
				} else {
					Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
					intent.putExtra("courseId", info.courseId);
					intent.putExtra("title", info.title);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Sends courseId as the request body and routes on the reply; on success the bought-pack
	 * screen also receives the whole fetched pack object and its title.
	 */
	private void getCoursePackInfo(int courseId) {
		GetPackCourseLoginedService service = new GetPackCourseLoginedService(getActivity());
		service.setCallback(new IOpenApiDataServiceCallback<GetPackCourseResponse>() {

			@Override
			public void onGetData(GetPackCourseResponse packData) {
				try {
					// Any missing link in packData.data.packCourseVo throws here and is caught
					// below, showing a generic data-error toast instead of navigating.
					if (packData.data.packCourseVo.alreadyBuy == 1) {
						Intent intent = new Intent(getActivity(), CoursePackBoughtActivity.class);
						intent.putExtra("courseData", packData.data.packCourseVo);
						intent.putExtra("courseId", packData.data.packCourseVo.courseId);
						intent.putExtra("title", packData.data.packCourseVo.title);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), CoursePackDetailActivity.class);
						intent.putExtra("courseId", packData.data.packCourseVo.courseId);
						startActivity(intent);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Toast.makeText(getActivity(), "数据异常！", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onGetError(int errorCode, String errorMsg, Throwable error) {
				// Server or transport errors show the message the service supplies.
				Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
			}
		});
		// The body is a plain form pair, so courseId 12 sends "courseId=12".
		service.postAES("courseId=" + courseId, false);
	}

	public void setZtCourseList(List<CourseInfo> ztCourseList) {
		this.ztCourseList = ztCourseList;
	}

	@Override
	public void setInitFocus(int index) {
		if (index == 0) {
			tgv_list.setInitFocus(0);
			tgv_list.resetLocation();
		} else if (index == 1) {
			int size = ztCourseList.size();
			// Same rule as the grid without a header: 7 courses give position 6, and 8 courses
			// give 6 too.
			int position = size % 2 == 0 ? size - 2 : size - 1;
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

}
