/*
 * Shows the picture from CameraAndGallery.selectedImage and runs a simulated scan when the start
 * button is tapped. A bar sweeps vertically for portrait pictures and horizontally otherwise while
 * a buzz loops. After 5000 ms, DisplayCurrencyResult opens with scanType as its "scan" extra.
 * scanType starts at 3, and the volume keys change it before the timer fires: volume up sets 2 and
 * volume down sets 1. The click, the delayed run and onDestroy share scanTimer and buzzPlayer;
 * onDestroy cancels the pending run and releases the player.
 */
package com.dorranor.fmsc;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import unnamed.AdHelper;
import unnamed.AdSettings;


@SuppressWarnings({"deprecation"})
public class ScanningActivity extends Activity implements Animation.AnimationListener {

    Button startScanButton;
    TextView verticalBar, horizontalBar;
    Animation verticalScanAnimation, horizontalScanAnimation;
    MediaPlayer buzzPlayer;
    // scanType stays 3, the random outcome, unless a volume key changes it; imageWidth and
    // imageHeight choose the sweep direction.
    int imageWidth, imageHeight, scanType = 0;
    LinearLayout adView, adContainer;
    ImageView capturedImage;
     private StartAppAd startAppAd = new StartAppAd(this);
    AdHelper adHelper = new AdHelper();
    // Holds the 5000 ms run so onDestroy can cancel it.
    Handler scanTimer = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

        setContentView(R.layout.activity_scanning);
        // Reset on each creation, so a volume press during an earlier scan does not carry over.
        scanType = 3;
        horizontalBar = (TextView) findViewById(R.id.bar_horizontal);
        verticalBar = (TextView) findViewById(R.id.bar_vertical);

        startScanButton = (Button) findViewById(R.id.start_scan);


        verticalScanAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.movetop_bottom);
        // Both sweeps report to this activity's AnimationListener methods.
        verticalScanAnimation.setAnimationListener(this);

        horizontalScanAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moveleft_right);
        horizontalScanAnimation.setAnimationListener(this);


        AdSettings pref = AdSettings.getInstance(ScanningActivity.this);
        if (pref.shouldShowAds()) {
            adContainer = (LinearLayout) findViewById(R.id.Admob);
            adView = adHelper.createAdLayout(ScanningActivity.this);
            adContainer.addView(adView);
            adHelper.loadScanAds(ScanningActivity.this);
        }


        capturedImage = (ImageView) findViewById(R.id.capturedimage);
        // Set before the null check, so a null picture leaves the view empty just before the
        // screen closes.
        capturedImage.setImageBitmap(CameraAndGallery.selectedImage);

        // With no decoded picture the screen closes and the chooser shows again.
        if (CameraAndGallery.selectedImage == null) {
            finish();
            return;
        }
        imageHeight = CameraAndGallery.selectedImage.getHeight();
        imageWidth = CameraAndGallery.selectedImage.getWidth();

        startScanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // An invisible button takes no clicks, so a second tap can't start another scan
                // and player during the 5000 ms.
                startScanButton.setVisibility(View.INVISIBLE);

                // A picture taller than wide, e.g. 1500 wide by 2000 high, sweeps top to bottom; a
                // square or landscape picture sweeps left to right.
                if (imageHeight > imageWidth) {
                    verticalBar.setVisibility(View.VISIBLE);
                    verticalBar.startAnimation(verticalScanAnimation);

                    buzzPlayer = MediaPlayer.create(getApplicationContext(), R.raw.buzz1);
                    buzzPlayer.start();
                    // Loops until the delayed run stops and releases it.
                    buzzPlayer.setLooping(true);

                    scanTimer.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Intent i = new Intent(getApplicationContext(), DisplayCurrencyResult.class);
                            // scanType is read when the timer fires, so a volume press any time
                            // before then decides the result.
                            i.putExtra("scan", scanType);
                            startActivity(i);
                            // The buzz stops only after the result screen has been launched.
                            buzzPlayer.stop();
                            buzzPlayer.release();

                        }

                    }, 5000);
                } else {
                    horizontalBar.setVisibility(View.VISIBLE);
                    horizontalBar.startAnimation(horizontalScanAnimation);

                    buzzPlayer = MediaPlayer.create(getApplicationContext(), R.raw.buzz1);
                    buzzPlayer.start();
                    buzzPlayer.setLooping(true);

                    scanTimer.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Intent i = new Intent(getApplicationContext(), DisplayCurrencyResult.class);
                            i.putExtra("scan", scanType);
                            startActivity(i);
                            buzzPlayer.stop();
                            buzzPlayer.release();

                        }

                    }, 5000);
                }

            }
        });


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys are consumed on both press and release because result stays true, so they
        // never change the volume; only ACTION_DOWN sets scanType. Every other key goes to the
        // default dispatch.
        boolean result = true;
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    scanType = 2;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    scanType = 1;
                }
                break;
            default:
                result = super.dispatchKeyEvent(event);
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the scan cancels the pending result and silences the buzz.
        scanTimer.removeCallbacksAndMessages(null);
        if (buzzPlayer != null) {
            buzzPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back returns to CameraAndGallery, reusing it and clearing the screens above it.
        Intent intent = new Intent(getApplicationContext(), CameraAndGallery.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    // Transitions are driven by scanTimer, not by the end of the sweep.
    @Override
    public void onAnimationEnd(Animation arg0) {

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }

}
