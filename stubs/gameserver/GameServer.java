/*
 * Stand-in for the game's server, which is not rebuilt here: a small HTTP server on loopback that
 * answers the store's two requests. GET /rest/catalog gives the items of catalog.json beside this
 * file; POST /rest/genOrder?sku=..&uid=.. makes a new order id for a catalog sku and refuses any
 * other sku.
 */
package gameserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {
    public static final Path CATALOG = Paths.get("stubs", "gameserver", "catalog.json");
    private static final Path SETTINGS = Paths.get("res", "xml", "components.xml");

    private final HttpServer server;
    private final Map<String, Object> catalog;
    private final AtomicLong nextOrder = new AtomicLong(1000);

    private GameServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(CATALOG, StandardCharsets.UTF_8)) {
            catalog = new Gson().fromJson(reader, Map.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/rest/catalog", this::catalog);
        server.createContext("/rest/genOrder", this::genOrder);
        server.start();
    }

    /**
     * Starts the server on the loopback port that the app's settings give "synergy.product".
     */
    public static GameServer start() throws IOException {
        String settings = new String(Files.readAllBytes(SETTINGS), StandardCharsets.UTF_8);
        Matcher url = Pattern.compile("key=\"synergy.product\"\\s+url=\"http://127.0.0.1:(\\d+)\"").matcher(settings);
        if (!url.find()) {
            throw new IOException("no synergy.product server on this machine in " + SETTINGS);
        }
        return new GameServer(Integer.parseInt(url.group(1)));
    }

    public void stop() {
        server.stop(0);
    }

    private void catalog(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, Collections.singletonMap("error", "GET only"));
            return;
        }
        answer(exchange, 200, catalog);
    }

    @SuppressWarnings("unchecked")
    private void genOrder(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        String sku = params.get("sku");
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, Collections.singletonMap("error", "POST only"));
            return;
        }
        for (Map<String, Object> item : (List<Map<String, Object>>) catalog.get("items")) {
            if (item.get("sku").equals(sku)) {
                answer(exchange, 200, Collections.singletonMap("orderId", "order-" + nextOrder.getAndIncrement()));
                return;
            }
        }
        answer(exchange, 404, Collections.singletonMap("error", "unknown sku " + sku));
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] body = new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
