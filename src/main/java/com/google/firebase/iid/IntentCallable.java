package com.google.firebase.iid;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.concurrent.Callable;

/**
 * Handles the one intent it was given: RESULT_OK for an intent that names an action or a
 * component to handle, RESULT_CANCELED for one that names neither.
 */
final class IntentCallable implements Callable<Integer> {
  private final Intent intent;

  IntentCallable(Intent intent) {
    this.intent = intent;
  }

  @Override
  public Integer call() {
    boolean handled = intent.getAction() != null || intent.getComponent() != null;
    Log.d("IntentCallable", (handled ? "handled " : "nothing to handle in ") + intent);
    return handled ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
  }
}
