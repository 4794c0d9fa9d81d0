/* Stand-in for the app's backend (its own server is not part of the project): see BackendServer. */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend: the {@code api/...} calls (envelope {code, msg, result, time},
 * code "200" = success) plus the files its data points at under {@code files/...}, on
 * 127.0.0.1. Port from system property {@code backend.port} (default 8080, 0 = any free port);
 * seed data from {@code backend.seed} (default stubs/server/stubs/backend/seed.json, else the
 * class path). A sent barrage is also published to MQTT topic {@code live/<liveRoomId>}, a live's
 * new like count to {@code live/<liveRoomId>/like/<liveId>}, on {@code backend.mqtt} (default
 * tcp://127.0.0.1:1883) when a broker answers there.
 */
public class BackendServer {

    private static final String DEFAULT_SEED = "stubs/server/stubs/backend/seed.json";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern RANGE = Pattern.compile("(?i)\r\nrange: *bytes=(\\d+)-(\\d*)");

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final BackendStore store;
    private final Map<String, byte[]> fileCache = new ConcurrentHashMap<>();
    /**
     * Host of the audio clips (seed placeholder {audio}): HttpServer spells its length header
     * "Content-length", and the app's downloader (Aria) looks "Content-Length" up by exact name in
     * the header map of a JDK client, which is case-sensitive (Android's is not). This host writes
     * it as usual.
     */
    private final ServerSocket audioHost;
    private final String mqttUrl = System.getProperty("backend.mqtt", "tcp://127.0.0.1:1883");
    private MqttClient mqtt;
    private long mqttRetryAt;

    private BackendServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        audioHost = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        store = new BackendStore(readSeed().replace("{audio}", "http://127.0.0.1:" + audioHost.getLocalPort() + "/"),
                "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        store.publisher = this::publish;
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
        Thread audio = new Thread(this::serveAudio, "backend-audio");
        audio.setDaemon(true);
        audio.start();
    }

    /** Starts a server on the port (0 = any free port); see {@link #port()}. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(Integer.getInteger("backend.port", 8080));
        System.out.println("[backend] listening on " + server.baseUrl() + " (api.base.url)");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:&lt;port&gt;/ — the value for the app's api.base.url. */
    public String baseUrl() {
        return store.baseUrl();
    }

    public BackendStore store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        try {
            audioHost.close();
        } catch (IOException ignored) {
            // already closed
        }
        executor.shutdownNow();
        synchronized (this) {
            try {
                if (mqtt != null) mqtt.disconnectForcibly(500);
            } catch (Exception ignored) {
                // already gone
            }
        }
    }

    private static String readSeed() throws IOException {
        Path path = Paths.get(System.getProperty("backend.seed", DEFAULT_SEED));
        if (Files.exists(path)) return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed data not found: " + path.toAbsolutePath());
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                api(ex, path.substring("/api/".length()));
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/share/")) { // the shareLink pages in its data
                send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>calrelia</title></head><body>"
                        + path.substring(7).replaceAll("[^A-Za-z0-9/]", "") + "</body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", envelope("500", String.valueOf(e), JsonNull.INSTANCE));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String call) throws IOException {
        BackendStore.Request r = new BackendStore.Request();
        parseQuery(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        }
        r.memberId = ex.getRequestHeaders().getFirst("memberId");
        r.token = ex.getRequestHeaders().getFirst("token");
        byte[] out;
        synchronized (store) {
            try {
                out = envelope("200", "success", store.call(call, r));
            } catch (BackendStore.ApiError e) {
                out = envelope(e.code, e.getMessage(), JsonNull.INSTANCE);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", out);
    }

    private static byte[] envelope(String code, String msg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("result", result);
        o.addProperty("time", String.valueOf(System.currentTimeMillis()));
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private void file(HttpExchange ex, String name) throws IOException {
        byte[] bytes = null;
        String type = "application/octet-stream";
        try {
            if (name.startsWith("img/") && name.endsWith(".png")) {
                bytes = fileCache.computeIfAbsent(name, n -> {
                    try {
                        return StaticFiles.png(n.substring(4, n.length() - 4));
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                });
                type = "image/png";
            } else if (name.startsWith("audio/") && name.endsWith(".wav")) {
                bytes = fileCache.computeIfAbsent(name, n -> StaticFiles.wav(n));
                type = "audio/wav";
            } else if (name.equals("apk/calrelia.apk")) {
                synchronized (store) {
                    bytes = StaticFiles.apk(store.data().getAsJsonObject("upgrade").get("versionName").getAsString());
                }
                type = "application/vnd.android.package-archive";
            } else if (name.startsWith("live/") && name.endsWith(".m3u8")) {
                bytes = StaticFiles.playlist();
                type = "application/vnd.apple.mpegurl";
            } else if (name.startsWith("upload/")) {
                synchronized (store) {
                    bytes = store.upload(name.substring(7));
                }
                type = "image/jpeg";
            }
        } catch (IllegalStateException e) {
            bytes = null;
        }
        if (bytes == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, bytes);
    }

    /** The audio host: answers GET /files/audio/NAME.wav, whole or a requested byte range, one connection at a time. */
    private void serveAudio() {
        while (!audioHost.isClosed()) {
            try (Socket socket = audioHost.accept()) {
                socket.setSoTimeout(5000);
                InputStream in = socket.getInputStream();
                ByteArrayOutputStream head = new ByteArrayOutputStream();
                int b;
                while ((b = in.read()) >= 0) {
                    head.write(b);
                    byte[] h = head.toByteArray();
                    if (h.length >= 4 && h[h.length - 4] == '\r' && h[h.length - 3] == '\n' && h[h.length - 2] == '\r' && h[h.length - 1] == '\n') break;
                }
                String request = head.toString(StandardCharsets.ISO_8859_1);
                String[] line = request.split("\r\n", 2)[0].split(" ");
                String path = line.length > 1 ? line[1].split("\\?", 2)[0] : "";
                byte[] body = path.startsWith("/files/audio/") && path.endsWith(".wav")
                        ? fileCache.computeIfAbsent(path.substring(7), StaticFiles::wav) : null;
                String status = body == null ? "404 Not Found" : "200 OK";
                String ranges = "";
                Matcher range = RANGE.matcher(request);
                if (body != null && range.find()) {
                    int from = Integer.parseInt(range.group(1));
                    int to = range.group(2).isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(range.group(2)), body.length - 1);
                    ranges = "\r\nContent-Range: bytes " + from + "-" + to + "/" + body.length;
                    body = Arrays.copyOfRange(body, from, to + 1);
                    status = "206 Partial Content";
                }
                if (body == null) body = "not found".getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + (status.startsWith("404") ? "text/plain" : "audio/wav\r\nAccept-Ranges: bytes")
                        + ranges + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                if (!"HEAD".equals(line[0])) out.write(body);
                out.flush();
            } catch (IOException | RuntimeException e) {
                if (audioHost.isClosed()) return;
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts become parameters; the part named "file" becomes the upload. */
    private static void parseMultipart(byte[] body, String boundary, BackendStore.Request r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null || "file".equals(name)) {
                r.file = content;
                r.fileName = fileName;
            } else if (name != null) {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String attr) {
        Matcher m = Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- MQTT

    /** Publishes when a broker answers; without one it skips (and tries again after 10 s). */
    private synchronized void publish(String topic, String payload) {
        try {
            if (mqtt == null || !mqtt.isConnected()) {
                if (System.currentTimeMillis() < mqttRetryAt) return;
                MqttClient client = new MqttClient(mqttUrl, "calrelia-backend-" + port(), new MemoryPersistence());
                MqttConnectOptions options = new MqttConnectOptions();
                options.setConnectionTimeout(2);
                options.setCleanSession(true);
                client.connect(options);
                mqtt = client;
            }
            mqtt.publish(topic, new MqttMessage(payload.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            mqttRetryAt = System.currentTimeMillis() + 10_000;
            System.out.println("[backend] no MQTT broker at " + mqttUrl + ", " + topic + " not published (" + e.getMessage() + ")");
        }
    }
}
