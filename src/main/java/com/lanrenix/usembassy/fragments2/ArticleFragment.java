/*
 * Builds an article page from its arguments alone. Four strings fill the title bar, the date, the
 * text and the link, and three more arguments choose, size and optionally fade in the background
 * image. The back button sends the activity back through BackPressClickListener.
 */
package com.lanrenix.usembassy.fragments2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * An article: the tile's background, the title, the date and the text, and the link when there is
 * one.
 */
public class ArticleFragment extends Fragment {
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.article_layout, container, false);
		Bundle args = getArguments();
		rootView.findViewById(R.id.titleBarBlueLayoutBackButton).setOnClickListener(new BackPressClickListener(this));
		setText(R.id.titleBarBlueLayoutTitle, args.getString("com.lanrenix.usembassy.fragment.ArticleFragment.articleTitle"));
		setText(R.id.article_layout_date, args.getString("com.lanrenix.usembassy.fragment.ArticleFragment.articleDate"));
		setText(R.id.article_layout_text, args.getString("com.lanrenix.usembassy.fragment.ArticleFragment.articleText"));
		// The link argument may be absent, and then its view is hidden instead of being left
		// empty.
		String link = args.getString("com.lanrenix.usembassy.fragments.layoutFragments.articleLinkKeyNullable");
		setText(R.id.article_layout_link, link);
		rootView.findViewById(R.id.article_layout_link).setVisibility(link == null ? View.GONE : View.VISIBLE);

		ImageView background = (ImageView) rootView.findViewById(R.id.article_layout_background);
		int backgroundIndex = args.getInt("com.lanrenix.usembassy.fragment.ArticleFragment.landscapeId");
		// A negative index keeps the layout's default image. Otherwise a drawable named
		// news_background_ plus the index is looked up at run time, so index 3 gives
		// news_background_3, and a missing argument reads as 0.
		if (backgroundIndex >= 0) {
			background.setImageResource(getResources().getIdentifier("news_background_" + backgroundIndex, "drawable", getActivity().getPackageName()));
		}
		int height = args.getInt("com.lanrenix.usembassy.fragment.ArticleFragment.landscapeHeight");
		// A height of 0 or less, including a missing argument, keeps the layout's own height.
		if (height > 0) background.getLayoutParams().height = height;
		if (args.getBoolean("com.lanrenix.usembassy.fragment.ArticleFragment.articleLayoutBackgroundAnimateKey")) {
			// Fades the background in from transparent over half a second.
			ObjectAnimator.ofFloat(background, "alpha", 0f, 1f).setDuration(500).start();
		}
		return rootView;
	}

	private void setText(int id, String text) {
		((CustomTextView) rootView.findViewById(id)).setText(text);
	}
}
