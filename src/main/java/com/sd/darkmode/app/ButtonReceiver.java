/*
 * Handles the Disable action on the persistent notification. It stores the toggle as off, shows a
 * short toast and cancels the notification.
 */
package com.sd.darkmode.app;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.darktwitter.mode.R;

public class ButtonReceiver extends BroadcastReceiver {
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("appdebug", "cancel button clicked");
        // The same "SETTINGS" file that MyApplication.onCreate reads, so the notification is not
        // posted again on the next launch.
        prefs = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean(context.getResources().getString(R.string.fixedNotificationToggle),false);
        prefsEditor.apply();

        // Defaults to 0 when the extra is missing; MyApplication sends 102, the id the
        // notification is posted under.
        int notificationId = intent.getIntExtra("notificationId",0);
        app.toast.Toaster.info(context, context.getResources().getString(R.string.disabled_fixed_notification), Toast.LENGTH_SHORT).show();
        // Dismiss the notification
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notificationId);
    }
}
