/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: only the members this app calls.
 * No ad service runs here, so every load reports no fill.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Ignores its arguments and never yields an InterstitialAd, unlike the SDK.
        callback.reportNoFill();
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
