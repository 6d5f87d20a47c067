// Stand-in for an ad SDK that is not rebuilt here: it loads and shows no ads and uses no network.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }
}
