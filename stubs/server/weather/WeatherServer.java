// Stand-in for the weather service (/wtr-v3/weather/all), which cannot be had here: answers from the forecasts in forecast.json by locationKey and days.
package weather;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WeatherServer {
    private final JsonObject forecasts;
    private final HttpServer server;

    /** Serves on the given port of this machine (0: any free port). */
    public WeatherServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(WeatherServer.class.getResourceAsStream("/weather/forecast.json"), StandardCharsets.UTF_8)) {
            forecasts = new Gson().fromJson(in, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wtr-v3/weather/all", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JsonObject found = forecasts.getAsJsonObject(String.valueOf(query.get("locationKey")));
        int days;
        try {
            days = Integer.parseInt(query.getOrDefault("days", "15"));
        } catch (NumberFormatException e) {
            days = -1;
        }
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "{\"status\":405,\"desc\":\"GET only\"}");
        } else if (found == null) {
            send(exchange, 404, "{\"status\":404,\"desc\":\"unknown location\"}");
        } else if (days < 1) {
            send(exchange, 400, "{\"status\":400,\"desc\":\"bad days\"}");
        } else {
            JsonObject answer = found.deepCopy();
            JsonObject daily = answer.getAsJsonObject("forecastDaily");
            for (String series : new String[]{"temperature", "weather"}) {
                JsonArray values = daily.getAsJsonObject(series).getAsJsonArray("value");
                while (values.size() > days) {
                    values.remove(values.size() - 1);
                }
            }
            send(exchange, 200, answer.toString());
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the stand-in on a port (default 8082, the shipped weather_base_url) until killed. */
    public static void main(String[] args) throws IOException {
        new WeatherServer(args.length > 0 ? Integer.parseInt(args[0]) : 8082);
    }
}
