/*
 * Stand-in for the lists server: serves the catalogues, images and downloads of a folder
 * (stubs/lists-server/files by default) on http://localhost:8080/, and 404 for anything else.
 * Run it alone: java stubs/lists-server/java/listsserver/ListsServer.java [folder]
 */
package listsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public class ListsServer {

    public static final int PORT = 8080;

    private static HttpServer server;

    public static synchronized void start(final File folder) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(folder, path);
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/lists-server/files"));
        System.out.println("Lists server on http://localhost:" + PORT + "/");
    }
}
