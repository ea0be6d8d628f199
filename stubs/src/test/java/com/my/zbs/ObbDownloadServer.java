// Stand-in for the OBB download server: a loopback HTTP server that serves one file's bytes at
// /shr/obb/<name> and 404 elsewhere. The JVM's own http.proxyHost/http.proxyPort point the
// service's URL at it, so the URL stays as written.
package com.my.zbs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class ObbDownloadServer implements AutoCloseable {
    private final HttpServer server;

    public ObbDownloadServer(String name, byte[] bytes) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/shr/obb/" + name);
            exchange.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
            if (found) {
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @Override
    public void close() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }
}
