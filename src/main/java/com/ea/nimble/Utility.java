/*
 * Static helpers: registering and unregistering broadcast receivers with the app's
 * LocalBroadcastManager, turning null into an empty string, and writing an object as JSON with
 * Gson.
 */
package com.ea.nimble;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;

public class Utility {
    /**
     * Registers for one of Nimble's in-app notifications, which components send through the
     * app's LocalBroadcastManager.
     */
    public static void registerReceiver(String action, BroadcastReceiver receiver) {
        // The receiver is matched on the action alone, with no other filter conditions.
        broadcastManager().registerReceiver(receiver, new IntentFilter(action));
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        // Removes the receiver from every action it was registered for.
        broadcastManager().unregisterReceiver(receiver);
    }

    /**
     * Used where a null would otherwise be encoded as text, such as query values in
     * SynergyNetwork.
     */
    public static String safeString(String value) {
        return value == null ? "" : value;
    }

    public static String convertObjectToJSONString(Object object) {
        return new Gson().toJson(object);
    }

    private static LocalBroadcastManager broadcastManager() {
        return LocalBroadcastManager.getInstance(ApplicationEnvironment.getComponent().getApplicationContext());
    }
}
