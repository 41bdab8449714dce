/* Stands in for the public speed-test host that the app's network speed test downloads from, which
   this machine cannot reach: a tiny HTTP server on java.net.ServerSocket (no com.sun classes, so it
   also compiles against the Android jar). GET ...?bytes=N answers N bytes of
   application/octet-stream; a missing or invalid bytes parameter answers 400. One thread per
   connection, keep-alive between requests. Run: java server.DownloadServer [port] (0 = any free
   port; the chosen port is printed). */
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class DownloadServer {
    private static final byte[] CHUNK = new byte[64 * 1024];

    private final ServerSocket serverSocket;
    private final Set<Socket> connections = Collections.synchronizedSet(new HashSet<Socket>());
    private volatile boolean closed;

    public DownloadServer(int port) throws IOException {
        serverSocket = new ServerSocket(port);
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Accepts connections on a daemon thread until close(). */
    public void start() {
        Thread acceptor = new Thread(this::acceptLoop, "DownloadServer-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void close() {
        closed = true;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (connections) {
            for (Socket socket : connections) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            connections.clear();
        }
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket socket = serverSocket.accept();
                connections.add(socket);
                Thread worker = new Thread(() -> serve(socket), "DownloadServer-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                if (!closed) {
                    System.err.println("DownloadServer: accept failed: " + e);
                }
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (!closed) {
                String requestLine = readLine(in);
                if (requestLine == null) {
                    return;
                }
                if (requestLine.isEmpty()) {
                    continue;
                }
                boolean keepAlive = requestLine.endsWith("HTTP/1.1");
                long requestBody = 0;
                String header;
                while ((header = readLine(in)) != null && !header.isEmpty()) {
                    int colon = header.indexOf(':');
                    if (colon < 0) {
                        continue;
                    }
                    String name = header.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                    String value = header.substring(colon + 1).trim();
                    if (name.equals("connection")) {
                        keepAlive = !value.equalsIgnoreCase("close")
                                && (keepAlive || value.equalsIgnoreCase("keep-alive"));
                    } else if (name.equals("content-length")) {
                        requestBody = parseCount(value);
                    }
                }
                if (header == null) {
                    return;
                }
                skip(in, Math.max(0, requestBody));
                String[] parts = requestLine.split(" ");
                String method = parts[0];
                long count = parts.length >= 2 ? bytesParam(parts[1]) : -1;
                if (!method.equals("GET") && !method.equals("HEAD")) {
                    respondError(out, 405, "Method Not Allowed", keepAlive);
                } else if (count < 0) {
                    respondError(out, 400, "Bad Request", keepAlive);
                } else {
                    String head = "HTTP/1.1 200 OK\r\n"
                            + "Content-Type: application/octet-stream\r\n"
                            + "Content-Length: " + count + "\r\n"
                            + "Cache-Control: no-store\r\n"
                            + "Connection: " + (keepAlive ? "keep-alive" : "close") + "\r\n\r\n";
                    out.write(head.getBytes(StandardCharsets.US_ASCII));
                    if (method.equals("GET")) {
                        for (long left = count; left > 0; left -= CHUNK.length) {
                            out.write(CHUNK, 0, (int) Math.min(CHUNK.length, left));
                        }
                    }
                    out.flush();
                }
                if (!keepAlive) {
                    return;
                }
            }
        } catch (IOException ignored) {
            // The client went away or close() shut the socket.
        } finally {
            connections.remove(socket);
        }
    }

    private static void respondError(OutputStream out, int code, String reason, boolean keepAlive)
            throws IOException {
        byte[] body = (code + " " + reason + ": expected ?bytes=N\n").getBytes(StandardCharsets.US_ASCII);
        String head = "HTTP/1.1 " + code + " " + reason + "\r\n"
                + "Content-Type: text/plain\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: " + (keepAlive ? "keep-alive" : "close") + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    /** The bytes=N query parameter of a request target, or -1 when it is missing or invalid. */
    static long bytesParam(String target) {
        int q = target.indexOf('?');
        if (q < 0) {
            return -1;
        }
        for (String pair : target.substring(q + 1).split("&")) {
            if (pair.startsWith("bytes=")) {
                return parseCount(pair.substring(6));
            }
        }
        return -1;
    }

    private static long parseCount(String text) {
        if (text.isEmpty() || text.length() > 18) {
            return -1;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) < '0' || text.charAt(i) > '9') {
                return -1;
            }
        }
        return Long.parseLong(text);
    }

    private static void skip(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    return;
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    /** One CRLF- or LF-terminated ASCII line without its terminator; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                break;
            }
            if (line.size() > 16 * 1024) {
                throw new IOException("request line too long");
            }
            line.write(c);
        }
        if (c < 0 && line.size() == 0) {
            return null;
        }
        String text = line.toString("US-ASCII");
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        DownloadServer server = new DownloadServer(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::close));
        server.start();
        System.out.println("DownloadServer listening on port " + server.getPort());
        System.out.flush();
        Thread.currentThread().join();
    }
}
