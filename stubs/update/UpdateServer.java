// Stand-in for the app's update server (not part of the app): serves one newer release manifest, its
// APK file and the file's SHA-256, on loopback only. Run with the JDK alone:
//   java stubs/update/UpdateServer.java [--port N] [--version V] [--apk FILE] [--tamper]
// Defaults: port 8080 (0 picks a free one), version 0.1.7, a small placeholder file. --tamper serves a
// file that differs from its published checksum, which the app must refuse.
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;

public class UpdateServer {
    public static void main(String[] args) throws Exception {
        int port = 8080;
        String version = "0.1.7";
        byte[] apk = null;
        boolean tamper = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--version" -> version = args[++i];
                case "--apk" -> apk = Files.readAllBytes(Path.of(args[++i]));
                case "--tamper" -> tamper = true;
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        if (apk == null) apk = ("SolraVan " + version + " (update stand-in)\n").repeat(200).getBytes(StandardCharsets.UTF_8);
        String file = "solravan-" + version + ".apk";
        String sha256 = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(apk));
        byte[] served = apk.clone();
        if (tamper) served[served.length / 2] ^= 1;
        byte[] manifest = ("{\"version\":\"" + version + "\",\"url\":\"" + file + "\",\"sha256\":\"" + sha256
                + "\",\"notes\":\"notes.txt\"}").getBytes(StandardCharsets.UTF_8);
        byte[] notes = ("What's new in " + version + ": a newer build from the update stand-in.\n").getBytes(StandardCharsets.UTF_8);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/solravan/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring("/solravan/".length());
            byte[] body = path.equals("stable.json") || path.equals("nightly.json") ? manifest
                    : path.equals(file) ? served : path.equals("notes.txt") ? notes : null;
            System.out.println((body == null ? "not found /solravan/" : "served /solravan/") + path);
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", path.endsWith(".json") ? "application/json" : "application/octet-stream");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        int bound = server.getAddress().getPort();
        System.out.println("listening on 127.0.0.1:" + bound);
        System.out.println("manifest http://127.0.0.1:" + bound + "/solravan/{channel}.json: version " + version
                + ", " + file + " sha256 " + sha256 + (tamper ? " (file tampered)" : ""));
    }
}
