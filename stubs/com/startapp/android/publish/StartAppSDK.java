// Stand-in for an ad SDK that is not rebuilt here: it loads and shows no ads and uses no network.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
