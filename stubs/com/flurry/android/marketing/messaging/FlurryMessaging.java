// Stand-in for the Flurry SDK (not served here): whether the app is in the foreground.
package com.flurry.android.marketing.messaging;

import android.app.ActivityManager;

public final class FlurryMessaging {
    public static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
