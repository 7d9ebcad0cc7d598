package com.ea.nimble;

import java.util.Map;

/**
 * The game servers Nimble talks to, by key, as the settings file (res/xml/components.xml) names
 * them.
 */
public class SynergyEnvironment {
    private static final SynergyEnvironment instance = new SynergyEnvironment();

    private Map<String, String> mServerUrls;

    public static SynergyEnvironment getComponent() {
        return instance;
    }

    /**
     * Settings are read on the first lookup and kept for later ones.
     */
    public synchronized String getServerUrlWithKey(String key) {
        if (mServerUrls == null) {
            mServerUrls = Base.readSettings(ApplicationEnvironment.getComponent().getApplicationContext(), "server", "key", "url");
        }
        // A key the settings don't name gives null.
        return mServerUrls.get(key);
    }
}
