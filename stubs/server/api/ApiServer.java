// Stand-in for the app's API server and the ICP lookup service (outside servers): answers from the data files beside it.
package api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GET api/getPolicyInfo?umengid=…: the page named for umengid in policies.properties (code 200), else
 * code 404; GET m/&lt;page&gt;: a named page from pages/; GET api/icp?name=…: the records of icp.json
 * whose licence or app name is name, as data.list (a JSON array text), else code 404;
 * GET api/feedback?content=…: keeps the text in {@link #feedback}.
 */
public class ApiServer {
    public final Properties policies = new Properties();
    public final List<String> feedback = new CopyOnWriteArrayList<>();
    private final JsonArray icp;
    private final HttpServer server;

    /** Serves on port, 0 for a free one; main runs it on 8080, where the shipped settings point. */
    public ApiServer(int port) throws IOException {
        policies.load(reader("policies.properties"));
        icp = new Gson().fromJson(reader("icp.json"), JsonArray.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new ApiServer(8080);
    }

    /** The base address, e.g. http://127.0.0.1:12345/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static InputStreamReader reader(String name) {
        return new InputStreamReader(ApiServer.class.getResourceAsStream("/api/" + name), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 404);
        if (path.equals("/api/getPolicyInfo")) {
            String page = policies.getProperty(String.valueOf(query.get("umengid")));
            if (page != null) {
                JsonObject obj = new JsonObject();
                obj.addProperty("pageUrl", page);
                answer.addProperty("code", 200);
                answer.add("obj", obj);
            }
        } else if (path.equals("/api/icp")) {
            JsonArray list = new JsonArray();
            String name = query.get("name");
            for (JsonElement record : icp) {
                JsonObject r = record.getAsJsonObject();
                if (r.get("serviceLicence").getAsString().equals(name) || r.get("serviceName").getAsString().equals(name)) {
                    list.add(r);
                }
            }
            if (list.size() > 0) {
                JsonObject data = new JsonObject();
                data.addProperty("list", list.toString());
                answer.addProperty("code", 200);
                answer.add("data", data);
            }
        } else if (path.equals("/api/feedback") && query.containsKey("content")) {
            feedback.add(query.get("content"));
            answer.addProperty("code", 200);
        } else if (path.startsWith("/m/") && policies.containsValue(path.substring(3))) {
            try (InputStream page = ApiServer.class.getResourceAsStream("/api/pages/" + path.substring(3))) {
                send(exchange, 200, "text/html; charset=utf-8", page.readAllBytes());
            }
            return;
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
