// Stand-in for the app's server, which can't be reached here: it answers the feeds' POST to
// /dailymsgAPI/songname.php from a data folder and serves the media files that it lists. Loopback
// only. Run it by itself with `java stubs/server/standin/MessageServer.java PORT FOLDER`, or start it
// from a test; the app reaches it through the JVM settings http.proxyHost and http.proxyPort.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MessageServer {

    private final HttpServer server;
    private final Path folder;

    /** Serves FOLDER on 127.0.0.1:PORT; port 0 takes a free one. */
    public MessageServer(int port, Path folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        MessageServer server = new MessageServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        server.start();
        System.out.println("Serving " + args[1] + " on 127.0.0.1:" + server.getPort());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (exchange.getRequestMethod().equals("POST") && path.equals("/dailymsgAPI/songname.php")) {
                Map<String, String> form = readForm(exchange);
                String album = form.get("txtalbum");
                String song = form.get("txtsong");
                if (album == null || song == null) {
                    send(exchange, 400, "text/plain", "txtalbum and txtsong are needed".getBytes(StandardCharsets.UTF_8));
                } else {
                    String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/"
                            + encode(album) + "/" + encode(song) + "/";
                    send(exchange, 200, "application/json", list(folder.resolve(album).resolve(song), base));
                }
            } else if (exchange.getRequestMethod().equals("GET") && Files.isRegularFile(folder.resolve(path.substring(1)))) {
                Path file = folder.resolve(path.substring(1));
                String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
                send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One entry per file in DIR, sorted by name; a missing folder gives an empty list. */
    private byte[] list(Path dir, String base) throws IOException {
        StringBuilder json = new StringBuilder("{\"message\":[");
        if (Files.exists(dir)) {
            List<Path> files;
            try (Stream<Path> entries = Files.list(dir)) {
                files = entries.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            }
            for (Path file : files) {
                String name = file.getFileName().toString();
                String link = base + encode(name);
                String thumb = Files.isRegularFile(dir.resolve("thumbs").resolve(name)) ? base + "thumbs/" + encode(name) : link;
                int dot = name.lastIndexOf('.');
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                        .append("{\"ID\":").append(quote(dot > 0 ? name.substring(0, dot) : name))
                        .append(",\"LNAME\":").append(quote(link))
                        .append(",\"thum\":").append(quote(thumb)).append('}');
            }
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String encode(String segment) {
        return URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
