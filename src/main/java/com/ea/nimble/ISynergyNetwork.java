/*
 * Declares Synergy network calls: a generic request plus GET and POST helpers that take a base
 * URL, relative path and maps, report through a callback and return a connection handle.
 */
package com.ea.nimble;

import java.util.Map;

public interface ISynergyNetwork {
    public void sendRequest(SynergyRequest request, SynergyNetworkConnectionCallback callback);

    public SynergyNetworkConnectionHandle sendGetRequest(String urlString, String relativePath, Map<String, String> params, SynergyNetworkConnectionCallback callback);
    public SynergyNetworkConnectionHandle sendPostRequest(String urlString, String relativePath, Map<String, String> params, Map<String, Object> body, SynergyNetworkConnectionCallback callback);
    /**
     * Unlike the overload above, the third map here is headers and the fourth is params, followed
     * by extraHeaders.
     */
    public SynergyNetworkConnectionHandle sendPostRequest(String urlString, String relativePath, Map<String, String> headers, Map<String, Object> params, SynergyNetworkConnectionCallback callback, Map<String, String> extraHeaders);

    public String getSessionId();
}
