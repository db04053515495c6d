/*
 * Checks the terms gate of WelcomeActivity under Robolectric, without a server: the welcome text,
 * Accept doing nothing until the terms are scrolled to their end, Accept then starting
 * MainActivity, and a later WelcomeActivity moving on at once. Started activities are read from
 * the shadow's recorded intents and never launched.
 */
package com.lanrenix.usembassy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void theTermsAreAcceptedOnceReadAndTheAppThenStartsOnTheMainScreen() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        StandIn.settle();
        assertEquals("Welcome to the mobile app of the U.S. Embassy in Poland",
                ((TextView) welcome.findViewById(R.id.welcome_page_1_layout_welcome_text)).getText().toString());

        // Before the terms are read, Accept does nothing.
        welcome.findViewById(R.id.welcome_page_2_layout_accept_button_layout).performClick();
        StandIn.settle();
        assertNull(shadowOf(welcome).getNextStartedActivity());

        ScrollView terms = (ScrollView) welcome.findViewById(R.id.welcome_layout_scroll_view);
        // Scrolling by the full height of the only child goes at least to the bottom, because
        // ScrollView clamps scrollTo to its scrollable range.
        terms.scrollTo(0, terms.getChildAt(0).getHeight());
        welcome.findViewById(R.id.welcome_page_2_layout_accept_button_layout).performClick();
        StandIn.settle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The acceptance is kept: the next start goes straight on.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // No settle runs before this check, so the second instance starts MainActivity during its
        // own setup.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
