/*
 * One shared manager requests a native ad with the AD_NATIVE unit id and keeps the last ad that
 * loaded in its field.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loads a native ad at launch and holds it.
 */
public class NativeAdManager {
    private static NativeAdManager instance;
    private NativeAd nativeAd;

    public static synchronized NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    public void loadNativeAd(Context context) {
        AdLoader adLoader = new AdLoader.Builder(context, AdPrefs.getString(context, "AD_NATIVE", ""))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // Each new ad replaces the held one; a failed load leaves the previous ad
                        // in place, since no failure listener is set.
                        nativeAd = ad;
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
