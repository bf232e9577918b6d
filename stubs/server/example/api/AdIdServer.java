// Replacement for the app's ad-id server (POST http://api.example/api/getAdmobIds), run on this
// machine: it looks the form's package_name up in ad-ids.json beside it and answers that package's
// ids with "status":"success", or "status":"failed" for a package it does not know.
// Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=example.api.AdIdServer -Dexec.args=PORT
package example.api;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;

public class AdIdServer {
    static final String DATA = "stubs/server/example/api/ad-ids.json";

    public static void main(String[] args) throws IOException {
        System.out.println("ad-id server on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/getAdmobIds", exchange -> {
            byte[] answer = answer(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    static String answer(String form) throws IOException {
        try {
            JSONObject ids = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8))
                    .optJSONObject(formValue(form, "package_name"));
            return ids == null ? "{\"status\":\"failed\"}" : ids.put("status", "success").toString();
        } catch (JSONException ex) {
            throw new IOException(ex);
        }
    }

    static String formValue(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], "UTF-8").equals(name)) {
                return URLDecoder.decode(parts[1], "UTF-8");
            }
        }
        return "";
    }
}
