/*
 * Scheduled worker that only writes a log line and reports success, so WorkManager treats each run
 * as finished.
 */
package com.sd.darkmode.app;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class HelixDevWorker extends Worker {
    public HelixDevWorker(Context context, WorkerParameters params){
        super(context, params);
    }
    @Override
    public ListenableWorker.Result doWork() {
        Log.d("MyWorker", "Performing long running task in scheduled job");
        return ListenableWorker.Result.success();
    }
}
