/*
 * Fills the banner from its arguments and picks the English or the Polish title and text by the
 * app's language code. updateTexts can run again to switch language without rebuilding the view.
 * The package-private ratio getters and height setters let other classes in the package size the
 * four images, and a LayoutSizeListener built with this fragment watches the view tree's layout.
 */
package com.lanrenix.usembassy.fragments2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.objects.BannerType;

/**
 * The main screen's banner: the kind of notice, its title and text in the current language, and a
 * button that closes it.
 */
public class BannerFragment extends Fragment {
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.banner_fragment_layout, container, false);
		rootView.findViewById(R.id.banner_fragment_layout_close).setOnClickListener(new BannerCloseClickListener(this));
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(this));
		// The texts are set before the view is returned; updateTexts reads rootView, so it must
		// not run before onCreateView.
		updateTexts();
		return rootView;
	}

	/**
	 * Shows the banner's texts in the current language.
	 */
	public void updateTexts() {
		Bundle args = getArguments();
		// Any language code other than EN selects the Polish keys.
		boolean english = AppHelper.getInstance(getActivity()).getLanguage().equals("EN");
		BannerType type = new BannerType(getActivity());
		int typeIndex = args.getInt("com.lanrenix.usembassy.fragments.BannerFragment.bannerTypeKey");
		type.setTypeIndex(typeIndex);
		// A negative type index shows an empty label instead of asking BannerType for one; a
		// missing argument reads as 0.
		setText(R.id.banner_fragment_layout_type, typeIndex < 0 ? "" : type.getTypeLabel());
		setText(R.id.banner_fragment_layout_title, args.getString(english ? "com.lanrenix.usembassy.fragments.BannerFragment.bannerTitleEnKey"
				: "com.lanrenix.usembassy.fragments.BannerFragment.bannerTitlePlKey"));
		setText(R.id.banner_fragment_layout_text, args.getString(english ? "com.lanrenix.usembassy.fragments.BannerFragment.bannerTextEnKey"
				: "com.lanrenix.usembassy.fragments.BannerFragment.bannerTextPlKey"));
	}

	private void setText(int id, String text) {
		((CustomTextView) rootView.findViewById(id)).setText(text);
	}

	/**
	 * All four ratios have the same value, 0.05.
	 */
	double getFirstImageHeightRatio() {
		return 0.05;
	}

	double getSecondImageHeightRatio() {
		return 0.05;
	}

	double getThirdImageHeightRatio() {
		return 0.05;
	}

	double getFourthImageHeightRatio() {
		return 0.05;
	}

	void setFirstImageHeight(int height) {
		setImageHeight(R.id.banner_fragment_layout_image_0, height);
	}

	void setSecondImageHeight(int height) {
		setImageHeight(R.id.banner_fragment_layout_image_1, height);
	}

	void setThirdImageHeight(int height) {
		setImageHeight(R.id.banner_fragment_layout_image_2, height);
	}

	void setFourthImageHeight(int height) {
		setImageHeight(R.id.banner_fragment_layout_image_3, height);
	}

	private void setImageHeight(int id, int height) {
		View image = rootView.findViewById(id);
		ViewGroup.LayoutParams params = image.getLayoutParams();
		// The layout params are reassigned only when the height changes, which avoids a new layout
		// pass on calls that change nothing.
		if (params.height != height) {
			params.height = height;
			image.setLayoutParams(params);
		}
	}
}
