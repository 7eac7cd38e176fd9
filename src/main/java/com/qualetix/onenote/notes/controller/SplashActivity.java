/*
 * Startup screen that fetches the ad configuration before the app continues. With a connection, it
 * requests a JSON config through Volley, saves the five ad values into AdPrefs and starts the
 * app-open, native and interstitial ad managers. It then opens MainActivity and finishes after a
 * 3000 ms delay. A parse failure or a network error skips straight to MainActivity. With no
 * connection at launch, a snackbar is shown and the screen closes after 1500 ms without opening
 * MainActivity.
 */
package com.qualetix.onenote.notes.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdPrefs;
import ads.InterstitialAdManager;
import ads.NativeAdManager;
import ads.VolleySingleton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.qualetix.onenote.notes.Ads.AppOpenAdManager;
import com.qualetix.onenote.notes.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    private String configUrl = "https://ads-config.example/notesuniver.json";
    public static Context appContext;

    RelativeLayout rootLayout;
    String appOpenAd;
    String bannerAd;
    String interstitialAd = "";
    String nativeAd;
    String adShow;


    /**
     * getActiveNetworkInfo returns null when there is no active network; that counts as offline
     * here, just like a network that is present but not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public void fetchAdConfig() {
        // A value saved under "CONFIG_URL" wins over the field's default; when none is saved, the
        // default string is used.
        configUrl = AdPrefs.getString(this, "CONFIG_URL", configUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, configUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // getString throws JSONException if any of the five keys is missing.
                            // In that case nothing is saved and MainActivity is started at once. Key
                            // names are matched exactly as written.
                            JSONObject jsonObject = new JSONObject(response);
                            appOpenAd = jsonObject.getString("AppOpenAd");
                            bannerAd = jsonObject.getString("BannerAd");
                            interstitialAd = jsonObject.getString("InterstitialAd");
                            nativeAd = jsonObject.getString("NativaAds");
                            adShow = jsonObject.getString("AdShow");

                            Log.d("SplashLog", "onResponse is: " + bannerAd);

                            // The JSON keys are stored under different AdPrefs keys: AdShow keeps
                            // its name, while the others become AD_BANNER, AD_INTER, AD_NATIVE and
                            // AD_OPEN.
                            AdPrefs.saveString(SplashActivity.this, "AdShow", adShow);
                            AdPrefs.saveString(SplashActivity.this, "AD_BANNER", bannerAd);
                            AdPrefs.saveString(SplashActivity.this, "AD_INTER", interstitialAd);
                            AdPrefs.saveString(SplashActivity.this, "AD_NATIVE", nativeAd);
                            AdPrefs.saveString(SplashActivity.this, "AD_OPEN", appOpenAd);

                            // Now you can load your ads using these dynamic values
                            new AppOpenAdManager(SplashActivity.this);

                            // Native and interstitial loads start right after the ids are saved,
                            // while the 3000 ms delay below keeps the splash on screen.
                            NativeAdManager.getInstance().loadNativeAd(SplashActivity.this);
                            InterstitialAdManager.getInstance().loadAd(SplashActivity.this);

                            // Put the app open ad id into the loaded copy of the app's metadata
                            try {
                                ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
                                        getPackageName(),
                                        PackageManager.GET_META_DATA
                                );
                                // metaData is null when the app declares no meta-data entries.
                                // That NullPointerException and a missing package are both caught
                                // and ignored, so navigation still goes ahead.
                                appInfo.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", appOpenAd);
                            } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                            }
                            // This activity finishes, so back from MainActivity does not return here.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                    finish();
                                }
                            }, 3000);
                        } catch (JSONException e) {
                            // Only the stack trace is printed. The ad fields keep whatever values
                            // were assigned before the failure, and no ad manager is started on
                            // this path.
                            e.printStackTrace();
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Without the config the app goes on without ads.
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }
                });
        // The request goes onto the queue held by VolleySingleton for the application context.
        // Volley delivers both listeners on the main thread, so they can start activities
        // directly.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Static field that holds the application context, which outlives this activity.
        appContext = getApplicationContext();

        rootLayout = findViewById(R.id.rr);
        // Connectivity is checked only here, once per creation. When offline, MainActivity is
        // never started, unlike the JSON and network error paths, which still open it.
        if (isNetworkAvailable()) {


            fetchAdConfig(); // Proceed with ads fetching
        } else {
            // Show a snackbar and close the screen
            Snackbar.make(rootLayout, "No Internet Connection", Snackbar.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500);
        }
    }


}
