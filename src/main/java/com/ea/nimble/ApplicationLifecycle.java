/*
 * Keeps two lists of registered callbacks on one static instance and fans each static activity
 * hook out to them. Hooks that can change which activity is current (create, restart, resume,
 * restore) update ApplicationEnvironment first. Create, resume, pause and destroy also drive Base.
 * It starts before the create callbacks, and resumes and suspends after the resume and pause
 * callbacks. It is destroyed after the destroy callbacks.
 */
package com.ea.nimble;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The game activity calls these hooks from its own lifecycle. The first create starts Nimble;
 * every hook then reaches the registered callbacks, and pause, resume and destroy reach the
 * components too.
 */
public class ApplicationLifecycle implements IApplicationLifecycle {
    /**
     * A single instance created eagerly with the class; the static hooks always reach this
     * instance's lists.
     */
    private static final ApplicationLifecycle instance = new ApplicationLifecycle();

    private final List<ActivityLifecycleCallbacks> mLifecycleCallbacks = new ArrayList<ActivityLifecycleCallbacks>();
    private final List<ActivityEventCallbacks> mEventCallbacks = new ArrayList<ActivityEventCallbacks>();

    public static IApplicationLifecycle getComponent() {
        return instance;
    }

    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callbacks) {
        // Duplicates are kept: a callback added twice is called twice per event, and one
        // unregister removes only one copy.
        mLifecycleCallbacks.add(callbacks);
    }

    @Override
    public void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks callbacks) {
        mLifecycleCallbacks.remove(callbacks);
    }

    @Override
    public void registerActivityEventCallbacks(ActivityEventCallbacks callbacks) {
        mEventCallbacks.add(callbacks);
    }

    @Override
    public void unregisterActivityEventCallbacks(ActivityEventCallbacks callbacks) {
        mEventCallbacks.remove(callbacks);
    }

    private static List<ActivityLifecycleCallbacks> lifecycleCallbacks() {
        // The copy lets a callback register or unregister itself mid-loop without a
        // ConcurrentModificationException; such changes take effect from the next event.
        return new ArrayList<ActivityLifecycleCallbacks>(instance.mLifecycleCallbacks);
    }

    private static List<ActivityEventCallbacks> eventCallbacks() {
        return new ArrayList<ActivityEventCallbacks>(instance.mEventCallbacks);
    }

    public static void onActivityCreate(Bundle savedInstanceState, Activity activity) {
        // Set before Base.start so that component setup and restore can already read the current
        // activity.
        ApplicationEnvironment.setCurrentActivity(activity);
        // Base.start runs only once; later creates, such as after a configuration change, only set
        // the activity and notify callbacks.
        Base.start(activity.getApplicationContext());
        for (ActivityLifecycleCallbacks callbacks : lifecycleCallbacks()) {
            callbacks.onActivityCreated(activity, savedInstanceState);
        }
    }

    public static void onActivityStart(Activity activity) {
        for (ActivityLifecycleCallbacks callbacks : lifecycleCallbacks()) {
            callbacks.onActivityStarted(activity);
        }
    }

    public static void onActivityRestart(Activity activity) {
        ApplicationEnvironment.setCurrentActivity(activity);
    }

    public static void onActivityResume(Activity activity) {
        ApplicationEnvironment.setCurrentActivity(activity);
        for (ActivityLifecycleCallbacks callbacks : lifecycleCallbacks()) {
            callbacks.onActivityResumed(activity);
        }
        Base.resume();
    }

    public static void onActivityPause(Activity activity) {
        for (ActivityLifecycleCallbacks callbacks : lifecycleCallbacks()) {
            callbacks.onActivityPaused(activity);
        }
        Base.suspend();
    }

    public static void onActivityStop(Activity activity) {
        for (ActivityLifecycleCallbacks callbacks : lifecycleCallbacks()) {
            callbacks.onActivityStopped(activity);
        }
    }

    public static void onActivityDestroy(Activity activity) {
        for (ActivityLifecycleCallbacks callbacks : lifecycleCallbacks()) {
            callbacks.onActivityDestroyed(activity);
        }
        Base.destroy();
    }

    public static void onActivitySaveInstanceState(Bundle outState, Activity activity) {
        for (ActivityLifecycleCallbacks callbacks : lifecycleCallbacks()) {
            callbacks.onActivitySaveInstanceState(activity, outState);
        }
    }

    public static void onActivityRestoreInstanceState(Bundle savedInstanceState, Activity activity) {
        // No callback follows a restore: components keep their own state (Persistence).
        ApplicationEnvironment.setCurrentActivity(activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // Event callbacks receive the activity and result codes unchanged; data may be null when
        // the started activity returned none.
        for (ActivityEventCallbacks callbacks : eventCallbacks()) {
            callbacks.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public static void onActivityWindowFocusChanged(boolean hasFocus, Activity activity) {
        for (ActivityEventCallbacks callbacks : eventCallbacks()) {
            // The activity argument is not passed on: focus callbacks get only the flag.
            callbacks.onWindowFocusChanged(hasFocus);
        }
    }

    public static void onActivityRetainNonConfigurationInstance() {
        // Components retain nothing across configuration changes.
    }
}
