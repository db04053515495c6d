package com.lanrenix.usembassy.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.adapters.WelcomePagerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * The launcher: a greeting and the terms of use, which are accepted once; after that the app starts
 * on the main screen.
 */
public class WelcomeActivity extends FragmentActivity {
    /**
     * Preference key of the acceptance flag; changing it, or the preferences file name, makes
     * every user accept the terms again.
     */
    private static final String ACCEPTED_KEY = "com.lanrenix.usembassy.activities.WelcomeActivity.termsAccepted";

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once accepted, the greeting is skipped: MainActivity starts, this activity finishes, and
        // return keeps the layout from being set up.
        if (getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE).getBoolean(ACCEPTED_KEY, false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.welcome_layout);
        pager = (ViewPager) findViewById(R.id.welcome_layout_view_pager);
        pager.setAdapter(new WelcomePagerAdapter(this));
    }

    public void saveAcceptance() {
        // commit writes before returning, so the flag is in place for the check in onCreate at the
        // next launch.
        getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE).edit().putBoolean(ACCEPTED_KEY, true).commit();
    }

    /**
     * Fades the terms out; MainActivity starts when the fade ends.
     */
    public void proceedFromWelcome() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(pager, "alpha", 1f, 0f);
        animator.setDuration(300);
        animator.addListener(new WelcomeContinueListener(this));
        animator.start();
    }
}
