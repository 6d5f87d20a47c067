// Stand-in for an ad SDK that is not rebuilt here: it loads and shows no ads and uses no network.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
