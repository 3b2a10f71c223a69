/*
 * Runs intents off the caller's thread: handleIntent wraps each intent in an IntentCallable and
 * submits it to the executor given at construction, returning a Task that completes with the
 * callable's Integer result.
 */
package com.google.firebase.iid;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutorService;

final class IntentTaskRunner implements IntentHandler {

  private final ExecutorService executor;

  IntentTaskRunner(ExecutorService executor) {
    this.executor = executor;
  }

  // Handles the intent on the executor.
  @Override
  public final Task<Integer> handleIntent(Intent intent) {
    return Tasks.call(executor, new IntentCallable(intent));
  }
}
