// Stand-in for the Flurry SDK (not served here): records each module's version.
package com.flurry.sdk;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class em {
    static final Map<String, String> versions = new ConcurrentHashMap<>();

    public static void a(String module, String version) {
        versions.put(module, version);
        Log.d("FlurryAgent", module + " " + version);
    }
}
