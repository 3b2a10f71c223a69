/*
 * Routes incoming FCM messages through the FcmDispatcher singleton. Each message first goes to
 * every listener's onMessageReceived, then is turned into JSON and tested against every registered
 * filter. Each matching filter's handler runs, and if none matched, the listeners get
 * onMessageUnhandled. All of these callbacks are posted through MarketingUtils.postToMainThread,
 * so they run later on the main thread rather than inside onMessageReceived. The class also
 * forwards token, integration-type and notification-status changes to the FCM and ADM dispatchers,
 * and decides whether FCM auto integration is on.
 */
package com.flurry.sdk.marketing;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.flurry.sdk.db;
import com.flurry.sdk.eo;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FcmManager {
    private static final String logTag = "com.flurry.sdk.marketing.k";
    /**
     * When non-null, postToMainThread posts to this handler instead of creating a new main-looper
     * Handler for each task.
     */
    public Handler mainHandler;

    private static FcmManager instance = null;

    private FcmManager() {
    }

    /**
     * The instance is created lazily on the first call, and synchronization ensures concurrent
     * first callers share one instance.
     */
    public static synchronized FcmManager getInstance() {
        if (instance == null) {
            instance = new FcmManager();
        }
        return instance;
    }

    /**
     * Tasks are posted in this order: received notice, then matching handlers, then the unhandled
     * notice. They land on one main-thread queue, so listeners hear of a message before any filter
     * handler sees it.
     */
    public synchronized void onMessageReceived(final RemoteMessage message) {
        final FcmDispatcher fcmDispatcher = FcmDispatcher.getInstance();
        // Listeners hear of every message, whether or not a filter matches
        MarketingUtils.postToMainThread(new eo() {
            @Override
            public void a() {
                for (Map.Entry<String, MessageListener<RemoteMessage>> entry : fcmDispatcher.listeners.entrySet()) {
                    entry.getValue().onMessageReceived(message);
                }
            }
        });

        // Several filters may match one message, and every one of their handlers is posted; the
        // flag only records that at least one did.
        boolean result = false;
        // A null JSON (no usable payload) skips filtering entirely, so the message is reported as
        // unhandled.
        JSONObject messageObj = fcmDispatcher.toJson(message);
        // execute the handler if the filter matches
        if (messageObj != null) {
            for (Map.Entry<String, MessageFilter<RemoteMessage>> entry : fcmDispatcher.filters.entrySet()) {
                // This is captured as a final per-iteration variable so each posted task calls its
                // own filter's handler.
                final MessageFilter<RemoteMessage> filter = entry.getValue();
                if (fcmDispatcher.matchesFilter(messageObj, filter, 0)) {
                    db.a(Log.INFO, MessageDispatcher.logTag, "Notification filter matched");
                    result = true;

                    MarketingUtils.postToMainThread(new eo() {
                        @Override
                        public void a() {
                            filter.handler.handle(message);
                        }
                    });
                }
            }
        }

        // No filter matched the message
        if (!result) {
            MarketingUtils.postToMainThread(new eo() {
                @Override
                public void a() {
                    for (Map.Entry<String, MessageListener<RemoteMessage>> entry : fcmDispatcher.listeners.entrySet()) {
                        entry.getValue().onMessageUnhandled(message);
                    }
                }
            });
        }
    }

    /**
     * The token is stored first, so listeners reacting to the refresh notice, which runs later on
     * the main thread, see the new value.
     */
    public static void setFcmToken(String token) {
        FcmDispatcher.getInstance().setToken(token);
        FcmDispatcher.getInstance().notifyTokenRefreshed(token);
    }

    static void notifyFcmIntegrationType(boolean autoIntegration) {
        db.a(Log.INFO, logTag, "Notify app FCM integration type: " + (autoIntegration ? "auto" : "manual"));
        FcmDispatcher.getInstance().notifyIntegrationType(autoIntegration);
    }

    static void notifyAdmIntegrationType(boolean autoIntegration) {
        db.a(Log.INFO, logTag, "Notify app ADM integration type: " + (autoIntegration ? "auto" : "manual"));
        AdmDispatcher.getInstance().notifyIntegrationType(autoIntegration);
    }

    /**
     * One status goes to both dispatchers, so FCM and ADM listeners both receive it.
     */
    static void setNotificationStatus(boolean allowed) {
        db.a(Log.INFO, logTag, "Notify app notification status: " + (allowed ? "allowed" : "not allowed"));
        FcmDispatcher.getInstance().notifyNotificationStatus(allowed);
        AdmDispatcher.getInstance().notifyNotificationStatus(allowed);
    }

    /**
     * The config file takes precedence over MetaDataReader. Missing keys make getJSONObject or
     * getBoolean throw JSONException, which falls back to true. Example:
     * {"FlurryNotificationSettings":{"FCM":{"autoIntegration":false}}} returns false, while a file
     * lacking "FCM" returns true.
     */
    static boolean isFcmAutoIntegrationEnabled(Context context) {
        Boolean fcmAutoIntegrationEnabled;

        try {
            JSONObject root = JsonConfigReader.loadJsonFile("flurryNotificationConfig.json", context);
            if (root == null) {
                fcmAutoIntegrationEnabled = MetaDataReader.getAutoIntegrationSetting();
                if (fcmAutoIntegrationEnabled == null) {
                    db.a(Log.ERROR, logTag, "Illegal argument: marketingAutoIntegrationType setting is not found");
                    return true;
                }
            } else {
                fcmAutoIntegrationEnabled = root
                        .getJSONObject("FlurryNotificationSettings")
                        .getJSONObject("FCM")
                        .getBoolean("autoIntegration");
            }
        } catch (JSONException e) {
            db.e(logTag, "flurryNotificationConfig.json is illegal, enable FCM auto integration by default");
            return true;
        }

        // Unboxing is reached only with a non-null value, since the null metadata case returned
        // earlier.
        return fcmAutoIntegrationEnabled;
    }
}
