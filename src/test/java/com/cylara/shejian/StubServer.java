package com.cylara.shejian;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: starts the backend stand-in (stubs/server/server.py) on free loopback ports and
 * points AppConfig at it through the shejian.server / shejian.socket system properties. Call
 * start() from a test's @BeforeClass (or a static initialiser), before AppConfig is loaded.
 * One server serves the whole JVM (its users and posts are shared by all tests) and stops when
 * the JVM exits. If shejian.server is already set, that server is used.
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
