/*
 * Stand-in for the push front-end server: a small HTTP server on the loopback address that
 * res/raw/push_config names. It keeps the registered devices by device key in memory and answers
 * each request from them with an error_code: 0 done, 1 a request without a device key, 2 a
 * device key never registered, 3 an unknown message.
 * Run alone: mvn -q exec:exec -Dmain=pushfrontend.PushFrontEndServer
 */
package pushfrontend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class PushFrontEndServer {
	private final HttpServer server;
	private final Map<String, JSONObject> devices = new HashMap<String, JSONObject>();

	private PushFrontEndServer(URI address) throws IOException {
		server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
		server.createContext(address.getPath(), this::handle);
		server.start();
	}

	/** Listens at the push_front_end_host of the given push_config file. */
	public static PushFrontEndServer start(File pushConfig) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(pushConfig)) {
			properties.load(in);
		}
		return new PushFrontEndServer(URI.create(properties.getProperty("push_front_end_host")));
	}

	/** What is kept for a device key: its "device" and "push" info; null when never registered. */
	public synchronized JSONObject registered(String deviceKey) {
		return devices.get(deviceKey);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		byte[] reply;
		int status = 200;
		try {
			reply = answer(form.get("msg_id"), new JSONObject(form.getOrDefault("data", "{}"))).toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			status = 400;
			reply = e.getMessage().getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private synchronized JSONObject answer(String msgId, JSONObject data) throws JSONException {
		JSONObject reply = new JSONObject();
		JSONObject device = data.optJSONObject("device");
		String deviceKey = device != null ? device.optString("device_key") : data.optString("device_key");
		if (deviceKey.isEmpty()) {
			return reply.put("error_code", 1);
		}
		if ("RegisterPushInfo".equals(msgId)) {
			devices.put(deviceKey, new JSONObject().put("device", device).put("push", data.getJSONObject("push")));
			return reply.put("error_code", 0).put("push_info", data.getJSONObject("push"));
		}
		JSONObject registered = devices.get(deviceKey);
		if (registered == null) {
			return reply.put("error_code", 2);
		}
		if ("UpdateMobileDeviceInfo".equals(msgId)) {
			registered.put("device", device);
		} else if ("UpdatePushInfo".equals(msgId)) {
			registered.put("push", data.getJSONObject("push"));
		} else if ("AllReadPushData".equals(msgId)) {
			registered.put("unread", 0);
		} else {
			return reply.put("error_code", 3);
		}
		return reply.put("error_code", 0);
	}

	public static void main(String[] args) throws IOException {
		start(new File(args.length > 0 ? args[0] : "src/main/res/raw/push_config"));
		System.out.println("push front-end stand-in listening; stop it with Ctrl-C");
	}
}
