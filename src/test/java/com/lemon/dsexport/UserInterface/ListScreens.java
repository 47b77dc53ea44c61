/*
 * Helpers shared by the list-screen tests. They cover direct HTTP calls that seed the TestServer
 * backend before the UI acts, and opening a screen whose first load fails before retrying. They
 * also tick rows, take the last started activity and confirm the showing dialog. All waiting goes
 * through TestServer.waitUntil, so callers get a screen that has already reacted.
 */
package com.lemon.dsexport.UserInterface;

import static com.lemon.dsexport.TestServer.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Steps shared by the tests of the cart, tracked, held and wishlist screens. */
final class ListScreens {
    private ListScreens() {
    }

    /** Calls an operation of the backend stand-in, as setup: a GET, or a POST of the body. */
    static String call(String operation, String... body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.start().origin()
                + "/WServices/GenerelService.svc/" + operation).openConnection();
        // Only the first varargs element is sent as the body, and no content type is set.
        if (body.length > 0) {
            c.setDoOutput(true);
            c.getOutputStream().write(body[0].getBytes(StandardCharsets.UTF_8));
        }
        // Responses with status 400 or above are read from the error stream. A failing setup call
        // then returns its message text instead of throwing from getInputStream.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Opens the drawer row's list screen while the server can't be reached, then taps "tap to
     * retry" with the server back; returns the screen's view.
     */
    static View openAfterAFailedLoad(MainActivity main, int row) {
        // The app reads its server address from this system property. Port 1 on loopback makes the
        // first load fail.
        String server = System.getProperty("dsexport.server");
        System.setProperty("dsexport.server", "http://127.0.0.1:1");
        View view = ContactUsFragmentTest.openDrawerRow(main, row).getView();
        TextView noResult = view.findViewById(R.id.txtNoResult);
        // The no-result text is both the failure sign and the retry target.
        waitUntil(() -> noResult.getVisibility() == View.VISIBLE);
        // The real address is restored before the retry tap, so the reload reaches the server.
        System.setProperty("dsexport.server", server);
        noResult.performClick();
        return view;
    }

    /** Ticks the check box of a list row. */
    static void select(RecyclerView list, int position) {
        // The row's holder may not exist until the list has bound it, so the click waits for it.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.select_item).performClick();
        waitUntil(() -> true);
    }

    /** The activity that the app started last. */
    static Intent nextStarted() {
        // getNextStartedActivity removes the intent from Robolectric's record, so each call
        // returns the next one in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps OK on the confirmation dialog that is showing. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
