/*
 * Simulates a tap on the stone-of-the-day notification by launching MainActivity with the
 * notification's action and title. It then waits for the app's background work to start
 * DiamondDetailActivity. The test checks the forwarded intent: a "value" extra of 0 and a "data"
 * JSON holding exactly one row. It also checks that the detail screen built from that intent stays
 * open and shows a price starting with a dollar sign.
 */
package com.lemon.dsexport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lemon.dsexport.UserInterface.DiamondDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tap on the stone-of-the-day notification opens MainActivity with action OPEN_ACTIVITY_1. */
@RunWith(RobolectricTestRunner.class)
public class StoneOfTheDayTest {
    @Test
    public void theNotificationOpensTheStoneOfTheDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.logIn("buyer1", "buyer123");
        Intent tap = new Intent(app, MainActivity.class).setAction("OPEN_ACTIVITY_1").putExtra("title", "Stone of the day");
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        // The detail start happens only after work queued by MainActivity has run, so the test
        // drains tasks and the looper until a start is recorded. peek leaves that start in the
        // queue for the read below.
        TestServer.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DiamondDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("value", -1));
        assertEquals(1, new JSONObject(detail.getStringExtra("data")).getJSONArray("rows").length());
        DiamondDetailActivity shown = Robolectric.buildActivity(DiamondDetailActivity.class, detail).setup().get();
        // A screen that is not finishing has accepted the intent it was built from.
        assertFalse(shown.isFinishing());
        assertTrue(((TextView) shown.findViewById(R.id.txtPriceDiaDetail)).getText().toString().startsWith("$"));
    }
}
