// Stand-in for an ad SDK that is not rebuilt here: it loads and shows no ads and uses no network.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
