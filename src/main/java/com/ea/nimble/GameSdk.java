package com.ea.nimble;

/**
 * Gives the game SDK component. Nimble's start registers NimbleGameSdk under its id, so that its
 * setup creates the SDK named in assets/GameSDK.properties.
 */
public class GameSdk {
    public static INimbleGameSdk getComponent() {
        // Returns null if initialize never ran.
        return (INimbleGameSdk) Base.getComponent(NimbleGameSdk.getInstance().getComponentId());
    }

    /**
     * Private, but Base calls it through reflection when this class is named in the settings file.
     */
    private static void initialize() {
        NimbleGameSdk sdk = NimbleGameSdk.getInstance();
        Base.registerComponent(sdk, sdk.getComponentId());
    }
}
