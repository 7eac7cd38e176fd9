/*
 * Wraps one private preferences file that holds string settings; writes are applied asynchronously
 * but can be read back at once.
 */
package component;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide string settings, such as the todo screen's "today", in a preferences file of their own.
 */
public class AppComponent {
    private final SharedPreferences prefs;

    public AppComponent(Context context) {
        prefs = context.getSharedPreferences("app_component", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as empty, the same as a saved empty string.
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
