/*
 * Starts SplashActivity, waits in real time until it finishes, then reads the two intents it
 * started from its shadow and builds Page1 from one of them.
 */
package com.dorranor.fmsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher's splash, then Exit and Page1 on top of it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensExitThenPage1AndFinishes() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The loop uses the wall clock and Thread.sleep, which do not advance Robolectric's main
        // looper, so the loop only sees work done on another thread. The 10 s limit makes a splash
        // that never finishes fail the assertion instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!splash.get().isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(splash.get().isFinishing());
        // the last one started comes first: Page1, started after Exit, sits on top of it
        Intent page1 = shadowOf(splash.get()).getNextStartedActivity();
        Intent exit = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(Exit.class.getName(), exit.getComponent().getClassName());
        assertEquals(Page1.class.getName(), page1.getComponent().getClassName());
        // setup runs create, start and resume with the very intent the splash sent, so Page1 must
        // start from it without throwing.
        Activity showing = Robolectric.buildActivity(Page1.class, page1).setup().get();
        System.out.println("Showing: " + showing.getClass().getSimpleName());
    }
}
