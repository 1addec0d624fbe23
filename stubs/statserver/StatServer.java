/*
 * Serves on the loopback address only, keeps bodies that parse as JSON in reports, and always
 * replies with HTTP status 200, putting 200 or 400 in the JSON body instead; port 0 picks a free
 * port, which url() reports.
 */
package statserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the stats server, on 127.0.0.1: it keeps and prints each POSTed report and answers
 * {"code":200} for a JSON body, {"code":400} otherwise. Run it with the port as the argument
 * (8099 when none is given).
 */
public class StatServer {
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public StatServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/boot-api/sdk/api";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int code = 200;
        try {
            new JSONObject(body);
            reports.add(body);
        } catch (JSONException e) {
            code = 400;
        }
        System.out.println("StatServer " + code + ": " + body);
        byte[] reply = ("{\"code\":" + code + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    public static void main(String[] args) throws IOException {
        StatServer server = new StatServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("StatServer listening: point NetReporter.uploadUrl at " + server.url());
    }
}
