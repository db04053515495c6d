/*
 * Animator listener that, after a head-article transition ends normally, builds the article and
 * asks MainActivity to open it. The article arguments are built from the start and end positions
 * stored here.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.database.ArticleItem;
import com.lanrenix.usembassy.exceptions.AppException;
import com.nineoldandroids.animation.Animator;

/**
 * Opens the article when the transition ends, unless onAnimationCancel flagged it first.
 */
class TransitionEndListener implements Animator.AnimatorListener {
	private boolean finished;
	final MainScreenFragment owner;
	final int startPosition;
	final int endPosition;

	TransitionEndListener(MainScreenFragment fragment, int start, int end) {
		owner = fragment;
		startPosition = start;
		endPosition = end;
		finished = false;
	}

	@Override
	public void onAnimationRepeat(Animator animator) {

	}

	@Override
	public void onAnimationCancel(Animator animator) {
		// An Animator calls onAnimationEnd after a cancel too, so this flag is what stops a
		// cancelled transition from opening the article.
		finished = true;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		if (finished == false) {
			ArticleItem article;
			try {
				// If building the article fails, the stack trace is printed and nothing is opened.
				article = owner.createHeadArticleItem();
			} catch (AppException e) {
				e.printStackTrace();
				return;
			}

			((MainActivity) owner.getActivity()).openArticle(article, owner.createArticleArguments(startPosition, endPosition, true));
		}
	}

	@Override
	public void onAnimationStart(Animator animator) {

	}
}
