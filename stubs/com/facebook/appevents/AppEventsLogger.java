// Stand-in for Facebook's AppEventsLogger (its SDK will not log without its own start on a
// device): events are written to the log.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private final String packageName;

    private AppEventsLogger(String packageName) {
        this.packageName = packageName;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context.getPackageName());
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEventsLogger", packageName + ": " + eventName + " " + parameters);
    }
}
