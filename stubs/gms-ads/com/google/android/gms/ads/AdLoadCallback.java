/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: only the members this app calls.
 * No ad service runs here, so every load reports no fill.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** Tells this callback, on the main thread, that no ad was found. */
    public void reportNoFill() {
        // A method the SDK's AdLoadCallback lacks; only these stubs call it.
        new Handler(Looper.getMainLooper()).post(() -> onAdFailedToLoad(LoadAdError.noFill()));
    }
}
