// Stand-in for the app's backend: the server API the app calls, on the JDK's HTTP server on this machine.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers POST /api/push/register: the push token in the JSON body is recorded for the session
 * named by the belrivia_session cookie. Answers POST /api/google-play/verify: a purchase of one of
 * the four subscriptions, by the account named in the bearer token, is accepted with its tier. Listens on localhost, on the port given by the system
 * property acme.server.port (8878 by default; 0 picks a free one).
 */
public final class LocalBackend implements HttpHandler {
    /** The subscriptions in tier order: tier 1 first. */
    private static final List<String> PLANS = List.of("belrivia_local", "belrivia_priority", "belrivia_business_plus", "belrivia_business_spotlight");

    public final HttpServer server;
    /** The last registered push token of each session. */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** Registrations accepted so far. */
    public final AtomicInteger registrations = new AtomicInteger();

    public LocalBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        LocalBackend backend = new LocalBackend(Integer.getInteger("acme.server.port", 8878));
        System.out.println("Backend listening on http://localhost:" + backend.server.getAddress().getPort());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        int status;
        try {
            JSONObject body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                body = null;
            }
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod())) status = error(reply, 405, "Use POST.");
            else if (body == null) status = error(reply, 400, "The body must be a JSON object.");
            else if (path.equals("/api/push/register")) status = register(exchange, body, reply);
            else if (path.equals("/api/google-play/verify")) status = verify(exchange, body, reply);
            else status = error(reply, 404, "No such endpoint: " + path);
        } catch (Exception e) {
            status = error(reply, 500, String.valueOf(e));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
    }

    private int register(HttpExchange exchange, JSONObject body, JSONObject reply) throws Exception {
        String session = null;
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null)
            for (String part : cookie.split(";"))
                if (part.trim().startsWith("belrivia_session=")) session = part.trim().substring("belrivia_session=".length());
        if (session == null || session.isEmpty()) return error(reply, 401, "Sign in first.");
        String token = body.optString("token", "");
        if (token.isEmpty()) return error(reply, 400, "A push token is required.");
        String platform = body.optString("platform", "unknown");
        pushTokens.put(session, token);
        registrations.incrementAndGet();
        System.out.println("push: registered " + platform + " token " + token);
        reply.put("ok", true).put("platform", platform);
        return 200;
    }

    private int verify(HttpExchange exchange, JSONObject body, JSONObject reply) throws Exception {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String account = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : "";
        if (account.isEmpty()) return error(reply, 401, "Sign in before verifying a purchase.");
        String token = body.optString("purchase_token", "");
        if (token.isEmpty()) return error(reply, 400, "A purchase token is required.");
        JSONArray products = body.optJSONArray("product_ids");
        if (products == null || products.length() == 0) return error(reply, 400, "The purchase names no product.");
        for (int i = 0; i < products.length(); i++)
            if (!PLANS.contains(products.optString(i))) return error(reply, 400, "Not a subscription plan: " + products.optString(i));
        String product = products.getString(0);
        int tier = PLANS.indexOf(product) + 1;
        System.out.println("verify: " + product + " (tier " + tier + ") for " + account);
        reply.put("ok", true).put("account", account).put("product_id", product).put("tier", tier)
                .put("order_id", body.optString("order_id", "")).put("purchase_token", token);
        return 200;
    }

    private static int error(JSONObject reply, int status, String message) {
        try { reply.put("error", message); } catch (Exception ignored) {}
        return status;
    }
}
