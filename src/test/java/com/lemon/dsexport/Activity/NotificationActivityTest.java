/*
 * Logs in, taps the bell item in the toolbar menu, and checks that NotificationActivity opens and
 * lists a single row titled Notification.
 */
package com.lemon.dsexport.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    @Test
    public void theBellOpensTheNotifications() {
        MainActivity main = TestServer.logIn("buyer1", "buyer123");
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Runs the menu item's action as a tap would, without the menu being drawn.
        toolbar.getMenu().performIdentifierAction(R.id.itemNotification, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric only records the started intent, so the next activity is built from that
        // intent here.
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class, next).setup().get();
        RecyclerView list = notifications.findViewById(R.id.rcvNotificationList);
        // The list must hold exactly one laid-out row.
        assertEquals(1, list.getChildCount());
        assertEquals("Notification", ((TextView) list.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
    }
}
