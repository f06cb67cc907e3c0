/*
 * Serves a fake backend over HTTP on port 8090. The start method loads stubs/catalog.json and
 * clears logins, orders and paid marks, but creates the server only on its first call, so a later
 * call resets the state under a new channel. The synchronized handle returns a generated PNG for
 * /p.png. For every other path it decodes the form body and lets answer build a code, msg and data
 * JSON reply, sending 500 on any exception. Paths under /c/api/a/ need a token from an earlier
 * login and carry their parameters AES-encrypted in the data field. Posting an orderId to
 * /test/order/pay makes the order status report 1, and course then marks that course bought for
 * the user.
 */
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend on the port of api_host: it answers the app's URIs from
 * catalog.json and from the logins and orders it was told of. The channel it is started with is
 * the login and pay type that it hands out. Alone:
 * mvn -q compile exec:java -Dexec.mainClass=ApiServer -Dexec.args=none
 */
public class ApiServer {
	static HttpServer server;
	static String channel;
	static JsonObject catalog;
	static Map<String, String> users = new HashMap<>();
	static Map<String, String> orders = new HashMap<>();
	static Set<String> paid = new HashSet<>();

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? args[0] : "none");
	}

	/** Starts the server, or starts its state anew with another channel. */
	public static synchronized void start(String channel) throws IOException {
		ApiServer.channel = channel;
		catalog = JsonParser.parseReader(new FileReader("stubs/catalog.json")).getAsJsonObject();
		users.clear();
		orders.clear();
		paid.clear();
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(8090), 0);
			server.createContext("/", ApiServer::handle);
			server.start();
		}
	}

	public static synchronized void stop() {
		server.stop(0);
		server = null;
	}

	static synchronized void handle(HttpExchange exchange) throws IOException {
		String uri = exchange.getRequestURI().getPath();
		try {
			byte[] body = uri.equals("/p.png") ? png(-1) : answer(uri,
					form(new String(exchange.getRequestBody().readAllBytes(), UTF_8))).toString().getBytes(UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		} catch (Exception e) {
			exchange.sendResponseHeaders(500, -1);
		}
		exchange.close();
	}

	static JsonObject answer(String uri, Map<String, String> params) throws Exception {
		String user = null;
		if (uri.startsWith("/c/api/a/")) {
			user = users.get(params.get("token"));
			if (user == null) {
				return reply(401, "请先登录", null);
			}
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("pm-tv-aes-key-16".getBytes(), "AES"));
			params = form(new String(cipher.doFinal(Base64.getDecoder().decode(params.get("data"))),
					UTF_8));
		}
		JsonObject data = new JsonObject();
		switch (uri) {
		case "/c/api/r/s/homepage/get":
			data = catalog.getAsJsonObject("homepage").deepCopy();
			for (String list : new String[] { "jxList", "ztCourseList" }) {
				JsonArray entries = new JsonArray();
				for (JsonElement entry : data.getAsJsonArray(list)) {
					entries.add(entry.isJsonObject() ? entry : course(entry.getAsInt(), null));
				}
				data.add(list, entries);
			}
			break;
		case "/c/api/r/s/login/cfg/get":
			data.add("loginCfgVo", object("loginType", channel));
			break;
		case "/c/api/r/s/user/login":
			String account = params.get("account");
			String loginType = params.get("loginType");
			JsonElement password = catalog.getAsJsonObject("accounts").get(account);
			// The in-app login checks the password; a channel has signed its account in already.
			if ((loginType.equals("none") || loginType.equals("xiaomi"))
					&& (password == null || !password.getAsString().equals(params.get("password")))) {
				return reply(1, "账号或密码错误", null);
			}
			String token = UUID.randomUUID().toString();
			users.put(token, account);
			JsonObject loginVo = object("token", token);
			loginVo.addProperty("userId", users.size());
			data.add("loginVo", loginVo);
			break;
		case "/c/api/r/s/course/get":
		case "/c/api/a/s/course/get":
		case "/c/api/a/s/pack/course/get":
			JsonObject course = course(Integer.parseInt(params.get("courseId")), user);
			if (course == null) {
				return reply(1, "课程不存在", null);
			}
			data.add(uri.contains("pack") ? "packCourseVo" : "courseVo", course);
			break;
		case "/c/api/a/s/order/get":
			String orderId = String.valueOf(orders.size() + 1);
			orders.put(orderId, user + "/" + params.get("courseId"));
			JsonObject payCfg = object("orderId", orderId);
			if (channel.equals("none")) {
				payCfg.addProperty("wxPayQrCodeImgByteWithBase64",
						Base64.getEncoder().encodeToString(png(orderId.hashCode() * 0x9E3779B97F4A7C15L)));
			}
			JsonObject order = object("orderId", orderId);
			order.addProperty("payType", channel);
			order.add("payCfg", payCfg);
			data.add("courseOrderVo", order);
			break;
		case "/c/api/a/s/order/status/get":
			data.addProperty("orderStatus", paid.contains(params.get("orderId")) ? 1 : 0);
			break;
		case "/test/order/pay":
			// The stand-in's own URI: a test marks an order paid.
			paid.add(params.get("orderId"));
			break;
		default:
			return reply(404, "未知接口", null);
		}
		return reply(0, "", data);
	}

	/** The catalogue's course, bought when it says so or when the user has paid an order for it. */
	static JsonObject course(int courseId, String user) {
		for (JsonElement element : catalog.getAsJsonArray("courses")) {
			JsonObject course = element.getAsJsonObject().deepCopy();
			if (course.get("courseId").getAsInt() == courseId) {
				for (String orderId : paid) {
					if (orders.get(orderId).equals(user + "/" + courseId)) {
						course.addProperty("alreadyBuy", 1);
					}
				}
				return course;
			}
		}
		return null;
	}

	static JsonObject object(String key, String value) {
		JsonObject object = new JsonObject();
		object.addProperty(key, value);
		return object;
	}

	static JsonObject reply(int code, String msg, JsonObject data) {
		JsonObject reply = object("msg", msg);
		reply.addProperty("code", code);
		reply.add("data", data);
		return reply;
	}

	static Map<String, String> form(String body) throws IOException {
		Map<String, String> params = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		return params;
	}

	/** An 8 by 8 PNG of blue and white squares, 16 pixels each, set by the bits of pattern. */
	static byte[] png(long pattern) throws IOException {
		BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 128; x++) {
			for (int y = 0; y < 128; y++) {
				image.setRGB(x, y, (pattern >>> (y / 16 * 8 + x / 16) & 1) == 1 ? 0x1565C0 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
