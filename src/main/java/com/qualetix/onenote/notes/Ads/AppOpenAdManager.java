/*
 * Loads one portrait app-open ad when the manager is built and caches it together with the time it
 * loaded. loadAd refuses a new request while one is already in flight or while the cached ad is
 * less than four hours old. Both load callbacks clear isLoading, so a later call can try again
 * after a failure. The ad unit id is read once from AdPrefs and also copied into AdPrefs.openAdId.
 */
package com.qualetix.onenote.notes.Ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import ads.AdPrefs;

public class AppOpenAdManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private AppOpenAd appOpenAd = null;
    private boolean isLoading = false;
    public boolean isShowingAd = false;
    private long loadTime = 0L;

    private final String adUnitId;

    public AppOpenAdManager(Context context) {
        adUnitId = AdPrefs.getString(context, "AD_OPEN", "");
        AdPrefs.openAdId = adUnitId;
        loadAd(context);
    }

    private boolean isAdAvailable() {
        // An ad counts as available only while it is non-null and younger than four hours, so a
        // stale ad lets the next loadAd request a replacement.
        return appOpenAd != null && wasLoadedWithinHours(4);
    }

    private boolean wasLoadedWithinHours(long hours) {
        // Milliseconds since the last successful load; for example, hours = 4 gives a limit of
        // 14,400,000 ms.
        long dateDifference = new Date().getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000L * hours;
        return dateDifference < numMilliSecondsPerHour;
    }

    /** Lấy yêu cầu AdManager để tải một quảng cáo mới. */
    public void loadAd(Context context) {
        // Không cho phép nhiều quảng cáo mở ứng dụng được yêu cầu cùng một lúc.
        if (isLoading || isAdAvailable()) {
            return;
        }

        // Set before the asynchronous call so that a second loadAd made before any callback
        // arrives returns early.
        isLoading = true;
        AppOpenAd.load(
                context, adUnitId, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ads) {
                        AppOpenAdManager.this.appOpenAd = ads;
                        isLoading = false;
                        // Recorded only on success; it is the base for the four-hour freshness
                        // check.
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Leaves appOpenAd and loadTime as they were, so an older ad stays cached
                        // but still fails the freshness check.
                        isLoading = false;
                    }
                });
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }
    @Override
    public void onActivityDestroyed(@NonNull Activity activity){}
    @Override
    public void onActivityPaused(@NonNull Activity activity) {}
    @Override
    public void onActivityResumed(@NonNull Activity activity) {}
    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}
}
