/*
 * A two-button screen wired entirely in onCreate; each click listener does one step and nothing is
 * kept between clicks.
 */
package com.dorranor.fmsc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Root screen of the app's task: Yes finishes it, which closes the app; No opens Page1.
 */
public class Exit extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit);

        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No leaves this screen running, so it stays under Page1, and Page1's default Back
                // finishes Page1 and shows this screen again.
                startActivity(new Intent(getApplicationContext(), Page1.class));
            }
        });
    }
}
