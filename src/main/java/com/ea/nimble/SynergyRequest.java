package com.ea.nimble;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to a game server: method, server URL and path, query parameters, headers and, for a
 * POST, the JSON body.
 */
public class SynergyRequest {
    public enum HttpMethod {
        GET,
        POST
    }

    final HttpMethod method;
    final String baseUrl;
    final String path;
    /**
     * Copies of the caller's maps, never null, so changing the caller's map afterwards doesn't
     * change the request.
     */
    final Map<String, String> urlParameters = new HashMap<String, String>();
    final Map<String, String> headers = new HashMap<String, String>();
    final Map<String, Object> jsonBody;

    public SynergyRequest(HttpMethod method, String baseUrl, String path, Map<String, String> urlParameters, Map<String, String> headers, Map<String, Object> jsonBody) {
        this.method = method;
        this.baseUrl = baseUrl;
        this.path = path;
        if (urlParameters != null) {
            this.urlParameters.putAll(urlParameters);
        }
        if (headers != null) {
            this.headers.putAll(headers);
        }
        // Kept by reference, not copied; null is sent as an empty object for a POST.
        this.jsonBody = jsonBody;
    }
}
