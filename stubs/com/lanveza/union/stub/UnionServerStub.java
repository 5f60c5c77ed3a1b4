/*
 * STAND-IN for the Lanveza union server, which cannot be had here. A small working replacement
 * on loopback, plain JDK, with its state in memory: init config, login token check, pay order,
 * pay notification (what MockView's "mock pay" posts to), role report, event tracking and the
 * version check. Every answer is JSON computed from the request and that state; the SDK
 * URL-decodes each answer before parsing it, so the values it makes hold no '+' or '%'.
 *
 * Start: java stubs/com/lanveza/union/stub/UnionServerStub.java [port (18090)] [latest version (1.0)]
 */
package com.lanveza.union.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UnionServerStub {
    public static final int DEFAULT_PORT = 18090;

    /** The newest game version that the version check offers. */
    public volatile String latestVersion;
    /** tradeId to the order's fields, with "paid" "true" once notified. */
    public final Map<String, Map<String, String>> orders = Collections.synchronizedMap(new HashMap<>());
    public final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());
    /** appId|channelId|channelAccountId to the union account id. */
    private final Map<String, String> accountIds = new HashMap<>();
    /** Union account id to the token last issued to it. */
    private final Map<String, String> tokens = new HashMap<>();
    private final HttpServer server;

    public UnionServerStub(int port, String latestVersion) throws IOException {
        this.latestVersion = latestVersion;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/union/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new UnionServerStub(port, args.length > 1 ? args[1] : "1.0").start();
        System.out.println("union server stand-in on http://127.0.0.1:" + port + "/union/");
    }

    public void start() {
        server.start();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = form(exchange.getRequestBody());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/union/";
        String answer;
        switch (exchange.getRequestURI().getPath().substring("/union/".length())) {
            case "init":
                answer = init(p, base);
                break;
            case "login":
                answer = login(p);
                break;
            case "pay":
                answer = pay(p, base);
                break;
            case "notify":
                answer = notifyPaid(p);
                break;
            case "role":
                if (!validToken(p)) {
                    answer = result(401, "token invalid", null);
                } else {
                    roles.add(p);
                    answer = result(200, "role saved", null);
                }
                break;
            case "track":
                events.add(p);
                answer = result(200, "event saved", null);
                break;
            case "version":
                answer = json("code", 100, "update", json("version", latestVersion,
                        "url", base + "download/" + latestVersion)).toString();
                break;
            default:
                answer = result(404, "unknown path", null);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String init(Map<String, String> p, String base) {
        if (p.get("appId").isEmpty() || p.get("channelId").isEmpty()) {
            return result(400, "appId and channelId are required", null);
        }
        return result(200, "ok", json(
                "clientInvokeUrl", json("login", base + "login", "payment", base + "pay", "roleReport", base + "role"),
                "channelConfig", json("appId", p.get("appId"), "channelId", p.get("channelId"))));
    }

    private String login(Map<String, String> p) {
        if (p.get("channelToken").isEmpty()) {
            return result(401, "channel token is empty", null);
        }
        String key = p.get("appId") + "|" + p.get("channelId") + "|" + p.get("channelAccountId");
        String accountId = accountIds.computeIfAbsent(key, k -> String.valueOf(100000 + accountIds.size() + 1));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(accountId, token);
        return result(200, "ok", json("accountId", accountId, "channelAccountId", p.get("channelAccountId"),
                "appId", p.get("appId"), "channelId", p.get("channelId"), "token", token,
                "channelUsername", p.get("channelUsername"), "channelNickname", p.get("channelNickname"),
                "channelExtension", p.get("channelExtension")));
    }

    private String pay(Map<String, String> p, String base) {
        if (!validToken(p)) {
            return result(401, "token invalid", null);
        }
        String tradeId = "T" + (orders.size() + 1) + "x" + System.currentTimeMillis();
        Map<String, String> order = new HashMap<>(p);
        order.put("paid", "false");
        orders.put(tradeId, order);
        return result(200, "ok", json("tradeId", tradeId, "channelExtension", base + "notify"));
    }

    private String notifyPaid(Map<String, String> p) {
        Map<String, String> order = orders.get(p.get("tradeId"));
        if (order == null) {
            return result(404, "unknown order", null);
        }
        if ("true".equals(order.get("paid"))) {
            return result(409, "order already paid", null);
        }
        order.put("paid", "true");
        order.put("channelOrderId", p.get("channelOrderId"));
        return result(200, "paid", null);
    }

    private boolean validToken(Map<String, String> p) {
        String token = tokens.get(p.get("accountId"));
        return token != null && token.equals(p.get("token"));
    }

    /** The form fields of a POST body; a field that was not sent reads as "". */
    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> fields = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                return getOrDefault(key, "");
            }
        };
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return fields;
    }

    private static String result(int code, String message, CharSequence data) {
        return json("resultCode", code, "message", message, "data", data == null ? json() : data).toString();
    }

    /** A JSON object of key, value pairs: a StringBuilder value is a nested object, a number stays bare. */
    private static StringBuilder json(Object... pairs) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            out.append(i == 0 ? "" : ",").append(quote(pairs[i])).append(':')
                    .append(value instanceof StringBuilder || value instanceof Number ? value : quote(value));
        }
        return out.append('}');
    }

    private static String quote(Object text) {
        return "\"" + String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }
}
