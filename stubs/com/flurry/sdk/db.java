// Stand-in for the Flurry SDK (not served here): its log, under the name its callers use.
package com.flurry.sdk;

import android.util.Log;

public final class db {
    public static void a(int level, String tag, String message) {
        Log.println(level, tag, message);
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message) {
        Log.w(tag, message);
    }
}
