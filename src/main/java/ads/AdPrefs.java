/*
 * Stores ad settings as strings in one private preferences file; writes use apply, so a following
 * getString sees the value at once.
 */
package ads;

import android.content.Context;

/**
 * The ad unit ids that SplashActivity fetches, kept in their own preferences file.
 */
public class AdPrefs {
    private static final String PREFS_NAME = "ad_prefs";

    /**
     * The app open unit id that AppOpenAdManager last read.
     */
    public static String openAdId = "";

    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Returns defaultValue when the key was never saved.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
