package com.ea.nimble;

import android.app.Activity;
import android.content.Context;

/**
 * What Nimble knows of the app: its context, set when Nimble starts, and the activity the
 * lifecycle last saw created or resumed.
 */
public class ApplicationEnvironment {
    private static final ApplicationEnvironment instance = new ApplicationEnvironment();

    /**
     * Null until the first activity is created or resumed.
     */
    private static Activity sCurrentActivity;

    /**
     * Null until Nimble's start sets it, so anything reading it earlier gets null.
     */
    private Context mApplicationContext;

    public static ApplicationEnvironment getComponent() {
        return instance;
    }

    public static Activity getCurrentActivity() {
        return sCurrentActivity;
    }

    static void setCurrentActivity(Activity activity) {
        sCurrentActivity = activity;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    void setApplicationContext(Context context) {
        mApplicationContext = context;
    }
}
