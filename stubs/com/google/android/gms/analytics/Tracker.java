// Stand-in for Google Analytics (its implementation is not served here): a tracker.
package com.google.android.gms.analytics;

import android.util.Log;

public class Tracker {
    Tracker(String trackingId) {
        Log.i("GoogleAnalytics", "tracker " + trackingId);
    }
}
