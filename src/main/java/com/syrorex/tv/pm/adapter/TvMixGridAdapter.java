/*
 * Backs a grid of CommonInfo items, courses and videos alike, by inflating item_grid for each
 * position and filling in its poster and title. The list is held by reference, not copied, so
 * getCount() and getView() see later changes made through addItem() or by the caller.
 */
package com.syrorex.tv.pm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrorex.tv.pm.R;
import com.syrorex.tv.pm.net.response.homepage.CommonInfo;

import java.util.List;

/**
 * Grid items of courses and videos: poster and title.
 */
public class TvMixGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<CommonInfo> mList;

	public TvMixGridAdapter(Context context, List<CommonInfo> list) {
		mContext = context;
		mList = list;
	}

	public void addItem(CommonInfo info) {
		mList.add(info);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = LayoutInflater.from(mContext).inflate(R.layout.item_grid, parent, false);
		CommonInfo info = mList.get(position);
		// Glide loads the poster asynchronously and shows the loading image both while it loads
		// and if the load fails.
		Glide.with(mContext).load(info.poster).placeholder(R.mipmap.loading).error(R.mipmap.loading)
				.into((ImageView) item.findViewById(R.id.iv_poster));
		((TextView) item.findViewById(R.id.tv_title)).setText(info.title);
		return item;
	}
}
