// Stands in for the maker's servers (version check, hot words, online wallpapers, search page):
// serves the files of a folder on 127.0.0.1. Run: java stubs/server/stubserver/StubServer.java DIR PORT
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

public class StubServer {
    private final HttpServer server;

    private StubServer(HttpServer server) {
        this.server = server;
    }

    /** Serves dir's files by request path, GET and POST alike (the query is ignored); port 0 = a free one. */
    public static StubServer start(final File dir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getRequestBody().readAllBytes();
                File file = new File(dir, exchange.getRequestURI().getPath());
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] body = Files.readAllBytes(file.toPath());
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    exchange.getResponseHeaders().set("Content-Type", type != null ? type : "text/plain; charset=utf-8");
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            }
        });
        server.start();
        return new StubServer(server);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Base URL to put into AppConfig, e.g. http://127.0.0.1:8080 */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Serving " + args[0] + " at " + start(new File(args[0]), Integer.parseInt(args[1])).getUrl());
    }
}
