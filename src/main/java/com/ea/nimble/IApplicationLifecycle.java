/*
 * Defines two callback families. ActivityLifecycleCallbacks mirror the activity's lifecycle steps
 * and receive the activity. ActivityEventCallbacks receive activity results, focus changes and
 * back presses. Each family has a register and unregister pair. ApplicationLifecycle's
 * implementation keeps duplicates and delivers callbacks in registration order.
 */
package com.ea.nimble;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Lets components follow the game activity's life and events.
 */
public interface IApplicationLifecycle {
    interface ActivityLifecycleCallbacks {
        void onActivityCreated(Activity activity, Bundle savedInstanceState);
        void onActivityStarted(Activity activity);
        void onActivityResumed(Activity activity);
        void onActivityPaused(Activity activity);
        void onActivityStopped(Activity activity);
        void onActivitySaveInstanceState(Activity activity, Bundle outState);
        void onActivityDestroyed(Activity activity);
    }

    interface ActivityEventCallbacks {
        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
        void onWindowFocusChanged(boolean hasFocus);
        boolean onBackPressed();
    }

    void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callbacks);
    void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks callbacks);
    void registerActivityEventCallbacks(ActivityEventCallbacks callbacks);
    void unregisterActivityEventCallbacks(ActivityEventCallbacks callbacks);
}
