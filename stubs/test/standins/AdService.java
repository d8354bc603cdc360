// Stand-in for the ad service that the splash calls (pages getalladswithadid.php and
// updatedownloadcount.php), which cannot be had here: a loopback HTTP server that answers each
// page with the body that the run gives it and records every call (page and form body).
// Point AdConfig.serviceBaseUrl at baseUrl() to use it.
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdService implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public AdService() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String page = path.substring(path.lastIndexOf('/') + 1);
                calls.add(page + " " + read(exchange.getRequestBody()));
                String answer = answers.get(page);
                byte[] body = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** The page answers this body from now on. */
    public void answer(String page, String body) {
        answers.put(page, body);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/prank_adservice/";
    }

    /** The calls made to the page so far. */
    public int count(String page) {
        int n = 0;
        synchronized (calls) {
            for (String call : calls) {
                if (call.startsWith(page + " ")) n++;
            }
        }
        return n;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
