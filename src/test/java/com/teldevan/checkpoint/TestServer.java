package com.teldevan.checkpoint;

import android.content.Context;
import android.os.Looper;

import com.teldevan.checkpoint.utils.CustomProgressDialog;
import com.teldevan.checkpoint.utils.PreferencesUtils;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.CheckpointServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test set-up: a fresh server stand-in per test, reached through the JVM proxy
 * properties as the README's start command does, and the saved login of a seeded user.
 */
public final class TestServer {

    public static CheckpointServer start() throws Exception {
        // Frames run only as the clock advances, so the start button's endless pulse can't keep
        // the main looper busy forever.
        ShadowChoreographer.setPaused(true);
        // Static state earlier tests leave: their screens stay registered on the EventBus and would act
        // on this test's events; ButterKnife re-enables clicks from a posted runnable, which is lost
        // with the looper when a test ends right after a click; a progress dialog left showing
        // would be dismissed on this test's looper.
        reset(EventBus.class, "defaultInstance", null);
        reset(CustomProgressDialog.class, "mProgressDialog", null);
        reset(DebouncingOnClickListener.class, "enabled", true);
        CheckpointServer server = CheckpointServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.port());
        return server;
    }

    /** Saves the login, book and level of a seeded user as the app keeps them. */
    public static void login(CheckpointServer server, String loginname, String tbName) {
        Map<String, Object> user = server.user(loginname);
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(context, "userId", user.get("userid") + "");
        PreferencesUtils.putString(context, "token", user.get("token") + "");
        PreferencesUtils.putInt(context, "tbId", ((Number) user.get("tbid")).intValue());
        PreferencesUtils.putInt(context, "level", ((Number) user.get("mode")).intValue());
        PreferencesUtils.putString(context, "tbName", tbName);
    }

    /** Runs the main looper until the condition holds (HTTP callbacks arrive from a worker). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, Duration.ofMillis(20));
    }

    /** Waits for the condition, letting the clock run by step between checks. */
    public static void waitFor(BooleanSupplier condition, Duration step) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idleFor(step);
        }
    }

    /** Waits until a request to this path reached the server, then lets its reply arrive. */
    public static void waitForRequest(CheckpointServer server, String path) throws InterruptedException {
        waitFor(() -> server.log().stream().anyMatch(line -> line.equals(path) || line.startsWith(path + " ")));
        for (int i = 0; i < 25; i++) {
            idleFor(Duration.ofMillis(20));
        }
    }

    private static void reset(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static void idleFor(Duration duration) throws InterruptedException {
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
