/*
 * Sends GET and POST requests to the game servers one at a time on a single background thread and
 * reports back on the main thread. Each public send method builds a SynergyRequest and passes it
 * to send(), which returns a handle at once. Later, execute() makes the HTTP call and stores a
 * SynergyResponse in that handle before the callback is posted. Every request carries the same
 * random session id for the life of the process.
 */
package com.ea.nimble;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests to the game servers over HTTP on a background thread and calls back on the main
 * thread. A response is JSON; an I/O failure or an HTTP error status is the response's error.
 */
public class SynergyNetwork implements ISynergyNetwork {
    /**
     * 15000 ms is 15 seconds, applied separately to connecting and to reading, so a stalled server
     * fails the request at either stage.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    private static final SynergyNetwork instance = new SynergyNetwork();

    /**
     * A single worker thread, so requests run in the order they were sent and a slow request
     * delays the ones after it.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created once for the singleton, so it stays the same for every request until the process
     * restarts.
     */
    private final String mSessionId = UUID.randomUUID().toString();

    public static ISynergyNetwork getComponent() {
        return instance;
    }

    @Override
    public String getSessionId() {
        return mSessionId;
    }

    @Override
    public SynergyNetworkConnectionHandle sendGetRequest(String urlString, String relativePath, Map<String, String> params, SynergyNetworkConnectionCallback callback) {
        return send(new SynergyRequest(SynergyRequest.HttpMethod.GET, urlString, relativePath, params, null, null), callback);
    }

    @Override
    public SynergyNetworkConnectionHandle sendPostRequest(String urlString, String relativePath, Map<String, String> params, Map<String, Object> body, SynergyNetworkConnectionCallback callback) {
        return send(new SynergyRequest(SynergyRequest.HttpMethod.POST, urlString, relativePath, params, null, body), callback);
    }

    /**
     * Merges the two header maps; extraHeaders is put second, so it wins on a clashing name.
     * Unlike the other POST overload, the map named params becomes the JSON body and no query
     * parameters are sent.
     */
    @Override
    public SynergyNetworkConnectionHandle sendPostRequest(String urlString, String relativePath, Map<String, String> headers, Map<String, Object> params, SynergyNetworkConnectionCallback callback, Map<String, String> extraHeaders) {
        Map<String, String> allHeaders = new HashMap<String, String>();
        if (headers != null) {
            allHeaders.putAll(headers);
        }
        if (extraHeaders != null) {
            allHeaders.putAll(extraHeaders);
        }
        return send(new SynergyRequest(SynergyRequest.HttpMethod.POST, urlString, relativePath, null, allHeaders, params), callback);
    }

    /**
     * Unlike the other senders, returns no handle, so the result is seen only through the
     * callback.
     */
    @Override
    public void sendRequest(SynergyRequest request, SynergyNetworkConnectionCallback callback) {
        send(request, callback);
    }

    private SynergyNetworkConnectionHandle send(final SynergyRequest request, final SynergyNetworkConnectionCallback callback) {
        // Returned before the request runs, so its response is null until the worker sets it.
        final SynergyNetworkConnectionHandle handle = new SynergyNetworkConnectionHandle();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The response is set before the callback is posted, so the callback always finds
                // it filled in.
                handle.setResponse(execute(request));
                // A null callback is allowed; the result can then only be read from the handle.
                if (callback != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(handle);
                        }
                    });
                }
            }
        });
        return handle;
    }

    @SuppressWarnings("unchecked")
    private SynergyResponse execute(SynergyRequest request) {
        HttpURLConnection connection = null;
        try {
            // Example: base B, path /rest/catalog and one parameter storeType=GOOGLE give
            // B/rest/catalog?storeType=GOOGLE.
            connection = (HttpURLConnection) new URL(request.baseUrl + request.path + query(request.urlParameters)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(request.method.name());
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("SessionId", mSessionId);
            // Caller headers come after Accept and SessionId, so they replace them on a clash; for
            // a POST, the Content-Type set below replaces a caller's one.
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.method == SynergyRequest.HttpMethod.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    // A POST without a body still sends {}, so the server always receives a JSON
                    // object.
                    out.write(new Gson().toJson(request.jsonBody == null ? new HashMap<String, Object>() : request.jsonBody).getBytes("UTF-8"));
                }
            }
            // getResponseCode sends the request and waits for the status.
            int status = connection.getResponseCode();
            // Any status of 400 or more becomes an IOException carrying the status, the path and
            // the raw error body; that body is not parsed, so getJsonData is null.
            if (status >= 400) {
                return new SynergyResponse(null, new IOException("HTTP " + status + " from " + request.path + ": " + read(connection.getErrorStream())));
            }
            return new SynergyResponse(new Gson().fromJson(read(connection.getInputStream()), Map.class), null);
        } catch (Exception e) {
            // Every failure, including a malformed URL, a timeout or unparsable JSON, comes back
            // as a response carrying that exception instead of being thrown.
            return new SynergyResponse(null, e);
        } finally {
            if (connection != null) {
                // Runs on success and on failure, so the connection is released either way.
                connection.disconnect();
            }
        }
    }

    private static String query(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // The first parameter gets '?' and later ones '&'; an empty map gives an empty string,
            // which leaves the URL unchanged.
            sb.append(sb.length() == 0 ? '?' : '&');
            // Keys and values are form-encoded, and a null value is sent empty: {q="a b"} gives
            // ?q=a+b, and {a=null} gives ?a=.
            sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(Utility.safeString(param.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            // getErrorStream can be null when the server sent no body; an empty string is returned
            // for it.
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Stops at end of stream, where read returns -1.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
