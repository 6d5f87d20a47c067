/*
 * Everything happens in onCreate: it initialises the StartApp SDK, places an AdHelper ad layout in
 * the Revmob container and starts a RevMob banner through the shared AdHelper. Each tap on the
 * next label does two things. It starts CameraAndGallery, then builds and loads a new AdMob
 * interstitial stored on that same AdHelper, and the listener shows it when loading completes.
 * Back finishes this screen and brings Page1 forward.
 */
package com.dorranor.fmsc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.revmob.RevMob;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import unnamed.AdHelper;

/**
 * Info screen with banner ads; tapping the next label opens CameraAndGallery and shows an
 * interstitial once it loads.
 */
@SuppressWarnings("deprecation")
public class ContentActivity extends Activity {

    /**
     * Holds the RevMob session, banner and interstitial that this screen assigns, plus the ad unit
     * id the interstitial uses.
     */
    AdHelper adHelper = new AdHelper();

    TextView headingText, nextLabel;

    private StartAppAd startAppAd = new StartAppAd(this);
    LinearLayout  adView, revmobContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
        setContentView(R.layout.activity_content);
        headingText = (TextView) findViewById(R.id.heading);
        nextLabel = (TextView) findViewById(R.id.next);
        revmobContainer=(LinearLayout) findViewById(R.id.Revmob);
        adView = adHelper.createAdLayout(ContentActivity.this);
        revmobContainer.addView(adView);

        // RevMob banner
        adHelper.revmob = RevMob.start(ContentActivity.this);
        // The banner is created on the session just started, and showBanner displays it on this
        // activity.
        adHelper.revmobBanner = adHelper.revmob.createBanner(ContentActivity.this);
        adHelper.revmob.showBanner(ContentActivity.this);

        nextLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // CameraAndGallery opens before the ad has loaded; the interstitial appears over it
                // whenever onAdLoaded fires.
                Intent intent = new Intent(getApplicationContext(), CameraAndGallery.class);
                startActivity(intent);

                // load an interstitial and show it once it is ready
                adHelper.interstitial = new InterstitialAd(ContentActivity.this);
                // Each tap builds a fresh interstitial and stores it on adHelper, replacing the
                // reference from any earlier tap.
                adHelper.interstitial.setAdUnitId(adHelper.adUnitId);
                AdRequest adRequest = new AdRequest.Builder().build();
                adHelper.interstitial.loadAd(adRequest);
                // The listener is attached after loadAd and reads adHelper.interstitial only when
                // loading completes.
                adHelper.interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adHelper.interstitial.show();
                    }
                });
            }


        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Reuses an existing Page1 instance and clears the screens above it.
        Intent intent = new Intent(getApplicationContext(), Page1.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


}
