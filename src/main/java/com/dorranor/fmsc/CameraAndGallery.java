/*
 * Lets the user take a photo or pick one from the gallery, decodes it at half size into the static
 * selectedImage and opens ScanningActivity, which reads that field. The camera button writes its
 * capture to a fixed file on external storage and keeps the Uri in imageUri. The saved-instance
 * methods carry that Uri across a recreation, so onActivityResult can still find the file when the
 * camera returns. Results are told apart by request code, 208 for the camera and 188 for the
 * gallery, and both go through getPathFromUri before decoding. Ads are added only when AdSettings
 * says to show them.
 */
package com.dorranor.fmsc;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import unnamed.AdHelper;
import unnamed.AdSettings;

public class CameraAndGallery extends Activity {

    /**
     * ScanningActivity and DisplayCurrencyResult read the picture from here statically instead of
     * receiving it in an Intent; it is null when decoding failed, and those screens then close.
     */
    public static Bitmap selectedImage;
    public ImageView previewImage;
    /**
     * Uri of the pending camera output file, or of the last picked gallery item; it survives
     * recreation through the bundle key "file_uri".
     */
    Uri imageUri;
    Uri savedFileUri;
    AdHelper adHelper = new AdHelper();
    private AlphaAnimation clickAnimation;

    LinearLayout adContainer, adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_and_gallery);

        previewImage = (ImageView) findViewById(R.id.imgs);

        AdSettings pref = AdSettings.getInstance(CameraAndGallery.this);
        if (pref.shouldShowAds()) {
            adContainer = (LinearLayout) findViewById(R.id.admobAD);
            adView = adHelper.createAdLayout(CameraAndGallery.this);
            adContainer.addView(adView);
            adHelper.loadChooserAds(CameraAndGallery.this);
        }


        // Shared by both buttons; it fades the tapped view from full opacity to 20%.
        clickAnimation = new AlphaAnimation(1F, 0.2F);

        // Click Listener Camera side

        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);

                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // Every capture uses the same file name, so each new photo overwrites the previous
                // one.
                final File image = new File(android.os.Environment.getExternalStorageDirectory(), "UPF.jpg");
                Uri imageUri = Uri.fromFile(image);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Kept on the activity because the 208 branch of onActivityResult reads the path
                // from this field, not from the returned Intent.
                CameraAndGallery.this.imageUri = imageUri;
                startActivityForResult(cameraIntent, 208);

            }
        });


        // Click Listener Gallery side
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                // The result comes back under code 188, with the chosen item's Uri as the returned
                // Intent's data.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, 188);
            }
        });
    }

    // <---------- Handle of saved instance state starts here ----------->
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera output Uri when the activity was recreated while the camera was
        // open, so the 208 branch still has a path.
        imageUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", imageUri);
    }
    // <---------- Handle of saved instance state ends here ----------->

    /**
     * Converting Uri to path location
     **/
    private String getPathFromUri(Uri imageUri) {
        // Queries the content resolver for the Uri and reads the DATA column of the first row as a
        // file path; when the query returns no cursor, the Uri's own path is used instead.
        String imagePath = "";
        Cursor cursor = getContentResolver().query(imageUri, null, null, null, null);
        if (cursor == null) {
            imagePath = imageUri.getPath();
        } else {
            // Only the first row is read.
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            imagePath = cursor.getString(idx);
            cursor.close();
        }
        return imagePath;
    }


    /**
     * Handles the output received from the Intents
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 208) {

            if (resultCode == RESULT_OK) {

                // imageUri was set by the camera click or restored from the saved bundle.
                String filePath = getPathFromUri(imageUri);

                BitmapFactory.Options options = new BitmapFactory.Options();

                // downsizing image by half

                options.inSampleSize = 2;

                // inSampleSize 2 halves each side, so a 4000x3000 photo decodes to 2000x1500, a
                // quarter of the pixels; the result is null if the file can't be decoded.
                selectedImage = BitmapFactory.decodeFile(filePath, options);

                // Started even when decoding gave null; ScanningActivity then closes itself.
                Intent i = new Intent(CameraAndGallery.this, ScanningActivity.class);
                startActivity(i);
            }
        }

        // A cancelled pick, or a result with no Intent, leaves selectedImage unchanged and stays
        // on this screen.
        if (requestCode == 188) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Replaces the camera Uri, so a later state save holds the picked item.
                    imageUri = data.getData();
                    String filePath = getPathFromUri(imageUri);

                    BitmapFactory.Options options = new BitmapFactory.Options();

                    // downsizing image by half

                    options.inSampleSize = 2;

                    selectedImage = BitmapFactory.decodeFile(filePath, options);

                    Intent i = new Intent(CameraAndGallery.this, ScanningActivity.class);
                    startActivity(i);

                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();


        // The normal back handling finishes this screen, then Page1 is brought forward; CLEAR_TOP
        // with SINGLE_TOP reuses an existing Page1 and drops screens above it rather than creating
        // another.
        Intent intent = new Intent(getApplicationContext(), Page1.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

}
