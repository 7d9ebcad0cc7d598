/*
 * Answers from the active network at call time, with no caching or listening. It returns OK only
 * when an active network exists and is connected, and NONE otherwise, including while it is still
 * connecting. It reads the application context that Nimble stored when it started.
 */
package com.ea.nimble;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device can reach the network now.
 */
public class Network {
    public enum Status {
        OK,
        NONE
    }

    private static final Network instance = new Network();

    public static Network getComponent() {
        return instance;
    }

    public Status getStatus() {
        Context context = ApplicationEnvironment.getComponent().getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? Status.OK : Status.NONE;
    }
}
