package com.lanrenix.usembassy.fragments2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TweetClickListener implements View.OnClickListener {

    final NewsRightColumnFragment fragment;

    TweetClickListener(NewsRightColumnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // tweet stays null until setTweet has read a second tweet, so taps before that are
        // ignored.
        if (fragment.tweet != null) {

            // make sure internet it available
            if (!fragment.isNetworkAvailable()) {
                fragment.showNoInternetToast();
            }

            else {

                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                                "twitter://status?status_id=" +
                                        fragment.tweet.getId()));

                // startActivity throws when no installed app handles the URI; any exception moves
                // on to the next fallback.
                try {
                    fragment.startActivity(intent);
                } catch (Exception e) {

                    // fallback
                    intent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://twitter.com/ExampleAccount/status/" +
                                    fragment.tweet.getId()));

                    try {
                        fragment.startActivity(intent);
                    } catch (Exception e1) {

                        // fallback
                        fragment.openTwitterFallback();
                    }

                }
            }
        }

    }
}
