// Stand-in for the OBB download server: a loopback HTTPS server for downloads.example, with a
// self-signed certificate made by keytool that the JVM's HTTPS connections trust while it runs. It
// serves one file's bytes at /shr/obb/<name> and 404 elsewhere. It is also the JVM's
// https.proxyHost/https.proxyPort: the TLS session starts on the socket that sent CONNECT, so the
// service's URL stays as written.
package com.my.zbs;

import static java.nio.charset.StandardCharsets.US_ASCII;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class ObbDownloadServer implements AutoCloseable {
    private static final String HOST = "downloads.example";
    private static final char[] PASSWORD = "obb-server".toCharArray();

    private final ServerSocket server;
    private final SSLSocketFactory previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

    public ObbDownloadServer(String name, byte[] bytes) throws Exception {
        SSLContext tls = selfSigned();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        server = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket proxied = server.accept()) {
                    // The CONNECT line is read and ignored, so every proxied host gets this
                    // server's answer, where a real proxy would connect to the host it names.
                    readHead(proxied.getInputStream());
                    proxied.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(US_ASCII));
                    SSLSocket socket = (SSLSocket) tls.getSocketFactory().createSocket(proxied, HOST, 443, true);
                    socket.setUseClientMode(false);
                    // Only the request line is matched: the Host header and any body are ignored,
                    // and each connection serves one request and then closes.
                    boolean found = readHead(socket.getInputStream()).startsWith("GET /shr/obb/" + name + " ");
                    OutputStream out = socket.getOutputStream();
                    out.write(((found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Length: "
                            + (found ? bytes.length : 0) + "\r\nConnection: close\r\n\r\n").getBytes(US_ASCII));
                    out.write(found ? bytes : new byte[0]);
                    socket.close();
                } catch (IOException e) {
                    // The server was closed, or the client gave up on this connection.
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getLocalPort()));
    }

    private static SSLContext selfSigned() throws Exception {
        File store = File.createTempFile("obb-server", ".p12");
        store.delete();
        store.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storepass", new String(PASSWORD), "-alias", HOST, "-keyalg", "EC",
                "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-validity", "1").inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance(store, PASSWORD);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return tls;
    }

    /** Reads a request's head up to its blank line and returns its first line. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString(US_ASCII).endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("connection closed");
            }
            head.write(b);
        }
        return head.toString(US_ASCII).split("\r\n")[0];
    }

    @Override
    public void close() throws IOException {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        server.close();
    }
}
