/*
 * Serializes any number of objects into one JSON array string with Gson.
 */
package com.ea.nimble;

import com.google.gson.Gson;

public class NimbleGameSdkUtility {

    public static String objectToJson(Object... objects) {
        Gson gson = new Gson();
        return gson.toJson(objects);
    }
}
