/*
 * Click handler for the first news tile: opens the article screen through MainActivity with the
 * head article item and arguments built for article index 0.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.database.ArticleItem;
import com.lanrenix.usembassy.exceptions.AppException;

class News0ClickListener implements View.OnClickListener {

    final NewsRightColumnFragment fragment;

    News0ClickListener(NewsRightColumnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // news0Article stays null until loadNews has found at least one article, so earlier clicks
        // do nothing; the check also keeps createArticleArguments from reading a null article.
        if (fragment.news0Article != null) {

            // open the article fragment with the selected article

            ArticleItem articleItem;
            // If the head item can't be built, the error is logged and no article opens. The
            // landscape id passed on is the tile's background index from the fragment arguments,
            // with the darkness flag off.
            try {
                articleItem = fragment.createHeadArticleItem();
            } catch (AppException e) {
                e.printStackTrace();
                return;
            }

            ((MainActivity)fragment.getActivity()).openArticle(
                    articleItem,
                    fragment.createArticleArguments(
                            0,
                            fragment.getArguments().getInt(
                                    "com.lanrenix.usembassy." +
                                            "fragments.layoutFragments" +
                                            ".NewsRightColumnFragment." +
                                            "news0BackgroundId"), false));
        }
    }
}
