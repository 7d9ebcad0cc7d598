package com.ea.nimble;

import java.util.Map;

/**
 * A game server's answer: its JSON body, or the error that kept the request from one.
 */
public class SynergyResponse {
    private final Map<String, Object> mJsonData;
    private final Exception mError;

    SynergyResponse(Map<String, Object> jsonData, Exception error) {
        mJsonData = jsonData;
        mError = error;
    }

    /**
     * Null when the request succeeded.
     */
    public Exception getError() {
        return mError;
    }

    /**
     * Null when there is an error, and also for an empty successful body.
     */
    public Map<String, Object> getJsonData() {
        return mJsonData;
    }
}
