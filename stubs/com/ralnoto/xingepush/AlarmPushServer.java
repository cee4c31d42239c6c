package com.ralnoto.xingepush;

// Stand-in for the alarm-push server that RegestPushMessageUtils queries (POST
// /YZJPushServer/AlarmSelectServletPicture, ...PictureCondition and ...PictureByID, each with the
// JSON query in the form field "param" of the request body). It listens on
// 127.0.0.1 only and answers from each stand-in camera's alarm records (camera.<id>.alarms of
// com.ralnoto.sdk.standin.CameraModel: minutes before the server started, and the message), each
// with a PNG picture (Base64) of the camera's view with the alarm's box. A query with a wrong user
// or password answers result 0.

import com.ralnoto.sdk.standin.CameraModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

public class AlarmPushServer implements HttpHandler {
	private static HttpServer server;
	private static long startTime;

	/** Starts the server on 127.0.0.1:port unless it runs. */
	public static synchronized void start(int port) throws IOException {
		if (server == null) {
			startTime = System.currentTimeMillis();
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			server.createContext("/YZJPushServer/", new AlarmPushServer());
			server.start();
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String answer;
		try {
			String query = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			JSONObject param = new JSONObject(URLDecoder.decode(query.substring(query.indexOf("param=") + 6), "UTF-8"));
			answer = answer(exchange.getRequestURI().getPath(), param).toString();
		} catch (Exception e) {
			answer = "{\"result\":0}";
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static JSONObject answer(String path, JSONObject param) throws Exception {
		int devID = param.getInt("dev_id");
		JSONObject result = new JSONObject().put("result", 0);
		if (!CameraModel.accepts(devID, param.getString("username"), param.getString("password"))) {
			return result;
		}
		List<String> alarms = CameraModel.list(devID, "alarms");
		if (path.endsWith("AlarmSelectServletPictureByID")) {
			int i = param.getInt("alarm_id") - 1;
			return i < 0 || i >= alarms.size() ? result : result.put("result", 1).put("alarm_image", picture(devID, i, 640, 480));
		}
		long from = param.optLong("from_time", param.optLong("last_fresh_time"));
		long to = param.optLong("to_time", Long.MAX_VALUE);
		JSONArray value = new JSONArray();
		for (int i = 0; i < alarms.size() && value.length() < param.getInt("max_count"); i++) {
			String[] alarm = alarms.get(i).split("\\s+", 2);
			long time = startTime - Long.parseLong(alarm[0]) * 60000;
			if (time > from && time <= to) {
				value.put(new JSONObject().put("id", devID * 10 + i).put("alarm_id", i + 1).put("dev_id", devID)
						.put("alarm_type", i + 1).put("alarm_level", 1).put("floor", 0).put("room", 0)
						.put("alarm_msg", alarm[1])
						.put("alarm_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)))
						.put("alarm_image", picture(devID, i, 160, 120)).put("last_fresh_time", time));
			}
		}
		return result.put("result", 1).put("value", value.toString());
	}

	/** The camera's view in its colour, with a red box where the alarm was seen. */
	static String picture(int devID, int i, int w, int h) throws IOException {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(40 + (devID * 37) % 160, 40 + (devID * 91) % 160, 120));
		g.fillRect(0, 0, w, h);
		g.setColor(Color.RED);
		g.fillRect(w * (1 + 2 * i) / 8, h / 3, w / 5, h / 3);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}
}
