/*
 * Stand-in for the SDK server (which can't be had here): not the real service. On loopback it
 * answers the box-settings request from boxes.properties, keyed by user_id, records and prints
 * each event it receives, and serves the icon files under icons/.
 * Run from the project's root: java stubs/server/sdkserver/SdkServer.java [port] [data folder]
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class SdkServer {

    public static final int DEFAULT_PORT = 18080;

    private final Path dataDir;
    private final HttpServer server;
    private final List<Map<String, String>> events = new ArrayList<>();

    public SdkServer(Path dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sdk/box_info", this::boxInfo);
        server.createContext("/sdk/event_log", this::eventLog);
        server.createContext("/icons/", this::icon);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/server");
        new SdkServer(dataDir, port).start();
        System.out.println("SDK server on http://127.0.0.1:" + port + "/ with data from " + dataDir);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The events received so far, each as its form fields. */
    public synchronized List<Map<String, String>> events() {
        return new ArrayList<>(events);
    }

    private void boxInfo(HttpExchange exchange) throws IOException {
        String userId = form(exchange).get("user_id");
        Properties boxes = new Properties();
        try (Reader in = Files.newBufferedReader(dataDir.resolve("boxes.properties"), StandardCharsets.UTF_8)) {
            boxes.load(in);
        }
        String box = userId == null ? null : boxes.getProperty(userId);
        System.out.println("box_info user_id=" + userId + (box == null ? " refused" : " -> " + box));
        if (box == null) {
            reply(exchange, "{\"status\":0,\"msg\":\"no game box for user " + quote(userId) + "\"}");
        } else {
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            reply(exchange, "{\"status\":1,\"data\":" + box.replace("\"icons/", "\"" + host + "icons/") + "}");
        }
    }

    private void eventLog(HttpExchange exchange) throws IOException {
        Map<String, String> event = form(exchange);
        synchronized (this) {
            events.add(event);
        }
        System.out.println("event " + event);
        reply(exchange, "{\"status\":1,\"data\":{}}");
    }

    private void icon(HttpExchange exchange) throws IOException {
        Path file = dataDir.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, bytes);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        Map<String, String> fields = new TreeMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return fields;
    }

    private static String quote(String text) {
        return String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
