/*
 * One shared manager builds a fresh banner view on each call, fills the container with it and
 * shows or hides the outer layout from the load callbacks.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Loads a banner into a screen's ad container; the banner layout shows only while an ad is loaded.
 */
public class BannerAdManager {
    private static BannerAdManager instance;

    /**
     * Synchronized so that two threads cannot create two instances.
     */
    public static synchronized BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    /**
     * unitIdKey is the AdPrefs key under which SplashActivity saved the banner unit id.
     */
    public void loadBanner(Activity activity, String unitIdKey, RelativeLayout adContainer, RelativeLayout bannerLayout) {
        AdView adView = new AdView(activity);
        // A key that was never saved gives an empty unit id.
        adView.setAdUnitId(AdPrefs.getString(activity, unitIdKey, ""));
        adView.setAdSize(AdSize.BANNER);
        // Clearing first keeps repeated calls from stacking banners in one container.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // Until a callback arrives, the layout keeps whatever visibility it already had.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                bannerLayout.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
