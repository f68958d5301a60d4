/*
 * Stand-in for the game's backend (the p68 user centre), which is not rebuilt here: a small HTTP server on 127.0.0.1
 * answering the two paths that Utils posts to. It checks the sign header against md5(body + time header) and the
 * token, then answers a cuid made from the userid (auth) or a new order number (CreateOrder).
 * Run alone: java -cp target/classes:<gson jar> backend.GameBackend <port>
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicLong;

public class GameBackend {
    private static final AtomicLong ORDERS = new AtomicLong();

    public static void main(String[] args) throws IOException {
        System.out.println("game backend at " + start(Integer.parseInt(args[0])));
    }

    /** Starts the backend on 127.0.0.1 (port 0: a free one) and gives the base address for backend.url. */
    public static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/p68/", GameBackend::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/p68";
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean pay = path.endsWith("/uc/pay/CreateOrder");
        if (!pay && !path.endsWith("/uc/user/auth")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String time = exchange.getRequestHeaders().getFirst("time");
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonElement token = request.get("token");
        JsonObject answer = new JsonObject();
        if (!md5(body + time).equals(exchange.getRequestHeaders().getFirst("sign"))) {
            answer.addProperty("code", 1001);
            answer.addProperty("msg", "sign error");
        } else if (token == null || token.getAsString().isEmpty()
                || pay && !token.getAsString().equals(exchange.getRequestHeaders().getFirst("token"))) {
            answer.addProperty("code", 1003);
            answer.addProperty("msg", "token invalid");
        } else {
            JsonObject data = new JsonObject();
            if (pay) {
                data.addProperty("orderNo", "P68" + request.get("svrNo").getAsString() + "-" + ORDERS.incrementAndGet());
            } else {
                data.addProperty("cuid", "cuid" + request.get("userid").getAsString());
            }
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
            answer.add("data", data);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
