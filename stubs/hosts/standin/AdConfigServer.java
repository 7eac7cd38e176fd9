/*
 * Stand-in for the ad-config server that SplashActivity's configUrl names, a host that can't be
 * reached here: serves a JSON body (stubs/ad-config.json unless told otherwise) over HTTP on
 * 127.0.0.1, on a free port.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

public class AdConfigServer implements Closeable {
    private final HttpServer server;
    private final AtomicInteger served = new AtomicInteger();

    public AdConfigServer(String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            served.incrementAndGet();
        });
        server.start();
    }

    /** The ad config that ships in stubs/. */
    public static String bundledConfig() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", "ad-config.json")), StandardCharsets.UTF_8);
    }

    /** How many requests were answered. */
    public int served() {
        return served.get();
    }

    /** The value for the app's AdPrefs key CONFIG_URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/notesuniver.json";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
