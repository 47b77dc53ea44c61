/*
 * Shared harness for the tests. One backend serves the whole JVM, and start() resets its data and
 * installs a fresh paused AsyncTask executor whenever Robolectric hands out a new Application,
 * which is how a new test is recognised. waitUntil drains that executor and advances the main
 * looper in rounds, so app work runs only while a test waits. logIn and enterAsGuest build on
 * both: they drive LogInActivity, take the intent it starts, build MainActivity from it and return
 * once its queued tasks are gone.
 */
package com.lemon.dsexport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lemon.dsexport.UserInterface.LogInActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** The backend stand-in, fresh for each test, and a wait that lets the app's tasks run. */
public final class TestServer {
    /**
     * Created once per JVM by Backend.start(0) and reused; later tests only reset its data.
     */
    private static Backend backend;
    /**
     * The Application seen at the last start(); a different current Application means a new test
     * has begun.
     */
    private static Object application;
    /**
     * Executor installed for AsyncTask in the current test; work queued on it runs only when
     * waitUntil calls runNext.
     */
    private static PausedExecutorService tasks;

    private TestServer() {
    }

    /**
     * Starts the stand-in and points the app's server setting at it. Each test (a new
     * application) finds the stand-in's data fresh, and its AsyncTasks run only inside
     * waitUntil, so none of an earlier test's tasks ends inside a later one.
     */
    public static synchronized Backend start() {
        // Null only before the first test in the JVM, so the very first start needs no reset.
        if (backend == null) {
            backend = Backend.start(0);
        } else if (application != RuntimeEnvironment.getApplication()) {
            try {
                // An IOException during the reset fails the test rather than letting it run
                // against the previous test's data.
                backend.reset();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        // Checked again after the reset, so repeated start() calls within one test keep the same
        // executor and whatever is queued on it.
        if (application != RuntimeEnvironment.getApplication()) {
            tasks = new PausedExecutorService();
            ShadowPausedAsyncTask.overrideExecutor(tasks);
        }
        application = RuntimeEnvironment.getApplication();
        // Set on every call: a test of JSONParser clears it.
        System.setProperty("dsexport.server", backend.origin());
        return backend;
    }

    /**
     * Runs the app's AsyncTasks and the main looper, 50 ms of its clock at a time, until the
     * condition holds (10 s at most).
     */
    public static void waitUntil(BooleanSupplier condition) {
        // Wall-clock deadline, separate from the Robolectric looper clock that idleFor advances.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Drains only when start() ran for the current Application; otherwise tasks belongs to
            // an earlier test and is left alone. Tasks queued by the tasks just run are drained in
            // the same pass.
            while (application == RuntimeEnvironment.getApplication() && tasks.hasQueuedTasks()) {
                try {
                    tasks.runNext();
                } catch (RuntimeException e) {
                    // as on the app's own threads: a task that fails ends there
                    e.printStackTrace();
                }
            }
            // Each round moves the paused main looper 50 ms forward and runs everything due in
            // that span, so a callback posted 200 ms ahead needs four rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The short real sleep gives work on other real threads time to progress before
                // the condition is checked again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Once the condition holds, one more idle runs what is already due on the main looper
        // without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in on LogInActivity as a user does (user name, password, the Login button) and returns
     * the screen that the login opens, set up.
     */
    public static MainActivity logIn(String userName, String password) {
        // start() comes first, so the server property and executor are in place before the login
        // screen sends its request.
        start();
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText(userName);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogIn).performClick();
        // The login answer is handled by a queued task, so the MainActivity start appears only
        // after waitUntil has drained it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric only records activity starts, so the recorded intent is built into a real
        // MainActivity here.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits until MainActivity's own startup tasks have all run, so callers see the screen in
        // its loaded state.
        waitUntil(() -> !tasks.hasQueuedTasks());
        return (MainActivity) main;
    }

    /** Enters as a guest on LogInActivity ("Guest login") and returns the screen it opens, set up. */
    public static MainActivity enterAsGuest() {
        start();
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.txtGuestLogin).performClick();
        // The intent is read without a wait, so the guest path must start MainActivity directly
        // from the click.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> !tasks.hasQueuedTasks());
        return main;
    }
}
