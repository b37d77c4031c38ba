/*
 * STAND-IN for the TrainSimple backend, which can't be had here: a small HTTP server on 127.0.0.1 over its own
 * data file (backend-data.json beside this file). It checks logins, lists courses, answers course details with
 * their chapters, records each user's video downloads, lists them, serves the quiz of a course and the video
 * files. Every web-service answer is {"settings":{"success":"1"|"0","message":...},"data":[...]}, strings only.
 * Run it alone: java -cp target/classes:<android-all jar, for org.json> backend.BackendServer [port]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class BackendServer {

	public static final int DEFAULT_PORT = 8089;

	private final File dataDir;
	private final JSONObject data;
	private final Map<String, Set<String>> downloads = new HashMap<String, Set<String>>();
	private HttpServer server;

	public BackendServer(File dataFile) throws IOException, JSONException {
		dataDir = dataFile.getParentFile();
		data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		new BackendServer(new File("stubs/backend/backend-data.json")).start(port);
		System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/");
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/videos/")) {
				File file = new File(new File(dataDir, "videos"), new File(path).getName());
				send(exchange, file.isFile() ? 200 : 404, "video/mp4",
						file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
				return;
			}
			Map<String, String> params = params(exchange);
			JSONObject answer = answer(path.substring(path.lastIndexOf('/') + 1), params);
			if (answer == null) {
				send(exchange, 404, "application/json", envelope("0", "Service not found", new JSONArray()).toString()
						.getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException e) {
			send(exchange, 500, "application/json", new byte[0]);
		}
	}

	/** Answers one web service by name, or null for an unknown one. */
	JSONObject answer(String service, Map<String, String> params) throws JSONException {
		String userId = value(params, "user_id");
		if ("login".equals(service)) {
			JSONObject user = find("users", "email", value(params, "email"));
			if (user == null || !user.getString("password").equals(value(params, "password"))) {
				return envelope("0", "Invalid email or password", new JSONArray());
			}
			JSONObject row = new JSONObject().put("user_id", user.getString("user_id"))
					.put("vName", user.getString("vName")).put("is_user_login", "Yes")
					.put("issubscriptionexpired", user.getString("issubscriptionexpired"))
					.put("sessionCanDownloadMain", user.getString("canDownload"));
			return envelope("1", "Login successful", new JSONArray().put(row));
		} else if ("courses".equals(service)) {
			JSONArray rows = new JSONArray();
			JSONArray courses = data.getJSONArray("courses");
			for (int i = 0; i < courses.length(); i++) {
				rows.put(course(courses.getJSONObject(i), userId, false));
			}
			return envelope("1", "", rows);
		} else if ("course_details".equals(service) || "update_video_download_status".equals(service)) {
			String courseId = value(params, "iCourseId");
			if ("update_video_download_status".equals(service)) {
				String videoId = value(params, "iVideoId");
				JSONObject course = courseOfVideo(videoId);
				if (course == null || find("users", "user_id", userId) == null) {
					return envelope("0", "Video or user not found", new JSONArray());
				}
				synchronized (downloads) {
					if (!downloads.containsKey(userId)) {
						downloads.put(userId, new LinkedHashSet<String>());
					}
					downloads.get(userId).add(videoId);
				}
				courseId = course.getString("iCourseId");
			}
			JSONObject course = find("courses", "iCourseId", courseId);
			return course == null ? envelope("0", "Course not found", new JSONArray())
					: envelope("1", "", new JSONArray().put(course(course, userId, true)));
		} else if ("downloads".equals(service)) {
			JSONArray rows = new JSONArray();
			for (String videoId : downloadsOf(userId)) {
				JSONObject course = courseOfVideo(videoId);
				JSONObject chapter = chapter(course, videoId, userId);
				rows.put(chapter.put("vCourseName", course.getString("vCourseName")));
			}
			return envelope("1", rows.length() == 0 ? "No downloads" : "", rows);
		} else if ("quiz".equals(service)) {
			JSONObject course = find("courses", "iCourseId", value(params, "iCourseId"));
			JSONArray quiz = course == null ? new JSONArray() : course.getJSONArray("Quiz");
			JSONObject row = new JSONObject().put("Quiz", quiz).put("quiz_found", quiz.length() > 0 ? "found" : "not found");
			return envelope("1", "", new JSONArray().put(row));
		}
		return null;
	}

	/** A course as the app reads it, with the user's subscription state and, for details, its chapters. */
	private JSONObject course(JSONObject course, String userId, boolean withChapters) throws JSONException {
		JSONObject row = new JSONObject();
		for (Iterator<String> keys = course.keys(); keys.hasNext();) {
			String key = keys.next();
			if (!"chapters".equals(key) && !"Quiz".equals(key)) {
				row.put(key, course.getString(key));
			}
		}
		JSONObject user = find("users", "user_id", userId);
		row.put("issubscriptionexpired", user == null ? "Yes" : user.getString("issubscriptionexpired"));
		row.put("canDownload", user == null ? "no" : user.getString("canDownload"));
		if (withChapters) {
			JSONArray chapters = new JSONArray();
			JSONArray all = course.getJSONArray("chapters");
			for (int i = 0; i < all.length(); i++) {
				chapters.put(chapter(course, all.getJSONObject(i).getString("iVideoId"), userId));
			}
			row.put("chapters", chapters);
		}
		return row;
	}

	private JSONObject chapter(JSONObject course, String videoId, String userId) throws JSONException {
		JSONArray all = course.getJSONArray("chapters");
		for (int i = 0; i < all.length(); i++) {
			JSONObject stored = all.getJSONObject(i);
			if (stored.getString("iVideoId").equals(videoId)) {
				JSONObject chapter = new JSONObject(stored.toString());
				chapter.put("iCourseId", course.getString("iCourseId"));
				chapter.put("vVideoURLAndroid", baseUrl() + "videos/" + stored.getString("vVideoName"));
				chapter.put("bDownloadVideo", downloadsOf(userId).contains(videoId) ? "Yes" : "No");
				return chapter;
			}
		}
		return null;
	}

	private JSONObject courseOfVideo(String videoId) throws JSONException {
		JSONArray courses = data.getJSONArray("courses");
		for (int i = 0; i < courses.length(); i++) {
			if (chapter(courses.getJSONObject(i), videoId, null) != null) {
				return courses.getJSONObject(i);
			}
		}
		return null;
	}

	private Set<String> downloadsOf(String userId) {
		synchronized (downloads) {
			Set<String> ids = downloads.get(userId);
			return ids == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(ids);
		}
	}

	private JSONObject find(String list, String key, String value) throws JSONException {
		JSONArray rows = data.getJSONArray(list);
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getString(key).equals(value)) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject envelope(String success, String message, JSONArray rows) throws JSONException {
		return new JSONObject().put("settings", new JSONObject().put("success", success).put("message", message))
				.put("data", rows);
	}

	private static String value(Map<String, String> params, String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	/** The query string's and a form-encoded body's parameters. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		parse(body.toString("UTF-8"), params);
		return params;
	}

	private static void parse(String encoded, Map<String, String> params) throws IOException {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
