// Stand-in for the app's backend (a game's server, not rebuilt): a small HTTP server that answers
// every endpoint of data/api/API.java and com.obdetor.api.API in the JSON shapes the app reads.
// Its state lives in memory, seeded from backend/seed.json, and every answer is computed from it:
// fantasy points from the innings lines and the scoring rules, ranks and leaderboards from the
// teams' points, leagues and groups from their members.
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Serves HTTP on the loopback address only: each exchange is parsed into a Request (decoded query,
 * the X-User-Email and X-User-Token headers, the fully read body), routed while holding the
 * Store's monitor so that dispatches never overlap, and written back from a Reply. Any exception
 * while parsing or routing is printed and answered with status 500 and a JSON body whose success
 * is false. An empty reply body is sent with a response length of -1, so no body is sent at all.
 * Each call to start reads the seed resource afresh into a new Store.
 */
public class StandInBackend {
    static final ObjectMapper JSON = new ObjectMapper();
    private final HttpServer server;
    private final Store store;

    private StandInBackend(int port) throws IOException {
        store = new Store(JSON.readTree(StandInBackend.class.getResourceAsStream("/backend/seed.json")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a fresh stand-in, seeded anew, on 127.0.0.1:port. */
    public static StandInBackend start(int port) throws IOException {
        StandInBackend backend = new StandInBackend(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The state, for tests that look at what the app sent. */
    public Store store() {
        return store;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Stand-in backend on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            synchronized (store) {
                reply = new Routes(store, request).dispatch();
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, message(false, "generic_error_message"));
        }
        byte[] body = reply.body;
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    static ObjectNode message(boolean success, String message) {
        ObjectNode node = JSON.createObjectNode();
        node.put("success", success);
        node.put("message", message);
        return node;
    }

    /** What the app sent: method, path, query, the signed-in user's headers and the body. */
    static class Request {
        final String method;
        final String path;
        final String host;
        final Map<String, String> query = new HashMap<>();
        final String email;
        final String token;
        final String contentType;
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            host = exchange.getRequestHeaders().getFirst("Host");
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            email = exchange.getRequestHeaders().getFirst("X-User-Email");
            token = exchange.getRequestHeaders().getFirst("X-User-Token");
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = type == null ? "" : type;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                body = out.toByteArray();
            }
        }

        JsonNode json() throws IOException {
            return body.length == 0 ? JSON.createObjectNode() : JSON.readTree(body);
        }

        /** The content of the multipart part that carries a file name. */
        byte[] filePart() {
            String boundary = "--" + contentType.replaceAll(".*boundary=", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote(boundary))) {
                int headersEnd = part.indexOf("\r\n\r\n");
                if (headersEnd > 0 && part.substring(0, headersEnd).contains("filename=")) {
                    String content = part.substring(headersEnd + 4);
                    if (content.endsWith("\r\n")) {
                        content = content.substring(0, content.length() - 2);
                    }
                    return content.getBytes(StandardCharsets.ISO_8859_1);
                }
            }
            return new byte[0];
        }
    }

    static class Reply {
        final int status;
        final byte[] body;
        final String contentType;

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        static Reply json(int status, JsonNode node) {
            try {
                return new Reply(status, JSON.writeValueAsBytes(node), "application/json");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        static Reply ok(JsonNode node) {
            return json(200, node);
        }
    }
}
