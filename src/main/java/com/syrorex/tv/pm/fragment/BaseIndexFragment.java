/*
 * Base for the home page fragments. onCreateView inflates getContentLayout() into rootView before
 * calling initView(), so subclasses find their views through rootView. The focus and reset hooks
 * are left entirely to subclasses.
 */
package com.syrorex.tv.pm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A home page: rootView is inflated from getContentLayout(), then initView() runs.
 */
public abstract class BaseIndexFragment extends Fragment {
	protected View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(getContentLayout(), container, false);
		initView();
		return rootView;
	}

	protected abstract int getContentLayout();

	protected abstract void initView();

	public abstract void setInitFocus(int index);

	public abstract void reset();

	public abstract void setSavedFocus();
}
