/*
 * Performs the one-time marketing setup: it decides whether FCM auto integration is on, reports
 * that choice, and passes on a configured token. It then toggles the FCM services on a background
 * thread, reports the ADM integration type and the notification status. The static initialized
 * flag rejects repeat calls until destroy clears it.
 */
package com.flurry.sdk.marketing;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.flurry.sdk.db;
import com.flurry.sdk.df;
import com.flurry.sdk.em;

public abstract class MarketingCore implements df {
    /**
     * This package-visible static is rewritten by each successful init.
     */
    static boolean autoIntegrationEnabled = false;
    private static final String logTag = "com.flurry.sdk.marketing.i";

    private static boolean admAutoIntegrationEnabled = false;
    private static boolean initialized = false;

    public synchronized void init(Context context) {
        if (context == null) {
            db.b(logTag, "context can not be null");
            return;
        } else if (initialized) {
            // Flurry SDK does not allow recurrent initialization
            db.e(logTag, "Ignore redundant Flurry initialization");
            return;
        }
        em.a("marketingCore", "11.7.1");
        db.a(Log.INFO, logTag, "Init FCM");

        autoIntegrationEnabled = FcmManager.isFcmAutoIntegrationEnabled(context);

        FcmManager.notifyFcmIntegrationType(autoIntegrationEnabled);

        // If a FCM token is configured, pass it on as the current token
        if (autoIntegrationEnabled) {
            // The configured token is only read and pushed when auto integration is on.
            String token = MetaDataReader.getFcmToken();
            if (token != null) {
                FcmManager.setFcmToken(token);
            }
        }

        // Component-state changes are made through PackageManager off the calling thread; init
        // returns before they are applied.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                MarketingUtils.setFcmServiceEnabled(context, autoIntegrationEnabled);
            }
        });

        db.a(Log.INFO, logTag, "Init ADM");
        FcmManager.notifyAdmIntegrationType(admAutoIntegrationEnabled);

        FcmManager.setNotificationStatus(MarketingUtils.areNotificationsEnabled(context));
        // The flag is set last, so an init rejected for a null context leaves it false and a later
        // call can retry.
        initialized = true;
    }

    public synchronized void destroy() {
        // This only clears the guard, and the next init recomputes and re-notifies everything.
        initialized = false;
    }
}
