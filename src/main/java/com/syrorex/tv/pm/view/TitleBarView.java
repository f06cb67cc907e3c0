/*
 * Builds a title bar of four fixed children in code. setCommonTitle() and setBtnLeftStr() address
 * these children by index, so they depend on the order of the addView calls. The title takes the
 * spare width and starts out as app_name.
 */
package com.syrorex.tv.pm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorex.tv.pm.R;

/**
 * Title bar: left button, centre title, right button and logo, in that order.
 */
public class TitleBarView extends LinearLayout {
	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(new Button(context));
		TextView title = new TextView(context);
		title.setText(R.string.app_name);
		addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button right = new Button(context);
		right.setText("更多");
		addView(right);
		ImageView logo = new ImageView(context);
		logo.setImageResource(R.mipmap.loading);
		addView(logo);
	}

	/**
	 * Each argument is a View visibility constant such as View.VISIBLE or View.GONE, applied to
	 * the left button, title, right button and logo in turn.
	 */
	public void setCommonTitle(int left, int title, int right, int logo) {
		getChildAt(0).setVisibility(left);
		getChildAt(1).setVisibility(title);
		getChildAt(2).setVisibility(right);
		getChildAt(3).setVisibility(logo);
	}

	public void setBtnLeftStr(String text) {
		((Button) getChildAt(0)).setText(text);
	}
}
