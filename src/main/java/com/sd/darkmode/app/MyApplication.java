/*
 * Application entry point that holds the process-wide instance. It sets up the notification
 * channel, the analytics SDKs and the ad SDKs, and can post a persistent notification. onCreate
 * runs these in a fixed order: preferences, trackers, notification channel and analytics, the
 * optional notification, then ads. logAnalyticsEvent needs the loggers that initAnalytics creates,
 * and sends each event to Flurry, Firebase and the Facebook event logger.
 */
package com.sd.darkmode.app;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.darktwitter.mode.R;
import com.flurry.android.FlurryAgent;
import com.flurry.android.marketing.FlurryMarketingModule;
import com.flurry.android.marketing.FlurryMarketingOptions;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sd.darkmode.activity.HomeScreenActivity;

import java.util.Map;

public class MyApplication extends Application{
    com.facebook.appevents.AppEventsLogger facebookEventLogger;

    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static MyApplication instance;
    private SharedPreferences prefs;
    /**
     * The same id is used by the notification builder, the channel created on API 26+ and Flurry's
     * default messaging channel.
     */
    String channelId = "HELIX_DEFAULT_CHANNEL_ID";
    CharSequence channelName = "DEFAULT ZENTRIK CHANNEL";
    private FirebaseAnalytics firebaseAnalytics;
    public boolean analyticsReady;

    public static synchronized MyApplication getInstance() {
        return instance;
    }
    /**
     * The notification is ongoing and never auto-cancelled, so it stays until the Disable action
     * cancels id 102 or other code removes it.
     */
    public void showFixedNotification(){
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this,channelId);
        mBuilder.setContentTitle(getResources().getString(R.string.app_name));
        mBuilder.setContentText("Click here to open "+getResources().getString(R.string.app_name));
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setColor(getResources().getColor(R.color.colorGreenPrimary));
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher));
        mBuilder.setOngoing(true);
        mBuilder.setAutoCancel(false);


        Intent okIntent = new Intent(this, ButtonReceiver.class);
        // Must match the id given to notify below, because ButtonReceiver cancels by this extra.
        okIntent.putExtra("notificationId", 102);
        mBuilder.addAction(R.drawable.com_facebook_auth_dialog_cancel_background, "Disable", PendingIntent.getBroadcast(this, 0,okIntent ,0));

        Intent resultIntent = new Intent(this, HomeScreenActivity.class);
        resultIntent.setAction(Intent.ACTION_MAIN);
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds the manifest parent chain of HomeScreenActivity so that Back from the opened screen
        // follows it.
        stackBuilder.addParentStack(HomeScreenActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        // Both getPendingIntent calls use request code 0 and FLAG_UPDATE_CURRENT on the same
        // stack, so the content tap and the View action open the same intent.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.addAction(R.drawable.com_facebook_auth_dialog_cancel_background, "View", stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT));
        mBuilder.setContentIntent(resultPendingIntent);

        mNotificationManager.notify(102, mBuilder.build());
    }

    /**
     * Copies each pair into a Bundle as a string for Firebase and the Facebook logger, while
     * Flurry gets the map itself; null params give an empty Bundle. initAnalytics must have run
     * first.
     */
    public void logAnalyticsEvent(String eventName, Map<String,String> params){
        Bundle bundle = new Bundle();
        if(params!=null) {
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        FlurryAgent.logEvent(eventName, params);
        firebaseAnalytics.logEvent(eventName,bundle);
        facebookEventLogger.logEvent(eventName,bundle);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded before any setup code.
        androidx.multidex.MultiDex.install(this);
    }

    public void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableLights(true);
        channel.setLightColor(getResources().getColor(R.color.colorRedPrimary));
        // Hides this channel's notifications on a secure lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channel.enableVibration(true);
        // Alternating durations in milliseconds, with the first value as the delay before the
        // first buzz.
        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        mNotificationManager.createNotificationChannel(channel);
    }
    public void initAds() {
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        AdsInitializer.initialize(this);
    }

    /**
     * Only Error is caught here; an Exception from any builder propagates to onCreate.
     */
    void initAnalytics(){
        // analytics SDK setup failures are caught and only logged
        try{
            FlurryNotificationListener listener = new FlurryNotificationListener(this);
        FlurryMarketingOptions marketingOptions =
                new FlurryMarketingOptions.Builder()
                        .setupMessagingWithAutoIntegration()
                        .withDefaultNotificationChannelId(channelId)
                        .withDefaultNotificationIconResourceId(R.drawable.img)
                        .withFlurryMessagingListener(listener)
                        .withDefaultNotificationIconAccentColor(getResources().getColor(R.color.colorLightWhite))

                        .build();

        FlurryMarketingModule marketingModule = new FlurryMarketingModule(marketingOptions);

        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000)
                .withLogLevel(Log.VERBOSE)
                .withModule(marketingModule)
                .build(this, getResources().getString(R.string.flurry_api_key));
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookEventLogger = com.facebook.appevents.AppEventsLogger.newLogger(this);
    }catch(Error e){
            Log.d("appdebug", "error setting up analyticcs");
        }

}
    public void initServices(){
        createNotificationChannel();
        initAnalytics();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = getSharedPreferences("SETTINGS", MODE_PRIVATE);
        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.AnalyticsTarget.APP);
        initServices();
        // Falls back to the resource default when the toggle has never been stored; ButtonReceiver
        // writes false to it.
        if(prefs.getBoolean(getResources().getString(R.string.fixedNotificationToggle),getResources().getBoolean(R.bool.fixed_notification_enabled))) {
            showFixedNotification();
        }
        // Ad SDKs start last, after analytics, so logAnalyticsEvent calls made by AdManager find
        // the loggers set up.
        initAds();
    }

}
