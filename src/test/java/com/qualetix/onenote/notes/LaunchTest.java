/*
 * Robolectric tests of the launch path. The splash fetches the ad config from a local server,
 * saves the unit ids and opens the home screen after three seconds. It still opens home on a bad
 * config or no answer, and gives up with no network. Two more tests check the home buttons and
 * that the banner hides when no ad loads.
 */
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.qualetix.onenote.notes.controller.MainActivity;
import com.qualetix.onenote.notes.controller.Note_Activity;
import com.qualetix.onenote.notes.controller.SplashActivity;
import com.qualetix.onenote.notes.controller.Todo_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ads.AdPrefs;
import standin.AdConfigServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Its preferences are what the splash writes and the assertions read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the splash against the served config and waits until its answer has been handled. */
    private SplashActivity launch(String json) throws Exception {
        // The server closes when launch returns, so the splash must have fetched by then.
        try (AdConfigServer server = new AdConfigServer(json)) {
            AdPrefs.saveString(context, "CONFIG_URL", server.url());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Waits for exactly one served request before pumping the looper.
            waitFor(() -> server.served() == 1);
            // At most 20 rounds of 10 ms; a config that saves nothing simply runs out the rounds.
            for (int i = 0; i < 20 && AdPrefs.getString(context, "AD_OPEN", "").isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return splash;
        }
    }

    private String nextStarted(android.app.Activity activity) {
        // Consumes the recorded start; with none recorded this throws a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void onlineSavesTheFiveIdsAndOpensHomeAfterThreeSeconds() throws Exception {
        SplashActivity splash = launch(AdConfigServer.bundledConfig());
        assertEquals("test-app-open-unit", AdPrefs.getString(context, "AD_OPEN", ""));
        assertEquals("test-banner-unit", AdPrefs.getString(context, "AD_BANNER", ""));
        assertEquals("test-interstitial-unit", AdPrefs.getString(context, "AD_INTER", ""));
        assertEquals("test-native-unit", AdPrefs.getString(context, "AD_NATIVE", ""));
        assertEquals("true", AdPrefs.getString(context, "AdShow", ""));
        // openAdId is a static field, so this checks that the app open id reached it as well as
        // the preferences.
        assertEquals("test-app-open-unit", AdPrefs.openAdId);
        // 2900 ms plus 100 ms brings the looper to exactly 3000 ms, which pins the delay: nothing
        // starts before it, and home starts after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void aConfigWithoutOneKeyOrNoAnswerSavesNothingAndStillOpensHome() throws Exception {
        // Renaming the NativaAds key leaves the JSON without it, and then no id at all is saved,
        // not even the four that are present.
        SplashActivity splash = launch(AdConfigServer.bundledConfig().replace("\"NativaAds\"", "\"NativeAds\""));
        assertEquals("", AdPrefs.getString(context, "AD_OPEN", ""));
        assertEquals("", AdPrefs.getString(context, "AD_BANNER", ""));
        assertEquals(MainActivity.class.getName(), nextStarted(splash));

        // A server closed at once leaves a URL that nothing answers.
        AdConfigServer stopped = new AdConfigServer("{}");
        stopped.close();
        AdPrefs.saveString(context, "CONFIG_URL", stopped.url());
        SplashActivity unanswered = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits in real time, since the failure arrives from the network thread.
        waitFor(() -> shadowOf(unanswered).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(unanswered));
        assertEquals("", AdPrefs.getString(context, "AD_OPEN", ""));
    }

    @Test
    public void offlineShowsTheSnackbarAndCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = splash.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No Internet Connection", message.getText().toString());
        // After 1500 ms of looper time the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeOpensNotesAndTodo() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnNotes).performClick();
        assertEquals(Note_Activity.class.getName(), nextStarted(home));
        home.findViewById(R.id.btnTodo).performClick();
        assertEquals(Todo_Activity.class.getName(), nextStarted(home));
    }

    @Test
    public void theBannerIsHiddenWhenNoAdLoads() {
        Todo_Activity todo = Robolectric.buildActivity(Todo_Activity.class).setup().get();
        // The banner view is added at creation, before any load result.
        assertTrue(((RelativeLayout) todo.findViewById(R.id.rlAdView)).getChildAt(0) instanceof AdView);
        shadowOf(Looper.getMainLooper()).idle();
        // Once queued work has run, the outer banner layout is expected to be hidden.
        assertEquals(View.GONE, todo.findViewById(R.id.bannerlay).getVisibility());
    }
}
