/*
 * Stand-in for Google Play services' InstanceID. The push service is a server and is not
 * rebuilt: the stand-in gives a token of its own for a sender and app, kept in the app's
 * preferences, the same one until GoogleCloudMessaging.unregister drops it.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    public static final String PREFERENCES = "gms-push-stand-in";

    private final Context context;

    private InstanceID(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String key = authorizedEntity + "|" + scope;
        String token = preferences.getString(key, null);
        if (token == null) {
            token = context.getPackageName() + ":" + UUID.randomUUID();
            preferences.edit().putString(key, token).commit();
        }
        return token;
    }
}
