/*
 * Shows the splash image full screen; a background thread then waits 3000 ms and starts Exit and
 * then Page1, so Page1 ends up on top. The finally block finishes the splash even if the wait is
 * interrupted.
 */
package com.dorranor.fmsc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

@SuppressWarnings("deprecation")
public class SplashActivity extends Activity {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		final ImageView imgDynamic = new ImageView(this);
		imgDynamic.setImageResource(R.drawable.splash);
		imgDynamic.setScaleType(ImageView.ScaleType.FIT_XY);
		// Replaces the inflated activity_splash layout with one image stretched to fill the
		// window.
		setContentView(imgDynamic);

		// show the splash for 3 seconds, then open the next screens
		Thread thread = new Thread() {
			public void run() {
				try {
					sleep(3000);
					startActivity(new Intent(getApplicationContext(), Exit.class));
					startActivity(new Intent(getApplicationContext(), Page1.class));
				} catch (Exception e) {
				} finally {
					finish();
				}
			}
		};
		thread.start();

	}
}
