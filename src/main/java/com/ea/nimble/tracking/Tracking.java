/*
 * Passes the game's tracking calls on to every component registered under the trackingimpl prefix,
 * casting each to ITracking. Its own enabled flag gates only logEvent. setEnable also forwards the
 * flag to the implementations. Session data and attributes are forwarded whatever the flag is.
 */
package com.ea.nimble.tracking;

import com.ea.nimble.Base;
import com.ea.nimble.Component;
import com.ea.nimble.LogSource;

import java.util.Map;

/**
 * The tracking component the game and Nimble log through ("com.ea.nimble.tracking"). It hands
 * each call to every registered tracking implementation ("com.ea.nimble.trackingimpl.*"), events
 * only while tracking is enabled.
 */
public class Tracking extends Component implements ITracking, LogSource {
    public static final String COMPONENT_ID = "com.ea.nimble.tracking";
    private static final String IMPLEMENTATION_PREFIX = "com.ea.nimble.trackingimpl.";
    private static final String NIMBLE_STANDARD_PREFIX = "NIMBLESTANDARD::";

    /**
     * Starts enabled, so events pass through until setEnable(false) is called.
     */
    private boolean mEnabled = true;

    private static void initialize() {
        Base.registerComponent(new Tracking(), COMPONENT_ID);
    }

    /**
     * A null id is not a standard event: NIMBLESTANDARD::SESSION_START matches, but SESSION_START
     * alone does not.
     */
    public static boolean isNimbleStandardEvent(String eventId) {
        return eventId != null && eventId.startsWith(NIMBLE_STANDARD_PREFIX);
    }

    @Override
    public String getComponentId() {
        return COMPONENT_ID;
    }

    @Override
    public String getLogSourceTitle() {
        return "Tracking";
    }

    @Override
    public void setEnable(boolean enabled) {
        mEnabled = enabled;
        // Every component whose id has the prefix must implement ITracking, otherwise this cast
        // throws.
        for (Component implementation : Base.getComponentsWithPrefix(IMPLEMENTATION_PREFIX)) {
            ((ITracking) implementation).setEnable(enabled);
        }
    }

    @Override
    public boolean getEnable() {
        return mEnabled;
    }

    @Override
    public void logEvent(String eventId, Map<String, String> attributes) {
        // A disabled tracker drops the event here, before any implementation sees it.
        if (!mEnabled) {
            return;
        }
        for (Component implementation : Base.getComponentsWithPrefix(IMPLEMENTATION_PREFIX)) {
            ((ITracking) implementation).logEvent(eventId, attributes);
        }
    }

    @Override
    public void addCustomSessionData(String key, String value) {
        for (Component implementation : Base.getComponentsWithPrefix(IMPLEMENTATION_PREFIX)) {
            ((ITracking) implementation).addCustomSessionData(key, value);
        }
    }

    @Override
    public void clearCustomSessionData() {
        for (Component implementation : Base.getComponentsWithPrefix(IMPLEMENTATION_PREFIX)) {
            ((ITracking) implementation).clearCustomSessionData();
        }
    }

    @Override
    public void setTrackingAttribute(String key, String value) {
        for (Component implementation : Base.getComponentsWithPrefix(IMPLEMENTATION_PREFIX)) {
            ((ITracking) implementation).setTrackingAttribute(key, value);
        }
    }
}
