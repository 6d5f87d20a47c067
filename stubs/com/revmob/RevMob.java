// Stand-in for an ad SDK that is not rebuilt here: it loads and shows no ads and uses no network.
package com.revmob;

import android.app.Activity;
import android.view.View;

public class RevMob {

    public static RevMob start(Activity activity) {
        return new RevMob();
    }

    /**
     * A blank View, not RevMob's banner.
     */
    public View createBanner(Activity activity) {
        return new View(activity);
    }

    public void showBanner(Activity activity) {
    }
}
