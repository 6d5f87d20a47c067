/*
 * Sends the start screen's two buttons to the info and preview screens. Neither click finishes
 * Page1, so it stays beneath whichever screen it opens.
 */
package com.dorranor.fmsc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Start screen: Start opens the info screen and Preview the preview. Back keeps its default, so
 * Page1 finishes and Exit beneath it shows.
 */
public class Page1 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page1);

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The application context only supplies the package for this explicit Intent.
                // startActivity itself runs on this Activity, so no FLAG_ACTIVITY_NEW_TASK is
                // needed.
                startActivity(new Intent(getApplicationContext(), ContentActivity.class));
            }
        });

        findViewById(R.id.preview).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Preview.class));
            }
        });
    }
}
