/*
 * Lays the optional header and each adapter view into one LinearLayout inside a horizontal scroll
 * view, and rebuilds the row whenever the adapter reports a change. The slot listeners turn the
 * row index into an adapter position, with the header as -1, and remember the last focused slot so
 * that setSavedFocus can return to it.
 */
package reco.frame.tv.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Stand-in for the TV grid library's view: a horizontally scrolling row of the adapter's views
 * after an optional header; it remembers the last focused slot.
 */
public class TvHorizontalGridView extends HorizontalScrollView {
	private LinearLayout row;
	private View header;
	private BaseAdapter adapter;
	private View savedFocus;
	private OnItemSelectListener itemSelectListener;
	private OnItemClickListener itemClickListener;
	private OnHeaderClickListener headerClickListener;

	public interface OnItemSelectListener {
		void onItemSelect(View v, int position);
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public interface OnHeaderClickListener {
		void onItemClick(View view);
	}

	public TvHorizontalGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void addHeader(View view) {
		header = view;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				build();
			}
		});
		build();
	}

	private void build() {
		row.removeAllViews();
		if (header != null) {
			row.addView(header, 320, 180);
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			row.addView(adapter.getView(i, null, row));
		}
		for (int i = 0; i < row.getChildCount(); i++) {
			// position -1 is the header
			final int position = header == null ? i : i - 1;
			View slot = row.getChildAt(i);
			slot.setFocusable(true);
			slot.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (position < 0) {
						headerClickListener.onItemClick(v);
					} else if (itemClickListener != null) {
						itemClickListener.onItemClick(v, position);
					}
				}
			});
			slot.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						savedFocus = v;
						if (position >= 0 && itemSelectListener != null) {
							itemSelectListener.onItemSelect(v, position);
						}
					}
				}
			});
		}
	}

	public void setOnItemSelectListener(OnItemSelectListener listener) {
		itemSelectListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
		headerClickListener = listener;
	}

	/**
	 * Focuses the view in that slot, the header counted; a slot outside the row focuses nothing.
	 */
	public void setInitFocus(int slot) {
		View view = row.getChildAt(slot);
		if (view != null) {
			view.requestFocus();
		}
	}

	public void resetLocation() {
		scrollTo(0, 0);
	}

	public void scrollToLastPage() {
		scrollTo(row.getWidth(), 0);
	}

	public void setSavedFocus() {
		if (savedFocus != null) {
			savedFocus.requestFocus();
		}
	}
}
