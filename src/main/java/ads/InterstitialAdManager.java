/*
 * Keeps a single shared interstitial slot. loadAd fills it using the AD_INTER unit id, or empties
 * it on failure. showAd takes the ad out of the slot, shows it and starts the next load.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds at most one interstitial. showAd runs the listener once the ad is dismissed, or at once when
 * none is loaded, and then loads the next one.
 */
public class InterstitialAdManager {
    private static InterstitialAdManager instance;
    /**
     * Written by the load callbacks and emptied by showAd; null means nothing is ready.
     */
    private InterstitialAd interstitialAd;

    public interface OnAdDismissedListener {
        void onAdDismissed();
    }

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void loadAd(Context context) {
        InterstitialAd.load(context, AdPrefs.getString(context, "AD_INTER", ""), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    public void showAd(Activity activity, OnAdDismissedListener listener) {
        // The ad is taken out of the slot before showing, so each loaded ad is shown at most once.
        InterstitialAd ad = interstitialAd;
        interstitialAd = null;
        if (ad == null) {
            // With nothing loaded the listener runs at once, so the caller's next step never waits
            // on an ad.
            listener.onAdDismissed();
        } else {
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    listener.onAdDismissed();
                }
            });
            ad.show(activity);
        }
        // The next load starts right away, whether or not an ad was shown.
        loadAd(activity);
    }
}
