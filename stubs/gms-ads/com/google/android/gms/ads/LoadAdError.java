/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: only the members this app calls.
 * No ad service runs here, so every load reports no fill.
 */
package com.google.android.gms.ads;

/**
 * Unlike the SDK's, offers no getCode or getMessage.
 */
public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The answer to every load here. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }
}
