/*
 * Robolectric tests build single screens with open, press their buttons or Back, and use
 * assertOpened to check what each screen started next. Screens are built alone, not stacked, so
 * Back shows only as the screen finishing and the intent it sends. The Back routes also expect
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.dorranor.fmsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start, exit, info and preview screens, and where each Back key leads. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * setup runs create, start, resume and makes the screen visible, so the views and click
     * listeners exist when the test presses them.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void assertOpened(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call checks a fresh
        // launch; a screen that started nothing gives null here and throws.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void page1OpensTheInfoScreenAndThePreviewAndBackLeavesIt() {
        Page1 page1 = open(Page1.class);
        page1.findViewById(R.id.start).performClick();
        assertOpened(page1, ContentActivity.class);
        page1.findViewById(R.id.preview).performClick();
        assertOpened(page1, Preview.class);
        page1.onBackPressed();
        assertTrue(page1.isFinishing());
    }

    @Test
    public void exitClosesOnYesAndOpensPage1OnNo() {
        Exit exit = open(Exit.class);
        exit.findViewById(R.id.no).performClick();
        assertOpened(exit, Page1.class);
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void infoScreenShowsItsBannerAndNextOpensTheChooserWithAnInterstitial() {
        ContentActivity info = open(ContentActivity.class);
        // The R.id.Revmob layout holds exactly one child, the banner view.
        assertEquals(1, ((LinearLayout) info.findViewById(R.id.Revmob)).getChildCount());
        info.findViewById(R.id.next).performClick();
        assertOpened(info, CameraAndGallery.class);
        // Pressing next must have created the interstitial. InterstitialAd.loadAd reports it
        // loaded only in a later main-looper task, which the idle below runs.
        assertNotNull(info.adHelper.interstitial);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void previewSwipeHasNoMoreImagesAndBackOpensExit() {
        Preview preview = open(Preview.class);
        long now = SystemClock.uptimeMillis();
        // A 150-pixel drag to the left (x from 200 to 50, same y) is a swipe to the next image;
        // with none left, the preview shows a toast instead.
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 100, 0));
        assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());
        preview.onBackPressed();
        assertOpened(preview, Exit.class);
    }

    @Test
    public void backKeysLeadToPage1TheChooserAndExit() {
        // Set before the loop because the scan and result screens close without a picture.
        CameraAndGallery.selectedImage = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Class<?>[][] routes = {
                {ContentActivity.class, Page1.class}, {CameraAndGallery.class, Page1.class},
                {ScanningActivity.class, CameraAndGallery.class}, {DisplayCurrencyResult.class, Exit.class}};
        for (Class<?>[] route : routes) {
            Activity screen = open(route[0].asSubclass(Activity.class));
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
            Intent back = shadowOf(screen).getNextStartedActivity();
            assertEquals(route[1].getName(), back.getComponent().getClassName());
            assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }
}
