package com.ea.nimble.tracking;

import java.util.Map;

/**
 * A tracking component: it takes the game's events with their attributes.
 */
public interface ITracking {
    /**
     * In Tracking, turning this off stops events only; the other calls still pass through.
     */
    void setEnable(boolean enabled);
    boolean getEnable();
    void logEvent(String eventId, Map<String, String> attributes);
    void addCustomSessionData(String key, String value);
    void clearCustomSessionData();
    void setTrackingAttribute(String key, String value);
}
