/*
 * Static helpers for the marketing code. They switch the two FCM listener services on or off as
 * components, run tasks on the main thread, and report whether the app may show notifications.
 */
package com.flurry.sdk.marketing;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.flurry.android.marketing.messaging.FCM.FlurryInstanceIDListenerService;
import com.flurry.android.marketing.messaging.FCM.FlurryMessageListenerService;
import com.flurry.sdk.db;
import com.flurry.sdk.eo;

public final class MarketingUtils {
    private static final String logTag = "com.flurry.sdk.marketing.l";

    private MarketingUtils() {
    }

    /**
     * Both services always receive the same state. DONT_KILL_APP lets the change apply without
     * stopping the running app process.
     */
    public static void setFcmServiceEnabled(Context context, boolean enabled) {
        db.a(Log.INFO, logTag, "Enabled FCM service: " + enabled);
        ComponentName name;
        int state;
        name = new ComponentName(context, FlurryInstanceIDListenerService.class);
        state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        context.getPackageManager().setComponentEnabledSetting(name, state, PackageManager.DONT_KILL_APP);

        name = new ComponentName(context, FlurryMessageListenerService.class);
        state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        context.getPackageManager().setComponentEnabledSetting(name, state, PackageManager.DONT_KILL_APP);
    }

    /**
     * Tasks always run asynchronously on the main looper, even when called from the main thread.
     * FcmManager.mainHandler is used when set, and otherwise a fresh Handler is created per call.
     */
    public static void postToMainThread(eo task) {
        Handler handler = FcmManager.getInstance().mainHandler;
        if (handler != null) {
            handler.post(task);
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static boolean areNotificationsEnabled(Context context) {
        // NotificationManager.areNotificationsEnabled exists only from API 24 (N), so older
        // devices are treated as allowing notifications.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the service lookup yields null, notifications are assumed enabled rather than
        // reported as blocked.
        return notificationManager == null || notificationManager.areNotificationsEnabled();
    }
}
