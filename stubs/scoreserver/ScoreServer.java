// Stand-in for the game's score server (/android/score.aspx): it keeps in memory only the scores submitted to it.
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* ?id=I&top=N      -> the top N scores submitted for I, highest first: name#score#name#score...
 * ?id=I&score=S&name=N -> stores the score and answers its rank among I's scores (1 is the highest).
 * Start: java scoreserver.ScoreServer PORT, then run the app's JVM with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT so that the code's URLs reach it.
 */
public class ScoreServer implements HttpHandler {
	// id -> scores in the order submitted, each {name, score}
	final Map<String, List<String[]>> scores = new HashMap<String, List<String[]>>();

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	// Serves on 127.0.0.1:port (0 picks a free port: see getAddress()); stop() ends it.
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/android/score.aspx", new ScoreServer());
		server.start();
		return server;
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String id = query.get("id");
		String answer = null;
		try {
			if (id != null && query.get("score") != null && query.get("name") != null) {
				int score = Integer.parseInt(query.get("score"));
				List<String[]> list = scores.get(id);
				if (list == null) {
					list = new ArrayList<String[]>();
					scores.put(id, list);
				}
				list.add(new String[] {query.get("name"), String.valueOf(score)});
				int rank = 1;
				for (String[] s : list) {
					if (Integer.parseInt(s[1]) > score) {
						rank++;
					}
				}
				answer = String.valueOf(rank);
			} else if (id != null && query.get("top") != null) {
				int top = Integer.parseInt(query.get("top"));
				List<String[]> list = new ArrayList<String[]>();
				if (scores.get(id) != null) {
					list.addAll(scores.get(id));
				}
				// stable: equal scores keep the order submitted
				list.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < list.size() && i < top; i++) {
					sb.append(i > 0 ? "#" : "").append(list.get(i)[0]).append('#').append(list.get(i)[1]);
				}
				answer = sb.toString();
			}
		} catch (NumberFormatException e) {
			answer = null;
		}
		byte[] body = (answer == null ? "Bad request" : answer).getBytes("UTF-8");
		// -1: no body; 0 would mean chunked
		exchange.sendResponseHeaders(answer == null ? 400 : 200, body.length == 0 ? -1 : body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}
}
