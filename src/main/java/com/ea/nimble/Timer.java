/*
 * Runs a task on the main thread after a delay, once or repeatedly, by posting one shared Runnable
 * to a main-looper Handler. schedule() cancels any pending run first, so at most one run is
 * pending, and cancel() removes it.
 */
package com.ea.nimble;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs its task on the main looper after a delay in seconds, once or repeatedly, until cancelled.
 */
public class Timer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTask;
    private long mDelayMillis;
    private boolean mRepeats;
    private boolean mRunning = false;

    private final Runnable mFire = new Runnable() {
        @Override
        public void run() {
            // A repeating timer queues its next run before running the task, so the interval is
            // measured from one run to the next, and a task that calls cancel() stops the repeat.
            if (mRepeats) {
                mHandler.postDelayed(this, mDelayMillis);
            } else {
                mRunning = false;
            }
            mTask.run();
        }
    };

    public Timer(Runnable task) {
        mTask = task;
    }

    public void schedule(double seconds, boolean repeats) {
        cancel();
        // Fractional milliseconds are truncated: 0.0015 seconds gives 1 ms.
        mDelayMillis = (long) (seconds * 1000);
        mRepeats = repeats;
        mRunning = true;
        mHandler.postDelayed(mFire, mDelayMillis);
    }

    public void cancel() {
        mHandler.removeCallbacks(mFire);
        mRunning = false;
    }

    public boolean isRunning() {
        return mRunning;
    }
}
