package com.lemon.dsexport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lemon.dsexport.UserInterface.LogInActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /**
     * Logs in on LogInActivity as a user does (user name, password, the Login button) and returns
     * the screen that the login opens, set up.
     */
    public static MainActivity logIn(String userName, String password) {
        start();
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText(userName);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogIn).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> true);
        return (MainActivity) main;
    }
}
