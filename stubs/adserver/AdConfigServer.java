package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the ad-config server (a plain stand-in of the ad service). It answers from the
 * JSON files beside it, read at each request so that edits show at once:
 *   GET /ads_status                        ad_status.json (the seven ad switches)
 *   GET /ads_ids?application_id=ID         ad_units_ID.json, or an empty list for an unknown ID
 * Run from the project root: java stubs/adserver/AdConfigServer.java [port], port 8089 unless
 * given, which is webapi.ApiClient.BASE_URL's.
 */
public class AdConfigServer {
    static final Path DIR = Paths.get("stubs", "adserver");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/ads_status", exchange -> answer(exchange, Files.readString(DIR.resolve("ad_status.json"))));
        server.createContext("/ads_ids", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String id = query != null && query.startsWith("application_id=") ? query.substring(15) : "";
            Path file = DIR.resolve("ad_units_" + id + ".json");
            answer(exchange, id.matches("\\w+") && Files.exists(file) ? Files.readString(file) : "{\"status\":\"1\",\"ad_units\":[]}");
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Ad-config stand-in on http://localhost:" + port + "/");
    }
}
