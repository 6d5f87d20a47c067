/*
 * Each test puts a picture of a chosen shape into CameraAndGallery.selectedImage, builds
 * ScanningActivity, presses start, may send a volume key, then advances the main looper to catch
 * the result launch. A portrait picture runs the vertical bar and a landscape one the horizontal
 * bar. The buzz loops until a 5 s timer opens DisplayCurrencyResult with a scan extra of 3, or 1
 * after volume down and 2 after volume up. Back must cancel the timer and release the player.
 */
package com.dorranor.fmsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The scan: a bar over the picture and a looping buzz for 5 s; the volume keys pick the verdict. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void knowTheBuzz() {
        // ShadowMediaPlayer needs media info for a data source before it can prepare; giving
        // default info for every source lets the buzz play with no real audio.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Kept so a test can drive the lifecycle of the last scan it started.
     */
    private ActivityController<ScanningActivity> controller;

    private ScanningActivity startScan(int width, int height, int key) {
        CameraAndGallery.selectedImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        controller = Robolectric.buildActivity(ScanningActivity.class).setup();
        ScanningActivity scan = controller.get();
        // As on the chooser, the ad container's first child is a layout holding one banner.
        assertEquals(1, ((LinearLayout) scan.adContainer.getChildAt(0)).getChildCount());
        scan.findViewById(R.id.start_scan).performClick();
        assertEquals(View.INVISIBLE, scan.startScanButton.getVisibility());
        assertTrue(scan.buzzPlayer.isPlaying() && scan.buzzPlayer.isLooping());
        if (key != 0) {
            // true means the screen consumed the key, so it was not passed on as a volume change.
            assertTrue(scan.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        }
        return scan;
    }

    private static int verdictAfterFiveSeconds(ScanningActivity scan) {
        // 4999 ms starts nothing and 1 more ms starts the result, which pins the timer to exactly
        // 5000 ms after start was pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertNull(shadowOf(scan).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent result = shadowOf(scan).getNextStartedActivity();
        assertEquals(DisplayCurrencyResult.class.getName(), result.getComponent().getClassName());
        assertFalse(scan.buzzPlayer.isPlaying());
        // getIntExtra returns 0 when the extra is absent, so a missing extra fails every expected
        // verdict of 1, 2 or 3.
        return result.getIntExtra("scan", 0);
    }

    @Test
    public void portraitRunsTheVerticalBarAndOpensTheResultWithScanThree() {
        // A 40 x 80 picture is taller than it is wide, so the vertical bar runs.
        ScanningActivity scan = startScan(40, 80, 0);
        assertEquals(View.VISIBLE, scan.verticalBar.getVisibility());
        assertEquals(scan.verticalScanAnimation, scan.verticalBar.getAnimation());
        assertEquals(View.INVISIBLE, scan.horizontalBar.getVisibility());
        assertEquals(3, verdictAfterFiveSeconds(scan));
    }

    @Test
    public void volumeKeysPickTheVerdictOnTheHorizontalBar() {
        // An 80 x 40 picture is wider than it is tall, so the horizontal bar runs.
        ScanningActivity down = startScan(80, 40, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(View.VISIBLE, down.horizontalBar.getVisibility());
        assertEquals(down.horizontalScanAnimation, down.horizontalBar.getAnimation());
        assertEquals(View.INVISIBLE, down.verticalBar.getVisibility());
        assertEquals(1, verdictAfterFiveSeconds(down));
        // Each key gets a fresh scan, and controller now points at this second one.
        assertEquals(2, verdictAfterFiveSeconds(startScan(80, 40, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void backDuringTheScanStopsTheTimerAndTheBuzz() {
        ScanningActivity scan = startScan(40, 80, 0);
        scan.onBackPressed();
        assertEquals(CameraAndGallery.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        // Robolectric does not tear the screen down after Back on its own; driving pause, stop and
        // destroy lets the screen cancel the timer and release the player.
        controller.pause().stop().destroy();
        // Five more seconds covers the whole original timer, so a timer still alive would start a
        // second result here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(scan).getNextStartedActivity());
        // END is the MediaPlayer state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(scan.buzzPlayer).getState());
    }

    @Test
    public void withoutAPictureTheScanAndResultScreensCloseInsteadOfCrashing() {
        CameraAndGallery.selectedImage = null;
        // Without a picture both screens finish during setup instead of throwing on the null
        // bitmap.
        assertTrue(Robolectric.buildActivity(ScanningActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(DisplayCurrencyResult.class).setup().get().isFinishing());
    }
}
