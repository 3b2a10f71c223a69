package com.google.firebase.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Consent kept in the app's preferences: for each SDK, and globally, the time in milliseconds
 * that it lasts until.
 */
class ConsentStore {
  static final String PREFS_NAME = "com.google.firebase.consent";
  static final String GLOBAL_KEY = "consent_global";
  static final String SDK_KEY_PREFIX = "consent_sdk_";

  private static ConsentStore instance;
  private final SharedPreferences prefs;

  private ConsentStore(Context context) {
    prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  static synchronized ConsentStore getInstance(Context context) {
    if (instance == null) {
      instance = new ConsentStore(context.getApplicationContext());
    }
    return instance;
  }

  boolean hasSdkConsent(String sdkName, long time) {
    return time < prefs.getLong(SDK_KEY_PREFIX + sdkName, 0);
  }

  boolean hasGlobalConsent(long time) {
    return time < prefs.getLong(GLOBAL_KEY, 0);
  }
}
