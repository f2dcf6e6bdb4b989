/*
 * Stand-in for the app's content server (stubs/): a small HTTP server that serves a catalogue
 * file by action and counts the track requests. "$SERVER/" in the catalogue becomes this server's
 * own address, so its track and icon URLs point back here.
 *
 * Run: ContentServer PORT CATALOGUE_FILE (port 0 takes a free one).
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentServer {
	private static final Map<String, String> LISTS = Map.of("topapps", "top", "freeapps", "free", "paidapps", "paid");
	private final HttpServer server;
	private final String url;
	private final JSONObject catalogue;
	private final Map<String, Integer> clicks = new ConcurrentHashMap<String, Integer>();

	public ContentServer(int port, String catalogueFile) throws IOException, JSONException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		url = "http://localhost:" + server.getAddress().getPort() + "/";
		String text = new String(Files.readAllBytes(Paths.get(catalogueFile)), StandardCharsets.UTF_8);
		catalogue = new JSONObject(text.replace("$SERVER/", url));
		server.createContext("/", this::handle);
		server.start();
	}

	/** The base URL that the app's getRequest is to use. */
	public String url() {
		return url;
	}

	/** How many track requests came for bundle. */
	public int clicks(String bundle) {
		return clicks.getOrDefault(bundle, 0);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String action = exchange.getRequestURI().getPath().equals("/") ? query.get("action") : null;
		int status = 200;
		String body;
		try {
			if ("contents".equals(action)) {
				body = catalogue.toString();
			} else if (LISTS.containsKey(action)) {
				String list = LISTS.get(action);
				body = new JSONObject().put(list, catalogue.get(list)).toString();
			} else if ("track".equals(action) && query.containsKey("g")) {
				body = new JSONObject().put("clicks", clicks.merge(query.get("g"), 1, Integer::sum)).toString();
			} else {
				status = 404;
				body = new JSONObject().put("error", "unknown action").toString();
			}
		} catch (JSONException e) {
			status = 500;
			body = "{}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	public static void main(String[] args) throws Exception {
		ContentServer server = new ContentServer(Integer.parseInt(args[0]), args[1]);
		System.out.println("Content server at " + server.url());
	}
}
