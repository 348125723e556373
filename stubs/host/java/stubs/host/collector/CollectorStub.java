// Stand-in for the analytics collector (the server the in-house analytics SDK uploads to). It is a
// stand-in: mounted on the backend stand-in's server at PATH, it records what it receives.
package stubs.host.collector;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the SDK's uploads: POST {@link #PATH} with a JSON array of events, each
 * {"#event_name": ..., "#event_time": ..., "#stid": ..., "properties": {...}, ...}. It records every
 * event of an accepted upload and answers 200; while refusing it records nothing and answers 500,
 * so the SDK keeps the events for its next flush.
 */
public class CollectorStub implements HttpHandler {

    /** The SDK's upload path (TrackerEngine.UPLOAD_PATH). */
    public static final String PATH = "/upload";

    /** One received event. */
    public static final class Event {
        public final String name;
        public final JsonObject properties;
        /** The whole event as sent. */
        public final JsonObject body;

        Event(JsonObject body) {
            this.body = body;
            this.name = body.get("#event_name").getAsString();
            this.properties = body.has("properties") ? body.getAsJsonObject("properties") : new JsonObject();
        }
    }

    private final List<Event> mEvents = new ArrayList<>();
    private volatile boolean mRefusing;

    /** While true, uploads are answered 500 and not recorded. */
    public void setRefusing(boolean refusing) {
        mRefusing = refusing;
    }

    /** The events received so far, in arrival order. */
    public synchronized List<Event> events() {
        return new ArrayList<>(mEvents);
    }

    /** The events received so far with this name. */
    public synchronized List<Event> events(String name) {
        List<Event> named = new ArrayList<>();
        for (Event event : mEvents) {
            if (event.name.equals(name)) named.add(event);
        }
        return named;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        int code;
        if (!"POST".equals(exchange.getRequestMethod())) {
            code = 405;
        } else if (mRefusing) {
            code = 500;
        } else {
            record(body);
            code = 200;
        }
        byte[] answer = (code == 200 ? "{\"code\":0}" : "{\"code\":" + code + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private synchronized void record(String body) {
        for (JsonElement element : JsonParser.parseString(body).getAsJsonArray()) {
            mEvents.add(new Event(element.getAsJsonObject()));
        }
    }
}
