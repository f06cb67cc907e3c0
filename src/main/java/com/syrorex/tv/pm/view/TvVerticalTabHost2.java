/*
 * Lays a vertical column of tab titles beside a frame that holds every page fragment at once,
 * showing one and hiding the rest. Callers call addPage() for each page, then buildLayout() once
 * to wire the listeners and attach all fragments in one transaction, then setCurrentPage(). After
 * that, focusing a title switches pages, and key presses on titles are reported to the top-bar
 * listener.
 */
package com.syrorex.tv.pm.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorex.tv.pm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of tab titles beside the frame that shows the focused title's page. A locked title is
 * grey and can't take focus.
 */
public class TvVerticalTabHost2 extends LinearLayout {
	private LinearLayout titleColumn;
	private FrameLayout content;
	private FragmentManager fragmentManager;
	/**
	 * pages and titles are parallel lists: index i in one matches index i in the other.
	 */
	private List<Fragment> pages = new ArrayList<Fragment>();
	private List<TextView> titles = new ArrayList<TextView>();
	private ScrollPageChangerListener pageChangerListener;
	private OnTopBarFocusChange topBarFocusChange;

	public interface ScrollPageChangerListener {
		void onPageSelected(int pageCurrent);
	}

	public interface OnTopBarFocusChange {
		void onFocusChange(boolean hasFocus, int postion, KeyEvent key);
	}

	public TvVerticalTabHost2(Context context, AttributeSet attrs) {
		super(context, attrs);
		titleColumn = new LinearLayout(context);
		titleColumn.setOrientation(VERTICAL);
		content = new FrameLayout(context);
		// The frame gets a generated id because fragment transactions place fragments by container
		// id.
		content.setId(generateViewId());
		addView(titleColumn);
		addView(content, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	public void setOnPageChangeListener(ScrollPageChangerListener listener) {
		pageChangerListener = listener;
	}

	public void setOnTopBarFocusChangeListener(OnTopBarFocusChange listener) {
		topBarFocusChange = listener;
	}

	public void addPage(FragmentManager fm, Fragment page, String title, boolean unlocked) {
		// The manager from the most recent call is the one buildLayout() and setCurrentPage() use.
		fragmentManager = fm;
		pages.add(page);
		TextView titleView = new TextView(getContext());
		titleView.setText(title);
		titleView.setPadding(24, 16, 24, 16);
		titleView.setBackgroundResource(R.drawable.focus_bg);
		// A locked title cannot take focus, so D-pad navigation skips it and focus never selects
		// its page.
		setUnlocked(titleView, unlocked);
		titles.add(titleView);
	}

	/**
	 * Call once, after the last addPage(): the title views gain a parent here, and a second
	 * addView of the same view is rejected.
	 */
	public void buildLayout() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (int i = 0; i < pages.size(); i++) {
			// Copied to a final for the listeners, so each title selects its own page.
			final int index = i;
			TextView titleView = titles.get(i);
			titleView.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						// Focus alone switches pages, with no click needed; for example, moving
						// down from 精选 to 专题 shows 专题.
						setCurrentPage(index);
					}
				}
			});
			titleView.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (topBarFocusChange != null && event.getAction() == KeyEvent.ACTION_DOWN) {
						// Every key press on a title is reported with hasFocus false and that
						// title's index; returning false below lets normal focus movement still
						// handle the key.
						topBarFocusChange.onFocusChange(false, index, event);
					}
					return false;
				}
			});
			titleColumn.addView(titleView);
			// Each fragment is tagged with its title text, so a duplicate title gives two
			// fragments the same tag.
			ft.add(content.getId(), pages.get(i), titleView.getText().toString());
		}
		// commit() is asynchronous, so the fragments attach on a later pass of the main loop,
		// ahead of any show or hide committed afterwards.
		ft.commit();
	}

	/**
	 * Shows only the chosen page and hides the rest in one transaction; for example, page 1 of
	 * three shows 专题 and hides 精选 and 专题5. An index outside the list hides every page, yet the
	 * listener still receives that index.
	 */
	public void setCurrentPage(int page) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (int i = 0; i < pages.size(); i++) {
			if (i == page) {
				ft.show(pages.get(i));
			} else {
				ft.hide(pages.get(i));
			}
		}
		ft.commit();
		if (pageChangerListener != null) {
			pageChangerListener.onPageSelected(page);
		}
	}

	/**
	 * Unlocks every title, making each one focusable and white; nothing in this class locks a
	 * title again afterwards.
	 */
	public void refreshTitleState() {
		for (TextView titleView : titles) {
			setUnlocked(titleView, true);
		}
	}

	/**
	 * Focusability and colour always change together, so a grey title is never focusable.
	 */
	private void setUnlocked(TextView titleView, boolean unlocked) {
		titleView.setFocusable(unlocked);
		titleView.setTextColor(unlocked ? Color.WHITE : Color.GRAY);
	}
}
