package com.lanrenix.usembassy.fragments2;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrenix.usembassy.ui.LayoutCallback;

/**
 * A layout's fragment that shows the view inflated from its layout resource and keeps it; its
 * content is loaded once the layout is ready.
 */
public abstract class LayoutFragment extends Fragment implements LayoutCallback {
	private final int layoutRes;
	/**
	 * Null until onCreateView runs, so onLayoutReady must not be called before that.
	 */
	private View layoutView;

	protected LayoutFragment(int layoutRes) {
		this.layoutRes = layoutRes;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view keeps the visibility the resource gives it until onLayoutReady.
		layoutView = inflater.inflate(layoutRes, container, false);
		return layoutView;
	}

	public View getLayoutView() {
		return layoutView;
	}

	/**
	 * The layout shows from now on.
	 */
	@Override
	public void onLayoutReady() {
		layoutView.setVisibility(View.VISIBLE);
	}
}
