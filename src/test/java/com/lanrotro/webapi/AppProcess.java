package com.lanrotro.webapi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.webapi.common.sql.SchemaTest;

import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The program as its own process, started from its main class the way scripts/start.sh starts it, in a working
 * folder whose global.conf.xml sets the test port; it stops when its proc file is deleted.
 */
public class AppProcess {
	private static AppProcess shared;

	public final int port;
	public final Path dir;
	public final Process process;
	private final HttpClient http = HttpClient.newHttpClient();

	/** One running program for all the tests of this JVM. */
	public static synchronized AppProcess shared() throws Exception {
		if (shared == null) {
			shared = new AppProcess("app-test", Integer.getInteger("app.port", 18090));
			Runtime.getRuntime().addShutdownHook(new Thread(() -> shared.stop()));
		}
		return shared;
	}

	public AppProcess(String name, int port) throws Exception {
		this(name, port, Map.of());
	}

	/** conf: entries of global.conf.xml to set for this program. */
	public AppProcess(String name, int port, Map<String, String> conf) throws Exception {
		this.port = port;
		this.dir = Paths.get("target", name).toAbsolutePath();
		Files.createDirectories(dir);
		String xml = new String(Files.readAllBytes(Paths.get("src/main/resources/global.conf.xml")), StandardCharsets.UTF_8);
		Map<String, String> entries = new HashMap<>(conf);
		entries.put("port", String.valueOf(port));
		for (Map.Entry<String, String> e : entries.entrySet()) {
			xml = xml.replaceFirst("<entry key=\"" + e.getKey() + "\">[^<]*</entry>",
					"<entry key=\"" + e.getKey() + "\">" + e.getValue() + "</entry>");
		}
		Files.write(dir.resolve("global.conf.xml"), xml.getBytes(StandardCharsets.UTF_8));
		process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), SilasWebMgrApp.class.getName()).directory(dir.toFile())
				.redirectErrorStream(true).redirectOutput(dir.resolve("app.log").toFile()).start();
		long deadline = System.currentTimeMillis() + 180_000;
		while (!Files.exists(dir.resolve("proc")) || !listening()) {
			if (!process.isAlive() || System.currentTimeMillis() > deadline) {
				List<String> log = Files.readAllLines(dir.resolve("app.log"));
				throw new IllegalStateException("the program did not start:\n"
						+ String.join("\n", log.subList(Math.max(0, log.size() - 60), log.size())));
			}
			Thread.sleep(300);
		}
	}

	private boolean listening() {
		try (Socket s = new Socket("127.0.0.1", port)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Deletes the proc file; the program ends by itself. */
	public boolean stop() {
		new File(dir.toFile(), "proc").delete();
		try {
			return process.waitFor(60, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			return false;
		}
	}

	public HttpResponse<String> send(String method, String path, String body, String token) throws Exception {
		HttpRequest.Builder b = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + path))
				.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
				.header("Content-Type", "application/json;charset=UTF-8").header("Origin", "http://example.test");
		if (token != null) {
			b.header("Authorization", token);
		}
		return http.send(b.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
	}

	/** Logs in with name and password (the seeded admin: admin / admin123) and answers the token. */
	public String login(String name, String password) throws Exception {
		JSONObject body = new JSONObject();
		body.put("name", name);
		body.put("password", password);
		JSONObject r = post("/silasmgr/user/mgr/login", body, null);
		assertEquals(0L, r.getLongValue("code"), r.toJSONString());
		return r.getJSONObject("data").getString("token");
	}

	/** Binds the seeded admin (user 1) to an organisation with its role 10000, so that it works for it. */
	public static void bindAdmin(long orgId, int orgType) throws Exception {
		try (Connection c = SchemaTest.connect("center"); Statement s = c.createStatement()) {
			s.executeUpdate("insert into t_platform_user_role(org_id, org_type, role_id, user_id, user_name) values("
					+ orgId + ", " + orgType + ", 10000, 1, 'admin')");
		}
	}

	/** POSTs JSON and reads the JSON answer (HTTP 200 expected). */
	public JSONObject post(String path, Object body, String token) throws Exception {
		HttpResponse<String> r = send("POST", path, body instanceof String ? (String) body : JSON.toJSONString(body), token);
		assertEquals(200, r.statusCode(), r.body());
		return JSON.parseObject(r.body());
	}
}
