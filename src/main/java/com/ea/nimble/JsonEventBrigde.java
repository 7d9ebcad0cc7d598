/*
 * Adapts the event bridge to strings: each event's parameters are serialized to JSON, logged at
 * debug level, and passed with the enum's name to the subclass's sendJsonEvent.
 */
package com.ea.nimble;

public abstract class JsonEventBrigde implements INimbleGameSdk.IEventBridge {
    private static final String LOG_TAG = JsonEventBrigde.class.getSimpleName();

    @Override
    public void sendEvent(INimbleGameSdk.EventName eventName, Object[] parameters) {
        final String jsonParameters = NimbleGameSdkUtility.objectToJson(parameters);
        final String eventNameString = eventName.name();

        android.util.Log.d(LOG_TAG, "sendEvent, eventName : " + eventNameString + ", parameters : " + jsonParameters);

        sendJsonEvent(eventNameString, jsonParameters);
    }

    /**
     * Subclasses deliver the named event with its JSON-encoded parameter array.
     */
    abstract protected void sendJsonEvent(String eventName, String jsonEventParameters);
}
