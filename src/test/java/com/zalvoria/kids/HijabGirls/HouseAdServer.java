package com.zalvoria.kids.HijabGirls;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Serves stubs/house-ad, the house-ad server's stand-in, on this machine's port 80. */
public final class HouseAdServer implements AutoCloseable {
    private final HttpServer server;

    public HouseAdServer() throws Exception {
        Path root = Paths.get("stubs/house-ad").toAbsolutePath();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            // The leading slash is cut before resolving; after normalize, a path that leaves root,
            // such as "/../x", fails startsWith and gets 404, as does a folder.
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            // A length of -1 sends no body, so the empty array written below adds nothing.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
