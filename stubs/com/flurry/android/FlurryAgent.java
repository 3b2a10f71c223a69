// Stand-in for the Flurry SDK (not served here): its start and event log. build keeps the app's
// context and starts the modules it was given; events are written to the log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import com.flurry.sdk.df;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
    private static Context context;

    public static void logEvent(String eventName, Map<String, String> parameters) {
        Log.i("FlurryAgent", eventName + " " + parameters);
    }

    /** The app's context, once the agent is built. */
    public static Context getContext() {
        return context;
    }

    public static class Builder {
        private final List<df> modules = new ArrayList<>();
        private int logLevel = Log.WARN;

        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public Builder withLogLevel(int level) {
            logLevel = level;
            return this;
        }

        public Builder withModule(df module) {
            modules.add(module);
            return this;
        }

        public void build(Context ctx, String apiKey) {
            context = ctx.getApplicationContext();
            Log.println(logLevel, "FlurryAgent", "started with key " + apiKey);
            for (df module : modules) {
                module.init(context);
            }
        }
    }
}
