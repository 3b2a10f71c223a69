/*
 * Holds one process-wide instance that lazily creates and caches a Google Analytics tracker per
 * target. initialize must run exactly once before getInstance, otherwise either call throws
 * IllegalStateException. All three entry points are synchronized, so concurrent callers share one
 * instance and get one tracker per target.
 */
package com.sd.darkmode.app;

import android.content.Context;

import com.darktwitter.mode.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Simple singleton class that initialises and manages thread-safe Google Analytic trackers
 */
public final class AnalyticsTrackers {

    public enum AnalyticsTarget {
        APP
    }

    private static AnalyticsTrackers instance;
    private final Context context;
    private final Map<AnalyticsTarget, Tracker> trackers = new HashMap<>();

    private AnalyticsTrackers(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity passed
        // in.
        this.context = context.getApplicationContext();
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }

        return instance;
    }

    public static synchronized void initialize(Context context) {
        if (instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        instance = new AnalyticsTrackers(context);
    }

    public synchronized Tracker getTracker(AnalyticsTarget target) {
        // The first request for a target builds its tracker from the XML config and stores it;
        // later calls return the cached tracker.
        if (!trackers.containsKey(target)) {
            switch (target) {
                case APP:
                    Tracker t = GoogleAnalytics.getInstance(context)
                            .newTracker(R.xml.app_tracker);
                    trackers.put(target, t);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
        }
        return trackers.get(target);
    }
}
