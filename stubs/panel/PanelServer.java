// Stand-in for the live-TV panel, on the loopback address: player_api.php's get_live_streams answers the channels
// JSON file to the right user and password; other paths are files beside it (icons).
package panel;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class PanelServer {
    public static HttpServer start(int port, File channels, String username, String password) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            boolean api = uri.getPath().equals("/player_api.php");
            File file = api ? channels : new File(channels.getAbsoluteFile().getParent(), uri.getPath());
            List<String> query = Arrays.asList(String.valueOf(uri.getQuery()).split("&"));
            int status = api && !query.containsAll(List.of("username=" + username, "password=" + password,
                    "action=get_live_streams")) ? 401 : file.isFile() ? 200 : 404;
            byte[] body = status == 200 ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
