/*
 * Lets the user take a photo with the camera, decodes it at half size into the static
 * selectedImage and opens ScanningActivity. The capture goes to a fixed file on external storage,
 * and its Uri is kept in imageUri. The saved-instance methods carry that Uri across recreation, so
 * onActivityResult can find the file under request code 208. onActivityResult also accepts request
 * code 188 with a returned content Uri and runs it through the same getPathFromUri and decode
 * steps. Ads appear only when AdSettings allows them.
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

import com.startapp.android.publish.StartAppSDK;

import java.io.File;

import unnamed.AdHelper;
import unnamed.AdSettings;


public class Select_Activity extends Activity {

    /**
     * Static like CameraAndGallery.selectedImage, which the next screens read; it stays until the
     * next capture replaces it.
     */
    public static Bitmap selectedImage;
    public ImageView previewImage;
    /**
     * Uri of the pending camera output file, or of an item returned under code 188; it is kept
     * across recreation under "file_uri".
     */
    Uri imageUri;
    Uri savedFileUri;
    AdHelper adHelper = new AdHelper();
    private AlphaAnimation clickAnimation;

    LinearLayout adContainer, adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The SDK is initialised before the layout is inflated.
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

        setContentView(R.layout.activity_choose);

        previewImage = (ImageView) findViewById(R.id.imgs);

        AdSettings pref = AdSettings.getInstance(Select_Activity.this);
        if (pref.shouldShowAds()) {
            adContainer = (LinearLayout) findViewById(R.id.admobAD);
            adView = adHelper.createAdLayout(Select_Activity.this);
            adContainer.addView(adView);
            adHelper.loadChooserAds(Select_Activity.this);
        }


        // Makes the tapped camera button fade from full opacity to 20%.
        clickAnimation = new AlphaAnimation(1F, 0.2F);

        // Click Listener Camera side

        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);

                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // Each capture reuses this file name, so a new photo overwrites the last one.
                final File image = new File(android.os.Environment.getExternalStorageDirectory(), "UPF.jpg");
                Uri imageUri = Uri.fromFile(image);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The 208 branch reads the path from this field, not from the returned Intent, so
                // it must be set before the camera starts.
                Select_Activity.this.imageUri = imageUri;
                startActivityForResult(cameraIntent, 208);

            }
        });


    }

    // <---------- Handle of saved instance state starts here ----------->
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Brings back the camera output Uri if the activity was recreated while the camera was
        // open.
        imageUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", imageUri);
    }
    // <---------- Handle of saved instance state ends here ----------->

    /**	Converting Uri to path location	**/
    private String getPathFromUri(Uri imageUri) {
        // Reads the DATA column of the first row that the content resolver returns for the Uri; if
        // the query gives no cursor, the Uri's own path is used.
        String imagePath = "";
        Cursor cursor = getContentResolver().query(imageUri, null, null, null, null);
        if (cursor == null) {
            imagePath = imageUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            imagePath = cursor.getString(idx);
            cursor.close();
        }
        return imagePath;
    }


    /** Handles the output received from the Intents */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 208) {

            if (resultCode == RESULT_OK) {

                // imageUri comes from the camera click or from the restored bundle.
                String filePath = getPathFromUri(imageUri);

                BitmapFactory.Options options = new BitmapFactory.Options();

                // downsizing image by half
                options.inSampleSize = 2;

                // Null when the file cannot be decoded.
                selectedImage = BitmapFactory.decodeFile(filePath, options);

                // Started even when decoding gave null; ScanningActivity then closes itself.
                Intent i = new Intent(Select_Activity.this, ScanningActivity.class);
                startActivity(i);
            }
        }

        // Without RESULT_OK or a returned Intent, nothing is decoded and this screen stays.
        if (requestCode == 188) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Replaces the camera Uri, so a later state save holds this item.
                    imageUri = data.getData();
                    String filePath = getPathFromUri(imageUri);

                    BitmapFactory.Options options = new BitmapFactory.Options();

                    // downsizing image by half
                    options.inSampleSize = 2;

                    // inSampleSize 2 halves each side, e.g. 3000x2000 decodes to 1500x1000.
                    selectedImage = BitmapFactory.decodeFile(filePath, options);

                    Intent i = new Intent(Select_Activity.this, ScanningActivity.class);
                    startActivity(i);

                }
            }
        }
    }



@Override
public void onBackPressed() {
    super.onBackPressed();


    // After this screen finishes, Page1 comes forward, reusing an existing instance and clearing
    // screens above it.
    Intent intent = new Intent(getApplicationContext(), Page1.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
}

}
