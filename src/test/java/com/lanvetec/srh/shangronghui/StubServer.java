package com.lanvetec.srh.shangronghui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserBean;
import com.lanvetec.srh.shangronghui.utils.SharedPreferencesUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * The stub of stubs/server.py for tests, on the port of the srh.server setting, and the wait that lets
 * the app's network threads answer while its main looper runs.
 */
public final class StubServer {

    private static final String PROCESS = "stub.process";
    private static final int PORT = URI.create(System.getProperty("srh.server")).getPort();
    private static final File LOG = new File("target/stub-" + PORT + ".log");

    private StubServer() {
    }

    /** Starts the stub afresh from its seed data, stubs/data.json. */
    public static void restart() throws Exception {
        restart(new File("stubs/data.json"));
    }

    /**
     * Starts the stub afresh from the given seed data. The process is kept in the system properties,
     * which every Robolectric class loader shares.
     */
    public static synchronized void restart(File data) throws Exception {
        // EventBus keeps one main-thread poster for the run. Robolectric drops the main looper's
        // messages at each test's end, and a poster whose message was dropped never delivers a
        // background thread's event again: each test gets a fresh bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        stop();
        start(data);
    }

    /** Starts the stub again after stop(), from its seed data; the screens still open keep their bus. */
    public static void start() throws Exception {
        start(new File("stubs/data.json"));
    }

    /** Starts the stub again after stop(), from the given seed data; the screens still open keep their bus. */
    public static synchronized void start(File data) throws Exception {
        LOG.getParentFile().mkdirs();
        Process p = new ProcessBuilder("python3", "-u", "stubs/server.py", "--port", String.valueOf(PORT),
                "--data", data.getPath())
                .redirectErrorStream(true).redirectOutput(LOG).start();
        System.getProperties().put(PROCESS, p);
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        long end = System.currentTimeMillis() + 10000;
        while (!log().contains("listening")) {
            if (System.currentTimeMillis() > end || !p.isAlive()) {
                throw new IllegalStateException("stub did not start: " + log());
            }
            Thread.sleep(50);
        }
    }

    /**
     * The seed data with the table's rows repeated that many times (each copy's ids 1000 higher), for
     * lists of more than one page.
     */
    public static File seedTimes(String table, int times) throws Exception {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray rows = new JsonArray();
        for (int k = 0; k < times; k++) {
            for (JsonElement row : seed.getAsJsonArray(table)) {
                JsonElement copy = row.deepCopy();
                if (copy.isJsonObject()) {
                    copy.getAsJsonObject().addProperty("id", copy.getAsJsonObject().get("id").getAsLong() + 1000L * k);
                }
                rows.add(copy);
            }
        }
        seed.add(table, rows);
        File data = File.createTempFile("data", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        return data;
    }

    /** Ends the stub, if it runs: the app's requests then fail. */
    public static synchronized void stop() throws Exception {
        Process old = (Process) System.getProperties().get(PROCESS);
        if (old != null) {
            old.destroyForcibly();
            old.waitFor();
        }
    }

    /** Holds the stub's answers (its process stopped) until release(): the app's requests wait meanwhile. */
    public static void hold() throws Exception {
        signal("-STOP");
    }

    public static void release() throws Exception {
        signal("-CONT");
    }

    private static void signal(String signal) throws Exception {
        new ProcessBuilder("pkill", signal, "-f", "stubs/server.py --port " + PORT).inheritIO().start().waitFor();
    }

    /** The stub's seeded user (data.json's user 12), as App restores it. */
    public static GateUserBean seededUser() {
        GateUserBean user = new GateUserBean();
        user.id = 12;
        user.phone = "13800000012";
        user.nickname = "张三";
        user.company = "示例会务有限公司";
        return user;
    }

    /** The seeded user stored as a login leaves it, and the copy App restores from the store. */
    public static GateUserBean storedSeededUser() {
        SharedPreferencesUtils.getInstance().setuserInfo(seededUser());
        return SharedPreferencesUtils.getInstance().geUserInfo();
    }

    /** Everything the stub has printed since its start, such as the login codes it "texts". */
    public static String log() throws Exception {
        return LOG.exists() ? new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8) : "";
    }

    /**
     * Runs the main looper in short real-time steps until the condition holds, for at most 10 s, then
     * once more for what the same callback posted before it made the condition hold.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; stub log:\n" + log());
            }
            Thread.sleep(20);
        }
    }
}
