package com.qualetix.onenote.notes;

import static com.qualetix.onenote.notes.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.qualetix.onenote.notes.controller.MainActivity;
import com.qualetix.onenote.notes.controller.Note_Activity;
import com.qualetix.onenote.notes.controller.SplashActivity;
import com.qualetix.onenote.notes.controller.Todo_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import ads.AdPrefs;
import standin.AdConfigServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SplashActivity launch(String json) throws Exception {
        try (AdConfigServer server = new AdConfigServer(json)) {
            AdPrefs.saveString(context, "CONFIG_URL", server.url());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor(() -> !AdPrefs.getString(context, "AD_OPEN", "").isEmpty()
                    || shadowOf(splash).getNextStartedActivity() != null);
            return splash;
        }
    }

    @Test
    public void onlineSavesTheFiveIdsAndOpensHomeAfterThreeSeconds() throws Exception {
        SplashActivity splash = launch(AdConfigServer.bundledConfig());
        assertEquals("test-app-open-unit", AdPrefs.getString(context, "AD_OPEN", ""));
        assertEquals("test-banner-unit", AdPrefs.getString(context, "AD_BANNER", ""));
        assertEquals("test-interstitial-unit", AdPrefs.getString(context, "AD_INTER", ""));
        assertEquals("test-native-unit", AdPrefs.getString(context, "AD_NATIVE", ""));
        assertEquals("true", AdPrefs.getString(context, "AdShow", ""));
        assertEquals("test-app-open-unit", AdPrefs.openAdId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
