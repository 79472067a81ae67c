// Stand-in for the Ella reader SDK's AppExecutors (the SDK is not served): the main thread and two single worker
// threads (work, disk).
package com.quanozo.saassdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class AppExecutors {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final ExecutorService DISK = Executors.newSingleThreadExecutor();

    private AppExecutors() {
    }

    static void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    static void runOnWorkerThread(Runnable r) {
        WORKER.execute(r);
    }

    static void runOnDiskIo(Runnable r) {
        DISK.execute(r);
    }

    static void execute(Runnable r) {
        runOnMainThread(r);
    }
}
