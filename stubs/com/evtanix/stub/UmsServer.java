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
import java.util.List;

/**
 * Stand-in for the usage-analytics server, which can't be had here: an HTTP server on
 * 127.0.0.1:{@link #PORT} that takes each record the analytics agent posts under /ums/ (client
 * data, user ids, the history file's records) and keeps it, as "path body", for a reader.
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
        try {
            server = HttpServer.create(new InetSocketAddress(TradeServer.HOST, PORT), 0);
        } catch (IOException e) {
            return; // another process's stand-in answers
        }
        server.createContext("/ums/", UmsServer::handle);
        server.start();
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
        synchronized (UmsServer.class) {
            received.add(exchange.getRequestURI().getPath().substring("/ums".length()) + " "
                    + body.toString("utf-8"));
        }
        byte[] reply = "{\"flag\":1}".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
