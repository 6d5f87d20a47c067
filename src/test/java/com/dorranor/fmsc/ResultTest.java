/*
 * Puts a 60 x 40 picture in CameraAndGallery.selectedImage, builds DisplayCurrencyResult with an
 * int extra "scan" and reads its public image views. Scan values 1 and 2 each play one animation,
 * and after 2800 ms of main-looper time each shows a fixed image. A value of 3 picks one of the
 * two, and 0 shows nothing. Share writes vCard.jpg to external storage before sending, and scan
 * again goes back to the chooser.
 */
package com.dorranor.fmsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** The result: a scan animation, then the verdict image; share and scan again. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    @Before
    public void pickPicture() {
        // Runs before each test because the result screen closes when there is no picture.
        CameraAndGallery.selectedImage = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
    }

    private static DisplayCurrencyResult result(int scan) {
        Intent intent = new Intent().putExtra("scan", scan);
        return Robolectric.buildActivity(DisplayCurrencyResult.class, intent).setup().get();
    }

    private static int shownResId(DisplayCurrencyResult result) {
        // getCreatedFromResId gives the resource the view's current drawable was loaded from,
        // which tells the animation apart from the final image.
        return shadowOf(result.animatedImage.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachVerdictPlaysItsAnimationThenItsImage() {
        // Each row holds the scan extra, its animation and its final image.
        int[][] cases = {{1, R.drawable.scan1, R.drawable.a8}, {2, R.drawable.scan, R.drawable.b8}};
        for (int[] c : cases) {
            DisplayCurrencyResult result = result(c[0]);
            assertEquals(CameraAndGallery.selectedImage, ((BitmapDrawable) result.modifiedImage.getDrawable()).getBitmap());
            assertEquals(c[1], shownResId(result));
            assertTrue(((AnimationDrawable) result.animatedImage.getDrawable()).isRunning());
            // Advancing the paused main looper 2800 ms runs the delayed swap from the animation to
            // the final image.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));
            assertEquals(c[2], shownResId(result));
        }
    }

    @Test
    public void scanThreePicksOneVerdictAndOtherValuesPlayNone() {
        // 3 may show either animation, so the test checks only that it is one of the two.
        int shown = shownResId(result(3));
        assertTrue(shown == R.drawable.scan1 || shown == R.drawable.scan);
        // 0 sets no drawable at all on the animated view.
        assertNull(result(0).animatedImage.getDrawable());
    }

    @Test
    public void shareSendsASnapshotOfTheResultFrame() {
        DisplayCurrencyResult result = result(1);
        result.findViewById(R.id.share_app).performClick();
        File snapshot = new File(Environment.getExternalStorageDirectory(), "vCard.jpg");
        // A non-empty file shows the frame was drawn and compressed before the share intent went
        // out.
        assertTrue(snapshot.length() > 0);
        Intent share = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        // The extra is compared with a literal /sdcard file Uri, not one built from the storage
        // directory the file was checked in.
        assertEquals(Uri.parse("file:///sdcard/vCard.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Fake Money Scanner", share.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("Fake Money Scanner", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.dorranor.fmsc"));
    }

    @Test
    public void scanAgainOpensTheChooser() {
        DisplayCurrencyResult result = result(1);
        result.findViewById(R.id.scan_again).performClick();
        assertEquals(CameraAndGallery.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
