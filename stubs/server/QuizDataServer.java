// Stand-in for the app's remote data server, which can't be had here: a small working HTTP server.
// For a GET of any host's /NAME.php?id=N it reads DATA_DIR/NAME.jsonl (one JSON object per line,
// each with an integer "id") and answers {"result":[...]} with the rows whose id is above N, in id
// order; a NAME with no file gets 404. An id that is not a number counts as 0.
// Run: java stubs/server/QuizDataServer.java PORT DATA_DIR; the app reaches it through the JVM's
// proxy setting (http.proxyHost 127.0.0.1, http.proxyPort PORT), so the code's URLs stay as they are.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuizDataServer {

	private static final Pattern ROW_ID = Pattern.compile("\"id\"\\s*:\\s*(\\d+)");
	private static final Pattern REQUEST = Pattern.compile(".*/([^/?]+)\\.php(?:\\?id=([^&]*))?.*");

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("QuizDataServer listening on 127.0.0.1:" + server.getAddress().getPort());
	}

	/** Starts the server on 127.0.0.1 (port 0 picks a free one) and returns it running. */
	public static HttpServer start(int port, String dataDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> answer(exchange, Paths.get(dataDir)));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, Path dataDir) throws IOException {
		Matcher request = REQUEST.matcher(exchange.getRequestURI().toString());
		Path file = request.matches() ? dataDir.resolve(request.group(1) + ".jsonl") : null;
		if (file == null || !Files.isRegularFile(file)) {
			send(exchange, 404, "Not found");
			return;
		}
		String id = request.group(2);
		long lastId = id != null && id.matches("\\d+") ? Long.parseLong(id) : 0;
		TreeMap<Long, String> rows = new TreeMap<>();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			Matcher rowId = ROW_ID.matcher(line);
			if (rowId.find() && Long.parseLong(rowId.group(1)) > lastId) {
				rows.put(Long.parseLong(rowId.group(1)), line.trim());
			}
		}
		send(exchange, 200, "{\"result\":[" + String.join(",", rows.values()) + "]}");
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
