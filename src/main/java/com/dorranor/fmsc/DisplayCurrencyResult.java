/*
 * Shows the picked picture under a scan animation whose outcome comes from the "scan" extra set by
 * ScanningActivity. Mode 1 plays the first animation, mode 2 plays the second, and mode 3 chooses
 * at random. The picture is read from CameraAndGallery.selectedImage. The share button renders the
 * framelayout to a JPEG on external storage and sends it with a share Intent, and scan again
 * reopens CameraAndGallery. Back leads to Exit.
 */
package com.dorranor.fmsc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.startapp.android.publish.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import unnamed.AdHelper;


public class DisplayCurrencyResult extends Activity{

	Button shareButton, scanAgainButton;
	ImageView modifiedImage, animatedImage;
	/**
	 * 1, 2 or 3 from the Intent; 0 when the extra is absent, which plays no animation.
	 */
	int scanMode;
	FileOutputStream shareFileStream;
	/**
	 * Drawing-cache bitmap of the framelayout, taken again on each share tap.
	 */
	public static Bitmap resultBitmap;
	private AlphaAnimation clickAnimation;
	AdHelper adHelper = new AdHelper();


	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.activity_display_currency_result);

		scanMode = getIntent().getIntExtra("scan", 0);
		clickAnimation = new AlphaAnimation(1F, 0.2F);
		shareButton = (Button) findViewById(R.id.share_app);
		scanAgainButton = (Button) findViewById(R.id.scan_again);
		modifiedImage = (ImageView) findViewById(R.id.modifiedimage);
		animatedImage = (ImageView) findViewById(R.id.Animated_image);

		if (scanMode == 1) {
			playFirstScanAnimation();
		}
		if (scanMode == 2) {
			playSecondScanAnimation();
		}

		if (scanMode == 3) {
			Random rand = new Random();
			// n is uniform in 1..10. Values 4, 6 and 9 play the first animation and the other
			// seven play the second, so the first shows about 30% of the time and the second about
			// 70%.
			int n = rand.nextInt(10) + 1;
			if (n == 1) {
				playSecondScanAnimation();
			}
			if (n == 2)
				playSecondScanAnimation();
			if (n == 3)
				playSecondScanAnimation();
			if (n == 4)
				playFirstScanAnimation();
			if (n == 5)
				playSecondScanAnimation();
			if (n == 6)
				playFirstScanAnimation();
			if (n == 7)
				playSecondScanAnimation();
			if (n == 8)
				playSecondScanAnimation();
			if (n == 9)
				playFirstScanAnimation();
			if (n == 10)
				playSecondScanAnimation();
		}

		// With no picture, as after the process was ended in the background, the screen closes.
		if (CameraAndGallery.selectedImage == null) {
			finish();
			return;
		}
		modifiedImage.setImageBitmap(CameraAndGallery.selectedImage);

		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		CameraAndGallery.selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(clickAnimation);

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");

				
				final ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// Captures the whole framelayout as it currently looks, the picture together with
				// the animation overlay.
				View content = findViewById(R.id.framelayout);
				content.setDrawingCacheEnabled(true);
				// The view's drawing cache is read back as a bitmap; quality 100 keeps JPEG loss
				// to a minimum.
				resultBitmap = content.getDrawingCache();
				resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				// Fixed file name, overwritten by each share.
				File f = new File(Environment.getExternalStorageDirectory() + File.separator + "vCard.jpg");

				try {
					f.createNewFile();
					shareFileStream = new FileOutputStream(f);
					shareFileStream.write(stream.toByteArray());
					shareFileStream.close();

				} catch (IOException e) {
					e.printStackTrace();
					// A failed write stops here, so no share Intent starts without the file.
					return;
				}

				share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/" + "vCard.jpg"));
				share.putExtra(Intent.EXTRA_TITLE, "Fake Money Scanner");
				share.putExtra(Intent.EXTRA_SUBJECT, "Fake Money Scanner");
				share.putExtra(Intent.EXTRA_TEXT, " https://play.google.com/store/apps/details?id=com.dorranor.fmsc");
				startActivity(share);
			}
		});

		scanAgainButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the chooser for a new picture; this screen stays on the stack below it.
				Intent i = new Intent(DisplayCurrencyResult.this, CameraAndGallery.class);
				startActivity(i);
			}
		});

	}

	/**
	 * Plays scan1 as a frame animation, then after 2800 ms replaces it with the a8 image as the
	 * final result.
	 */
	private void playFirstScanAnimation() {
		animatedImage.setImageResource(R.drawable.scan1);
		// The cast succeeds only while scan1 is an animation-list drawable.
		AnimationDrawable animation = (AnimationDrawable) animatedImage.getDrawable();
		animation.start();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				animatedImage.setImageResource(R.drawable.a8);
			}
		}, 2800);

	}

	/**
	 * Same sequence as the first animation, using scan for the animation and b8 for the final
	 * image.
	 */
	private void playSecondScanAnimation() {
		animatedImage.setImageResource(R.drawable.scan);
		AnimationDrawable animation = (AnimationDrawable) animatedImage.getDrawable();

		animation.start();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				animatedImage.setImageResource(R.drawable.b8);
			}
		}, 2800);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// The normal back handling finishes this screen, then Exit opens, reusing an existing
		// instance and clearing screens above it.
		Intent intent = new Intent(getApplicationContext(), Exit.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

}
