/*
 * Shows images from splashImages as pages the user can swipe through. A touch down records the x
 * position. On release, a leftward swipe moves to the next index and any other release moves back,
 * updating both the ImageSwitcher and the background. With one image in the array and lastIndex 0,
 * the index stays at 0 and every swipe shows the toast. Back opens Exit.
 */
package com.dorranor.fmsc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

@SuppressWarnings("deprecation")
public class Preview extends Activity{
	
	private int currentIndex;
	/**
	 * X of the last ACTION_DOWN, compared with the ACTION_UP x to tell the swipe direction.
	 */
	float touchStartX;
	ImageSwitcher imageSwitcher;
	ImageView backgroundView;
	public static int[] splashImages = { R.drawable.splash};
	/**
	 * Highest index reachable by swiping.
	 */
	private int lastIndex = 0;
	
	@Override
	    public boolean onTouchEvent(MotionEvent touchEvent) {
	        switch (touchEvent.getAction()) {
	            case MotionEvent.ACTION_DOWN: {
	                touchStartX = touchEvent.getX();
	                break;
	            }
	            case MotionEvent.ACTION_UP: {
	                float currentX = touchEvent.getX();
	 
	                // A release left of the start, e.g. 300 to 100, advances; an equal x falls
	                // into the else branch and goes back.
	                if (touchStartX > currentX) {
	                    if (currentIndex < lastIndex) {
	                        imageSwitcher.showNext();
	                        currentIndex++;
	                        backgroundView.setBackgroundResource(splashImages[currentIndex]);
	                    } else {
	       
	                        Toast.makeText(getApplicationContext(),
	                                "No More Images To Swipe", Toast.LENGTH_LONG)
	                                .show();
	                    }
	                } else {
	                    if (currentIndex > 0) {
	                        imageSwitcher.showPrevious();
	                        currentIndex--;
	                        backgroundView.setBackgroundResource(splashImages[currentIndex]);
	                    } else {
	                        Toast.makeText(getApplicationContext(),
	                                "No More Images To Swipe", Toast.LENGTH_LONG)
	                                .show();
	                    }
	                }
	                break;
	            }
	        }
	        // Returning false reports the event as unhandled.
	        return false;
	    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previews);
        // Each creation starts from the first image.
        currentIndex = 0;
        imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
        backgroundView = (ImageView) findViewById(R.id.imageView1);
        backgroundView.setBackgroundResource(splashImages[currentIndex]);
	
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(), Exit.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


}
