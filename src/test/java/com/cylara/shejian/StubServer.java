package com.cylara.shejian;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.cylara.shejian.net.Crypto;
import com.cylara.shejian.net.UrlCodec;

import org.json.JSONObject;

/**
 * Test helper: starts the backend stand-in (stubs/server/server.py) on free loopback ports and
 * points AppConfig at it through the shejian.server / shejian.socket system properties. AppRun
 * calls start() in each test class's @BeforeClass, before AppConfig is loaded. One server serves
 * the whole JVM (its users and posts are shared by all tests) and stops when the JVM exits. If
 * shejian.server is already set, that server is used. Tests also call it directly, to set up
 * users and posts and to check what it stored (not the app's path).
 */
public final class StubServer {

    /** Every line the server has printed (what it was sent and stored). */
    private static final List<String> LINES = new CopyOnWriteArrayList<>();

    private StubServer() {
    }

    /** Whether the server has printed this line (waits up to 5 s for it). */
    public static boolean saw(String line) {
        long end = System.currentTimeMillis() + 5000;
        while (!LINES.contains(line) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return LINES.contains(line);
    }

    /** Calls the server as the app does: GET path?val=JSON; returns its (successful) reply. */
    static JSONObject api(String path, JSONObject val) throws Exception {
        URL url = new URL(System.getProperty("shejian.server") + path + "?val="
                + UrlCodec.encode(val.toString()));
        try (InputStream in = url.openStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), "GBK"));
            assertEquals(reply.toString(), 100, reply.getInt("resultCode"));
            return reply;
        }
    }

    static String newEmail() {
        return "u" + System.nanoTime() + "@shejian.cn";
    }

    /** Registers an account with the tests' password; returns its id. */
    static int register(String email, String nick) throws Exception {
        return api("shejian/register", new JSONObject().put("email", email)
                .put("pwd", Crypto.encrypt(AppRun.PASSWORD)).put("nick_name", nick))
                .getJSONObject("data").getInt("id");
    }

    /** The user posts the text (pictures: names joined by "::"); returns the post's id. */
    static int post(int userId, String text, String pictures, String place) throws Exception {
        return api("shejian/write", new JSONObject().put("user_id", userId)
                .put("contents", UrlCodec.encode(text)).put("imgArray", pictures)
                .put("location", UrlCodec.encode(place)))
                .getJSONObject("data").getInt("id");
    }

    /** The server's view of a user. */
    static JSONObject user(long id) throws Exception {
        return api("shejian/userinfo", new JSONObject().put("lookUserId", id))
                .getJSONObject("data");
    }

    public static synchronized void start() {
        if (System.getProperty("shejian.server") != null) {
            return;
        }
        File script = new File(System.getProperty("user.dir"), "stubs/server/server.py");
        ProcessBuilder builder = new ProcessBuilder("python3", script.getPath(), "--port", "0",
                "--socket-port", "0");
        builder.redirectErrorStream(true);
        try {
            final Process process = builder.start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            final BufferedReader out = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder seen = new StringBuilder();
            String line;
            while ((line = out.readLine()) != null && !line.startsWith("ready ")) {
                seen.append(line).append('\n');
            }
            if (line == null) {
                throw new IllegalStateException("stub server did not start:\n" + seen);
            }
            String[] ports = line.split(" ");
            System.setProperty("shejian.server", "http://127.0.0.1:" + ports[1] + "/");
            System.setProperty("shejian.socket", "127.0.0.1:" + ports[2]);
            Thread pump = new Thread(() -> {
                try {
                    String l;
                    while ((l = out.readLine()) != null) {
                        System.out.println("[stub] " + l);
                        LINES.add(l);
                    }
                } catch (IOException e) {
                    // server gone
                }
            }, "stub-server-log");
            pump.setDaemon(true);
            pump.start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start " + script, e);
        }
    }
}
