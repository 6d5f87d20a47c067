/*
 * Lazily creates one process-wide instance over the ad_settings preferences file; getInstance is
 * synchronized so two first callers get the same instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's ad setting, kept in its SharedPreferences: ads show unless "show_ads" is set to false.
 */
public class AdSettings {

    private static AdSettings instance;
    private final SharedPreferences preferences;

    private AdSettings(Context context) {
        preferences = context.getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
    }

    public static synchronized AdSettings getInstance(Context context) {
        if (instance == null) {
            // Stores the application context, not the caller's, so the cached instance holds no
            // Activity; later calls ignore the context they pass.
            instance = new AdSettings(context.getApplicationContext());
        }
        return instance;
    }

    public boolean shouldShowAds() {
        return preferences.getBoolean("show_ads", true);
    }
}
