/*
 * The start: does the host's part under Robolectric (serves the ad config in stubs/ on 127.0.0.1,
 * points the app at it, registers the fonts provider stand-in), starts the launcher activity,
 * follows it to the home screen and prints what that screen shows. Run: mvn -q -Pstart test
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ads.AdPrefs;
import standin.AdConfigServer;
import standin.FontsProviderStandIn;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Registered before any activity is built, so it exists when the launcher and home screens
        // are created.
        FontsProviderStandIn.register(app);
        // The server is closed when this block ends, so every fetch must happen before the home
        // screen is printed.
        try (AdConfigServer server = new AdConfigServer(AdConfigServer.bundledConfig())) {
            // Saved before the launcher is built, so the URL is already in the preferences when
            // that activity is created.
            AdPrefs.saveString(app, "CONFIG_URL", server.url());
            // The launcher comes from the manifest, not a fixed class, and its class is then
            // loaded by name.
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcherClass =
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(launcherClass, launcher).setup().get();
            System.out.println("Started " + launcherClass.getSimpleName() + ", ad config from " + server.url());
            // Up to 500 rounds of 10 ms, about five seconds, until the app open id is saved; each
            // idle runs work that other threads posted to the paused main looper.
            for (int i = 0; i < 500 && AdPrefs.getString(app, "AD_OPEN", "").isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Saved ad ids: banner " + AdPrefs.getString(app, "AD_BANNER", "")
                    + ", interstitial " + AdPrefs.getString(app, "AD_INTER", ""));
            // Idling three seconds of looper time lets a delayed start of the next screen fire; a
            // null below means none was requested.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next == null) {
                throw new AssertionError("the launcher opened no screen");
            }
            Activity home = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            StringBuilder shown = new StringBuilder();
            collectTexts(home.getWindow().getDecorView(), shown);
            System.out.println(home.getClass().getSimpleName() + " shows:" + shown);
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Hidden text views are skipped; a group is always walked, but the children of a hidden
        // group fail isShown too.
        if (view instanceof TextView && view.isShown()) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
