// Stand-in for the shop's web service: the HTTP side (form posts in, JSON out, images under /layouFiles/).
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer implements HttpHandler {

	/** The data: tests read it through store.db, store.of(...), store.lastCode(...). */
	public final Store store;
	private final HttpServer mServer;

	private StubServer() throws IOException {
		store = new Store();
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 9090), 0);
		mServer.createContext("/", this);
		mServer.start();
	}

	/** Listens on 127.0.0.1:9090 with a fresh copy of seed.json. */
	public static StubServer start() throws IOException {
		return new StubServer();
	}

	public void stop() {
		mServer.stop(0);
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stub server on http://127.0.0.1:9090");
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/layouFiles/")) {
			byte[] b = store.file(path.substring("/layouFiles/".length()));
			send(ex, b == null ? 404 : 200, "image/png", b == null ? new byte[0] : b);
			return;
		}
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		JsonObject answer;
		try {
			answer = store.call(path.substring(path.lastIndexOf('/') + 1).replace(".do", ""), p);
		} catch (RuntimeException e) {
			e.printStackTrace();
			answer = Store.fail("请求错误");
		}
		// image paths of the data become full URLs on the address the client used
		String host = ex.getRequestHeaders().getFirst("Host");
		String text = answer.toString().replace("\"/layouFiles/", "\"http://" + (host == null ? "127.0.0.1:9090" : host) + "/layouFiles/");
		send(ex, 200, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
