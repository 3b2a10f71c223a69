package com.google.firebase.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads Firebase data collection settings from persistent storage.
 */
public class DataCollectionState {

  private static final String ENABLED_METADATA_KEY = "firebase_data_collection_default_enabled";

  private final Context appContext;

  private final SharedPreferences prefs;
  private final AtomicBoolean enabled;

  public DataCollectionState(
      Context context,
      String optionsResourceIdentifier,
      Publisher ignoredPublisher) {
    this.appContext = contextForStorage(context);
    this.prefs = appContext.getSharedPreferences(
        "com.google.firebase.common.prefs:" + optionsResourceIdentifier, 0);
    this.enabled = new AtomicBoolean(readDefaultEnabled());
  }

  /**
   * On API 24 and above, returns a device protected storage context unless the given context
   * already is one. Otherwise returns the input context.
   */
  private static Context contextForStorage(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !ContextCompat.isDeviceProtectedStorage(context)) {
      return ContextCompat.createDeviceProtectedStorageContext(context);
    }
    return context;
  }

  /**
   * Returns the default enabled setting read from storage. Prioritizes SharedPreferences
   * and falls back to the ApplicationInfo metadata.
   */
  private boolean readDefaultEnabled() {
    if (prefs.contains(ENABLED_METADATA_KEY)) {
      return prefs.getBoolean(ENABLED_METADATA_KEY, true);
    }
    try {
      PackageManager pm = appContext.getPackageManager();
      if (pm != null) {
        ApplicationInfo ai =
            pm.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
        if (ai != null && ai.metaData != null && ai.metaData.containsKey(ENABLED_METADATA_KEY)) {
          return ai.metaData.getBoolean(ENABLED_METADATA_KEY);
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
    }
    // If unspecified, default to enabled.
    return true;
  }

  /**
   * Returns whether or not data collection is currently enabled.
   */
  public boolean isEnabled() {
    return this.enabled.get();
  }
}
