/*
 * Click handler for the second news tile; it builds the same head article item as the first tile
 * but passes article index 1 and the news1BackgroundId background index to createArticleArguments.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.database.ArticleItem;
import com.lanrenix.usembassy.exceptions.AppException;

class News1ClickListener implements View.OnClickListener {

    final NewsRightColumnFragment fragment;

    News1ClickListener(NewsRightColumnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Does nothing until loadNews has found a second article, which also keeps the argument
        // builder from reading a null news1Article.
        if (fragment.news1Article != null) {

            ArticleItem articleItem;
            // A failure to build the article item is logged and the click is dropped.
            try {
                articleItem = fragment.createHeadArticleItem();
            } catch (AppException e) {
                e.printStackTrace();
                return;
            }

            ((MainActivity)fragment.getActivity()).openArticle(
                    articleItem,

                    fragment.createArticleArguments(
                            1,
                            fragment.getArguments().getInt(
                                    "com.lanrenix.usembassy." +
                                            "fragments.layoutFragments" +
                                            ".NewsRightColumnFragment." +
                                            "news1BackgroundId"), false));
        }
    }
}
