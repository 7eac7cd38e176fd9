/*
 * Builds one request queue with a disk cache under the cache directory and a network layer based
 * on HttpURLConnection, starts it, and hands requests to it.
 */
package ads;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * One Volley request queue for the whole app, built from the application context.
 */
public class VolleySingleton {
    private static VolleySingleton instance;
    private final RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        // The queue that Volley.newRequestQueue builds, built here without that class, which also
        // names the Apache HTTP client that newer platforms no longer ship.
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        // Without start, no request would be dispatched.
        requestQueue.start();
    }

    /**
     * Only the first caller's context is used and later contexts are ignored, so the queue keeps
     * the cache directory chosen on that first call.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
