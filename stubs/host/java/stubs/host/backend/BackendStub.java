/*
 * Stand-in for the app's backend server (UrlConstant.API_HOST and the speed-test URL), which can't
 * be had here. This is a stand-in: an HTTP server on 127.0.0.1 (a free port) that answers from its
 * data files in stubs/host/data: /get_settings (settings.json), /getlist (getlist.json, refused
 * with the geo-restricted 404 for the regions in restricted.json), /check?stid= (blacklist.json)
 * and /generate_204. It logs every request, and other servers (the analytics collector) can be
 * mounted on it with addHandler.
 */
package stubs.host.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendStub {

    /** One logged request: its path and its decoded query parameters. */
    public static final class Request {
        public final String path;
        public final Map<String, String> query;

        Request(String path, Map<String, String> query) {
            this.path = path;
            this.query = query;
        }

        @Override
        public String toString() {
            return path + " " + query;
        }
    }

    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final File mDataDir;
    private final int mVpnPort;
    private final String mVpnPassword;
    private final Map<String, HttpHandler> mHandlers = new ConcurrentHashMap<>();
    private final List<Request> mRequests = new CopyOnWriteArrayList<>();
    private volatile boolean mDown;
    private volatile boolean mSpeedTestFails;

    /** Serves the data files of stubs/host/data under the working directory (the project root). */
    public BackendStub(int vpnPort, String vpnPassword) throws IOException {
        this(vpnPort, vpnPassword, new File("stubs/host/data"));
    }

    /**
     * Starts at once. Every LinkConfig of /getlist gets the VPN-server stand-in's port and
     * password, which are only known when it runs.
     */
    public BackendStub(int vpnPort, String vpnPassword, File dataDir) throws IOException {
        mVpnPort = vpnPort;
        mVpnPassword = vpnPassword;
        mDataDir = dataDir;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(mExecutor);
        mServer.start();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** The value for the freefirevpn.host setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Mounts another server's handler on [path] (exact match); the down switch leaves it alone. */
    public void addHandler(String path, HttpHandler handler) {
        mHandlers.put(path, handler);
    }

    /** Every request so far, oldest first. */
    public List<Request> getRequests() {
        return new ArrayList<>(mRequests);
    }

    /** While down, every backend path answers 500. */
    public void setDown(boolean down) {
        mDown = down;
    }

    /** While set, /generate_204 answers 500, so the speed test fails. */
    public void setSpeedTestFails(boolean fails) {
        mSpeedTestFails = fails;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        mRequests.add(new Request(path, query));
        HttpHandler handler = mHandlers.get(path);
        if (handler != null) {
            handler.handle(exchange);
            return;
        }
        try {
            if (mDown) {
                send(exchange, 500, "text/plain", "backend down");
                return;
            }
            switch (path) {
                case "/get_settings":
                    send(exchange, 200, "application/json", read("settings.json"));
                    break;
                case "/getlist":
                    serverList(exchange, query);
                    break;
                case "/check":
                    // "1": the stid is on the black list; "0": it is not.
                    String stid = query.getOrDefault("stid", "");
                    send(exchange, 200, "text/plain", contains(readJson("blacklist.json").getAsJsonArray(), stid) ? "1" : "0");
                    break;
                case "/generate_204":
                    if (mSpeedTestFails) {
                        send(exchange, 500, "text/plain", "speed test failure");
                    } else {
                        exchange.sendResponseHeaders(204, -1);
                        exchange.close();
                    }
                    break;
                default:
                    send(exchange, 404, "text/plain", "not found");
            }
        } catch (IOException | RuntimeException e) {
            // A broken data file shows up in the test output, not only as a dropped connection.
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The region comes from the request's rgn (country) or mcc (SIM). */
    private void serverList(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject restricted = readJson("restricted.json").getAsJsonObject();
        if (contains(restricted.getAsJsonArray("rgn"), query.getOrDefault("rgn", ""))
                || contains(restricted.getAsJsonArray("mcc"), query.getOrDefault("mcc", ""))) {
            exchange.getResponseHeaders().set("X-API-Service-Unavailable", "geo-restricted");
            send(exchange, 404, "text/plain", "geo-restricted");
            return;
        }
        JsonObject list = readJson("getlist.json").getAsJsonObject();
        for (JsonElement group : list.getAsJsonArray("serverList")) {
            for (JsonElement config : group.getAsJsonObject().getAsJsonArray("configs")) {
                JsonArray ports = new JsonArray();
                ports.add(mVpnPort);
                config.getAsJsonObject().add("mServerPort", ports);
                config.getAsJsonObject().addProperty("mPassword", mVpnPassword);
            }
        }
        send(exchange, 200, "application/json", list.toString());
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement e : values) {
            if (e.getAsString().equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(mDataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(read(name));
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return query;
        for (String pair : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
