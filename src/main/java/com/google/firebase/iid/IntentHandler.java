package com.google.firebase.iid;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/** Handles an intent and gives its result code through a task. */
interface IntentHandler {
  Task<Integer> handleIntent(Intent intent);
}
