package com.lemon.dsexport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** The backend stand-in, started once per JVM, and a wait that lets the app's tasks run. */
public final class TestServer {
    private static Backend backend;

    private TestServer() {
    }

    /** Starts the stand-in on a free port and points the app's server setting at it. */
    public static synchronized Backend start() {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("dsexport.server", backend.origin());
        }
        return backend;
    }

    /**
     * Runs the main looper, 50 ms of its clock at a time, while the app's background tasks work
     * on their own threads, until the condition holds (10 s at most).
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
