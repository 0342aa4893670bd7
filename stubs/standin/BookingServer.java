/*
 * Stand-in for the app's booking server, which can't be had here. A small HTTP server on
 * 127.0.0.1: it reads HttpConnection's binary requests (the common header, the function-code byte,
 * then that operation's fields in order), computes each answer from stubs/standin/data.txt and its
 * in-memory state, and writes the fields in the order the client reads them. The app reaches it
 * through the JVM's http.proxyHost/http.proxyPort setting, so the code's host names stay.
 * It also answers the app's plain GETs: content pages, bank logos and hotel pictures.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class BookingServer {

	/** the host names the app is given; the proxy setting brings them here */
	public static final String HOST = "api.travelapp.example";
	public static final String SERVICE_PATH = "hiTrip/service";
	public static final String CONTENT_PATH = "http://" + HOST + "/hiTrip/content/";
	public static final String BANK_PATH = "http://" + HOST + "/hiTrip/bank/";
	public static final String PICTURE_PATH = "http://" + HOST + "/hiTrip/picture/";

	/** one operation: reads its fields from the request and writes the reply */
	public interface Operation {
		void answer(Request req, DataOutputStream out) throws IOException;
	}

	/** a request: the common header already read, the operation's fields next */
	public static class Request extends DataInputStream {
		public String appType, channel, developer, appCode, userType, userId;
		public int code;

		Request(byte[] body) {
			super(new ByteArrayInputStream(body));
		}

		public int remaining() throws IOException {
			return available();
		}

		/** the next n strings */
		public String[] readUTFs(int n) throws IOException {
			String[] values = new String[n];
			for (int i = 0; i < n; i++) {
				values[i] = readUTF();
			}
			return values;
		}
	}

	public final StandinData data;
	public final Members members;
	private final Map<Integer, Operation> operations = new HashMap<Integer, Operation>();
	private HttpServer server;

	public BookingServer(StandinData data) {
		this.data = data;
		this.members = new Members(data);
		AccountOps.register(this);
		FlightOps.register(this);
		HotelOps.register(this);
		OrderOps.register(this);
		MemberOps.register(this);
		InfoOps.register(this);
	}

	public BookingServer() throws IOException {
		this(StandinData.load());
	}

	public void on(int code, Operation op) {
		operations.put(code, op);
	}

	/** starts on a free port of 127.0.0.1 and points the JVM's HTTP proxy setting at it */
	public BookingServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(port()));
		return this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] reply;
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body = exchange.getRequestBody().readAllBytes();
			if ("GET".equals(exchange.getRequestMethod())) {
				reply = get(path, exchange);
			} else if (path.endsWith("/hiTrip/nav")) {
				reply = checkVersion(new Request(body));
			} else {
				reply = post(new Request(body));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = null;
		}
		if (reply == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		}
		exchange.close();
	}

	private byte[] post(Request req) throws IOException {
		req.appType = req.readUTF();
		req.channel = req.readUTF();
		req.developer = req.readUTF();
		req.appCode = req.readUTF();
		req.userType = req.readUTF();
		req.userId = req.readUTF();
		req.code = req.readUnsignedByte();
		Operation op = operations.get(req.code);
		if (op == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		op.answer(req, new DataOutputStream(bytes));
		return bytes.toByteArray();
	}

	/** no header: "J" and the client's version; two |-records back */
	private byte[] checkVersion(Request req) throws IOException {
		req.readUTF();
		req.readUTF();
		Map<String, String> s = data.settings();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF("0|" + HOST + "|" + s.get("hotline") + "|0|" + SERVICE_PATH);
		out.writeUTF(s.get("version") + "||" + "http://" + HOST + "/hiTrip/apk/|"
				+ s.get("dataVersion") + "|0|" + CONTENT_PATH + "|" + BANK_PATH);
		return bytes.toByteArray();
	}

	/** plain GETs: content pages, and a placeholder image for bank logos and hotel pictures */
	private byte[] get(String path, HttpExchange exchange) throws IOException {
		if (path.startsWith("/hiTrip/content/")) {
			String text = data.content(path.substring("/hiTrip/content/".length()));
			if (text == null) {
				return null;
			}
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			return ("<html><body><p>" + text + "</p></body></html>").getBytes("UTF-8");
		}
		if (path.startsWith("/hiTrip/bank/") || path.startsWith("/hiTrip/picture/")) {
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			return data.file(path.startsWith("/hiTrip/bank/") ? "bank.png" : "picture.png");
		}
		return null;
	}
}
