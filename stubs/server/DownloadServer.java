/* Stands in for the public speed-test host that the app's network speed test downloads from, which
   this machine cannot reach. Run: java server.DownloadServer [port] (0 = any free port). */
package server;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class DownloadServer {
    private final HttpServer server;

    public DownloadServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        // GET ...?bytes=N answers N bytes; a missing or bad N answers 400.
        server.createContext("/", exchange -> {
            long count = bytesParam(exchange.getRequestURI().getRawQuery());
            if (count < 0) {
                exchange.sendResponseHeaders(400, -1);
            } else {
                exchange.sendResponseHeaders(200, count);
                byte[] chunk = new byte[8192];
                try (OutputStream out = exchange.getResponseBody()) {
                    for (long left = count; left > 0; left -= chunk.length) {
                        out.write(chunk, 0, (int) Math.min(chunk.length, left));
                    }
                }
            }
            exchange.close();
        });
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void close() {
        server.stop(0);
    }

    /** The bytes=N parameter of a query, or -1 when it is missing or bad. */
    private static long bytesParam(String query) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("bytes=")) {
                try {
                    return Long.parseLong(pair.substring(6));
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    public static void main(String[] args) throws IOException {
        DownloadServer server = new DownloadServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("DownloadServer listening on port " + server.getPort());
    }
}
