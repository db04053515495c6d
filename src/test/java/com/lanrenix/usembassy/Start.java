/*
 * Starts a StandInServer on stubs/server/data, launches WelcomeActivity under Robolectric and
 * reports what the screen shows. When the start property is accept, it scrolls the terms to their
 * end, taps Accept, and builds MainActivity from the intent WelcomeActivity started, so the report
 * covers the main screen instead. printTexts walks the decor view depth-first and prints each
 * visible non-empty TextView. The decor view is then drawn into a bitmap and written as a PNG. The
 * server is stopped only after the screen has been read and saved.
 */
package com.lanrenix.usembassy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.activities.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start: the stand-in server, then the launcher under Robolectric. It prints the texts that the
 * screen shows and saves a PNG of it in target/start.png. With -Dstart=accept it does the user's
 * part first: reads the terms, taps Accept, and shows the main screen that follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        StandInServer server = StandIn.start();
        Activity shown = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        StandIn.settle();
        // The constant is compared first, so an unset property (null) simply skips the user's
        // part.
        if ("accept".equals(System.getProperty("start"))) {
            ScrollView terms = (ScrollView) shown.findViewById(R.id.welcome_layout_scroll_view);
            // Scrolling by the full height of the scroll view's only child reaches the end of the
            // terms; WelcomeActivityTest shows Accept does nothing before that.
            terms.scrollTo(0, terms.getChildAt(0).getHeight());
            shown.findViewById(R.id.welcome_page_2_layout_accept_button_layout).performClick();
            StandIn.settle();
            // Robolectric records the intent passed to startActivity but does not launch it, so
            // MainActivity is built here by hand with that intent.
            Intent next = shadowOf(shown).getNextStartedActivity();
            shown = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            StandIn.settle();
            // Two settles give the main looper 80 rounds in all before the screen is read.
            StandIn.settle();
        }
        System.out.println("=== " + shown.getClass().getSimpleName() + " shows:");
        printTexts(shown.getWindow().getDecorView());
        View root = shown.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and the class-level NATIVE graphics
        // mode is what lets draw put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("=== screen saved as " + png.getAbsolutePath());
        server.stop();
    }

    private static void printTexts(View view) {
        // An invisible or gone view prunes its whole subtree, so text inside hidden containers is
        // never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
