/*
 * Keeps one screen's ad objects in public fields for that screen to read. createAdLayout must run
 * before either load method, because loadBanner adds to the layout it made and a null layout would
 * throw.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.revmob.RevMob;

/**
 * Holds a screen's ads: the layout that carries its banner, the RevMob session and banner, and the
 * interstitial.
 */
public class AdHelper {

    public RevMob revmob;
    public View revmobBanner;
    public InterstitialAd interstitial;
    public String adUnitId = "YOUR_AD_UNIT_ID";
    private LinearLayout adLayout;

    public LinearLayout createAdLayout(Context context) {
        adLayout = new LinearLayout(context);
        return adLayout;
    }

    public void loadChooserAds(Activity activity) {
        loadBanner(activity);
    }

    public void loadScanAds(Activity activity) {
        loadBanner(activity);
    }

    private void loadBanner(Activity activity) {
        // Each load call starts a new session and adds another banner, so calling both load
        // methods, or one twice, leaves two banners in the layout.
        revmob = RevMob.start(activity);
        revmobBanner = revmob.createBanner(activity);
        adLayout.addView(revmobBanner);
    }
}
