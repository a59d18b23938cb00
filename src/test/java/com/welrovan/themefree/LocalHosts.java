package com.welrovan.themefree;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Serves the app's remote hosts from a folder on this machine: a request for https://HOST/PATH is answered by a
 * local HTTP server on 127.0.0.1 with the file ROOT/HOST/PATH. Other https hosts fail: no network is reached.
 */
public final class LocalHosts {
    static final List<String> HOSTS = List.of("themes.example", "content.example", "raw.githubusercontent.com");
    private static HttpServer server;
    private static Path root;

    private LocalHosts() {
    }

    /** Starts the server (once per JVM) and serves files from the given folder. */
    public static synchronized void serve(Path folder) throws IOException {
        // Set before the early return, so a later call switches the folder that the running server
        // reads.
        root = folder;
        // URL.setURLStreamHandlerFactory may be called only once per JVM (a second call throws an
        // Error), so the server and factory are set up only once.
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Drops the leading slash, so /themes.example/a.json resolves to
                // ROOT/themes.example/a.json. A normalized path outside ROOT, a directory or a
                // missing file gets 404.
                Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                byte[] body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
                // A length of -1 sends headers with no body.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
                exchange.close();
            }
        });
        server.start();
        int port = server.getAddress().getPort();
        URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
            @Override
            public URLStreamHandler createURLStreamHandler(String protocol) {
                // Returning null leaves other protocols to the JDK's default handlers, so the http
                // URL opened below does not come back here.
                return !"https".equals(protocol) ? null : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        return openConnection(url, null);
                    }

                    @Override
                    protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
                        if (!HOSTS.contains(url.getHost())) throw new IOException("no network: " + url);
                        String query = url.getQuery() == null ? "" : "?" + url.getQuery();
                        return new URL("http", "127.0.0.1", port, "/" + url.getHost() + url.getPath() + query)
                                .openConnection(Proxy.NO_PROXY);
                    }
                };
            }
        });
    }
}
