/*
 * Starts at most one in-process HTTP server on the fixed port, first taking the port through
 * StandInPorts and then registering stop so the port can be handed back. If binding fails,
 * ensureRunning returns quietly and leaves server null. Each request under /ums/ is read whole,
 * kept as "path body" in the shared received list under the class lock, and answered {"flag":1}.
 * /getPointConfig is answered instead from that list: the last /savePointConfig record for each
 * localid and the distinct /postClientData versions.
 */
package com.evtanix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the usage-analytics server, which can't be had here: an HTTP server on
 * 127.0.0.1:{@link #PORT} that takes each record the analytics agent posts under /ums/ (client
 * data, user ids, events, the history file's records, the points the tagging tool saves) and keeps
 * it, as "path body", for a reader; /getPointConfig answers the points saved and the app versions
 * that client data named.
 */
public final class UmsServer {
    public static final int PORT = 18606;
    public static final String URL_PREFIX = "http://" + TradeServer.HOST + ":" + PORT + "/ums";

    private static HttpServer server;
    private static final List<String> received = new ArrayList<>();

    private UmsServer() {
    }

    public static synchronized void ensureRunning() {
        if (server != null) {
            return;
        }
        StandInPorts.takeOver(PORT);
        try {
            server = HttpServer.create(new InetSocketAddress(TradeServer.HOST, PORT), 0);
        } catch (IOException e) {
            return; // another process's stand-in answers
        }
        server.createContext("/ums/", UmsServer::handle);
        server.start();
        StandInPorts.hold(PORT, UmsServer::stop);
    }

    /** Lets the port go, for another sandbox's copy (see {@link StandInPorts}). */
    private static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    public static synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        String path = exchange.getRequestURI().getPath().substring("/ums".length());
        String reply = "{\"flag\":1}";
        synchronized (UmsServer.class) {
            received.add(path + " " + body.toString("utf-8"));
            if (path.equals("/getPointConfig")) {
                reply = pointConfig();
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The visual points saved (/savePointConfig, the last for each view path) and the app versions seen in client data. */
    private static String pointConfig() {
        Map<String, JSONObject> points = new LinkedHashMap<>();
        Set<String> versions = new LinkedHashSet<>();
        for (String record : received) {
            String path = record.substring(0, record.indexOf(' '));
            try {
                JSONObject data = new JSONObject(record.substring(record.indexOf(' ') + 1));
                if (path.equals("/savePointConfig")) {
                    points.put(data.optString("localid"), data);
                } else if (path.equals("/postClientData")) {
                    versions.add(data.optString("version"));
                }
            } catch (JSONException e) {
                // not a record of either
            }
        }
        try {
            return new JSONObject().put("flag", 1).put("points", new JSONArray(points.values()))
                    .put("versions", new JSONArray(versions)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
