/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: only the members this app calls.
 * No ad service runs here, so every load reports no fill.
 */
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no size, unlike the SDK's 320x50 banner.
     */
    public static final AdSize BANNER = new AdSize();
}
