package com.calveria;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calveria.server.Backend;
import com.calveria.ui_login.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (mvn -q test -Dtest=StartApp): runs the app against the course server
 * stand-in, from WelcomeActivity to the main screen, and prints what the home tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = null;
        // Up to 300 rounds of about 50 ms each, roughly 15 seconds, for the splash to start the
        // next screen.
        for (int n = 0; next == null && n < 300; n++) {
            idle();
            next = shadowOf(welcome).getNextStartedActivity();
        }
        assertNotNull("WelcomeActivity opened no screen", next);
        // Builds whatever screen the splash named, with its intent, so its extras arrive.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ViewGroup list = main.findViewById(R.id.recycler);
        // The list counts as filled once it holds more than two children; same limit.
        for (int n = 0; list.getChildCount() <= 2 && n < 300; n++) idle();
        assertTrue("the home data never arrived", list.getChildCount() > 2);
        print(main.getWindow().getDecorView());
    }

    /** Runs what is due on the main looper, then gives the network threads a moment. */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper does not wait for background threads, so they get time here.
        Thread.sleep(50);
    }

    private static void print(View v) {
        // Hidden views and everything under them are left out.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) print(((ViewGroup) v).getChildAt(k));
    }
}
