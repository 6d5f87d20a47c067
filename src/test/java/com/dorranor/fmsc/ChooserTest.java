/*
 * Robolectric tests press the camera or gallery button on the chooser, then play the other app by
 * writing a JPEG to shadow external storage and sending back a result. Each test checks the bitmap
 * decoded into the static CameraAndGallery.selectedImage and the ScanningActivity launch that
 * follows. Camera tests first register a fake media-store provider. Results arrive either by
 * matching the pending request or, after a recreate, directly under request code 208. The ads test
 * resets the AdSettings singleton by reflection around a change to the show_ads preference.
 */
package com.dorranor.fmsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import unnamed.AdSettings;

/** The chooser: a photo by camera or from the gallery, decoded at half size, opens the scan. */
@RunWith(RobolectricTestRunner.class)
public class ChooserTest {

    /** The phone's media store as far as the camera intent needs it: a scanned file keeps its file Uri. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers any method by returning EXTRA_STREAM set to a file Uri of the path passed as
         * arg, ignoring method and extras; the other operations return null or 0.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    /**
     * Compresses a blank bitmap of the given size to JPEG at quality 90; try-with-resources closes
     * the stream even if compress throws, so the file is complete before the chooser reads it.
     */
    private static void writeJpeg(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void cameraPhotoIsDecodedAtHalfSizeAndOpensTheScan() throws Exception {
        // Registers MediaProvider under the media store's authority for this test, so media-store
        // calls during the camera flow reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        CameraAndGallery chooser = Robolectric.buildActivity(CameraAndGallery.class).setup().get();
        chooser.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // 208 is the camera request code; the recreate test below hands this same number straight
        // to onActivityResult.
        assertEquals(208, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture target is UPF.jpg at the root of external storage, so the test writes the
        // photo there itself, as the camera app would.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "UPF.jpg").getPath(), output.getPath());

        writeJpeg(new File(output.getPath()), 80, 60);
        // receiveResult finds the pending request for this intent, so onActivityResult gets 208
        // and RESULT_OK; the data intent is null because the photo is read from the EXTRA_OUTPUT
        // file.
        shadowOf(chooser).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // An 80 x 60 photo must come back as 40 x 30, half of each side.
        assertEquals(40, CameraAndGallery.selectedImage.getWidth());
        assertEquals(30, CameraAndGallery.selectedImage.getHeight());
        assertEquals(ScanningActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPhotoTakenWhileTheChooserIsRecreatedStillOpensTheScan() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Runs the same steps on both chooser classes, and each must survive being recreated.
        for (Class<? extends Activity> type : Arrays.asList(CameraAndGallery.class, Select_Activity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            controller.get().findViewById(R.id.camera).performClick();
            Uri output = shadowOf(controller.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            writeJpeg(new File(output.getPath()), 80, 60);
            // recreate destroys the Activity and builds a new one, so instance fields set when the
            // camera started are gone; the new screen must still open the scan from the photo on
            // disk.
            Activity chooser = controller.recreate().get();
            // The new instance has no pending request to match, so callOnActivityResult hands
            // request code 208 over directly.
            shadowOf(chooser).callOnActivityResult(208, Activity.RESULT_OK, null);
            assertEquals(ScanningActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void galleryPickIsDecodedAtHalfSizeAndOpensTheScan() throws Exception {
        // No provider is registered here: the picked image comes back as a file Uri, not a content
        // Uri.
        CameraAndGallery chooser = Robolectric.buildActivity(CameraAndGallery.class).setup().get();
        chooser.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // 188 is the gallery's request code and 208 the camera's, so onActivityResult can tell
        // which source answered.
        assertEquals(188, pick.requestCode);

        File picked = new File(Environment.getExternalStorageDirectory(), "note.jpg");
        writeJpeg(picked, 60, 100);
        shadowOf(chooser).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // 60 x 100 becomes 30 x 50, the same halving as on the camera path.
        assertEquals(30, CameraAndGallery.selectedImage.getWidth());
        assertEquals(50, CameraAndGallery.selectedImage.getHeight());
        assertEquals(ScanningActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chooserAddsTheBannerOnlyWhenAdsAreAllowed() throws Exception {
        LinearLayout ads = Robolectric.buildActivity(CameraAndGallery.class).setup().get().findViewById(R.id.admobAD);
        // admobAD's first child is itself a LinearLayout, and with ads on by default that inner
        // layout holds exactly one view, the banner.
        assertEquals(1, ((LinearLayout) ads.getChildAt(0)).getChildCount());

        Field instance = AdSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the cached singleton makes the next getInstance build a new AdSettings on this
        // test's application, whose preferences hold the false written below.
        instance.set(null, null);
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences("ad_settings", Context.MODE_PRIVATE)
                    .edit().putBoolean("show_ads", false).commit();
            ads = Robolectric.buildActivity(CameraAndGallery.class).setup().get().findViewById(R.id.admobAD);
            // With show_ads false the chooser adds nothing to admobAD, not even the inner layout.
            assertEquals(0, ads.getChildCount());
        } finally {
            // Cleared again in finally so an instance bound to the false preference cannot reach
            // later tests, even when the assertion fails.
            instance.set(null, null);
        }
    }
}
