/*
 * Stand-in server: stands in for the app's HTTP back ends on the *.example hosts (template API, upload,
 * red point, push, and the areas that add their endpoints), which can't be had here. It runs on a free
 * loopback port with in-memory state; each endpoint computes its answer from the request and that state.
 * The app reaches it through the host setting (system property "app.host", see HostSetting).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** The system property that the app's HostSetting reads. */
    public static final String HOST_PROPERTY = "app.host";

    /** One request, as an endpoint sees it. */
    public static class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            host = exchange.getRequestHeaders().getFirst("Host");
            path = exchange.getRequestURI().getPath();
            query = parseForm(exchange.getRequestURI().getRawQuery());
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            body = readAll(exchange.getRequestBody());
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The url-encoded form of a POST body. */
        public Map<String, String> form() {
            return parseForm(text());
        }
    }

    /** One answer: status, content type and body. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Endpoint {
        Reply handle(Request request) throws IOException;
    }

    private static StandInServer shared;

    private final HttpServer server;
    private final Map<String, Endpoint> routes = new LinkedHashMap<>();

    /** Starts a server on a free loopback port with every area's endpoints. */
    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        BaseEndpoints.register(this);
        ModulationEndpoints.register(this);
        ShellEndpoints.register(this);
        CardEndpoints.register(this);
        MutuallyEndpoints.register(this);
        PassportEndpoints.register(this);
        SdkEndpoints.register(this);
        CheckinEndpoints.register(this);
        MutualPayEndpoints.register(this);
        InquiryMspEndpoints.register(this);
        MutualPlansEndpoints.register(this);
        EnterpriseEndpoints.register(this);
        server.start();
    }

    /** The server of this JVM, started on first use, with the host setting pointed at it. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = new StandInServer();
        }
        System.setProperty(HOST_PROPERTY, shared.url());
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Routes "METHOD /path"; a path ending in "/" routes every path below it. */
    public void route(String method, String path, Endpoint endpoint) {
        routes.put(method + " " + path, endpoint);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            String key = request.method + " " + request.path;
            Endpoint endpoint = routes.get(key);
            for (Map.Entry<String, Endpoint> route : routes.entrySet()) {
                if (endpoint == null && route.getKey().endsWith("/") && key.startsWith(route.getKey())) {
                    endpoint = route.getValue();
                }
            }
            reply = endpoint == null ? new Reply(404, "text/plain", ("no endpoint for " + request.path).getBytes(StandardCharsets.UTF_8))
                    : endpoint.handle(request);
        } catch (RuntimeException e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
