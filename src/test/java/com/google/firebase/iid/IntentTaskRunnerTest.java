/*
 * Runs an intent with an action and an empty intent through an IntentTaskRunner on a single-thread
 * executor. It expects RESULT_OK for the first and RESULT_CANCELED for the second.
 */
package com.google.firebase.iid;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.sd.darkmode.AppTestBase;

import org.junit.Test;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Job 18: intents handled on the runner's executor. */
public class IntentTaskRunnerTest extends AppTestBase {

    @Test
    public void handleIntentGivesTheResultCodeFromItsExecutor() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        IntentTaskRunner runner = new IntentTaskRunner(executor);
        Task<Integer> message = runner.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE"));
        Task<Integer> empty = runner.handleIntent(new Intent());
        // Shutting down and waiting lets both tasks run before getResult is read. Reading an
        // unfinished task's result would fail instead of returning a code.
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);
        assertEquals(Activity.RESULT_OK, (int) message.getResult());
        assertEquals(Activity.RESULT_CANCELED, (int) empty.getResult());
    }
}
