/*
 * Stand-in for Google Play services' GoogleCloudMessaging. The push service is a server and is
 * not rebuilt: unregister drops the tokens the InstanceID stand-in gave this app.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public void unregister() throws IOException {
        context.getSharedPreferences(InstanceID.PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
