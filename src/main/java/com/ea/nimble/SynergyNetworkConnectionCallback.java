package com.ea.nimble;

/**
 * Called on the main thread once a request has its response.
 */
public interface SynergyNetworkConnectionCallback {
    /**
     * By the time this runs, the handle's response is always set.
     */
    void callback(SynergyNetworkConnectionHandle handle);
}
