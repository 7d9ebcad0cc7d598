package com.ea.nimble;

/**
 * One request sent to a game server; its response is set once the request has finished.
 */
public class SynergyNetworkConnectionHandle {
    /**
     * Volatile so a response written on the network thread is seen on others; null until the
     * request finishes.
     */
    private volatile SynergyResponse mResponse;

    public SynergyResponse getResponse() {
        return mResponse;
    }

    void setResponse(SynergyResponse response) {
        mResponse = response;
    }
}
