/*
 * Robolectric tests of CustomMessageView's timing on the main looper, whose clock only moves
 * through idleFor. The view must still have a parent one millisecond before its duration ends and
 * none at the end. A second message shown part-way through must restart the timer.
 */
package com.lemon.dsexport.customcontroll;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomMessageViewTest {

    @Test
    public void theMessageShowsForItsDurationThenGoes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomMessageView messageView = new CustomMessageView(activity);

        messageView.showMessage("Success", "Added to cart", 3000, 0);
        // 2999 plus the 1 below lands exactly on the 3000 ms duration, so the pair brackets the
        // moment of removal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNotNull(messageView.getParent());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertNull(messageView.getParent());
    }

    @Test
    public void aNewMessageStartsItsOwnTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomMessageView messageView = new CustomMessageView(activity);

        messageView.showMessage("", "First", 3000, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        messageView.showMessage("", "Second", 3000, 1);
        // At 4000 ms the first message's 3000 ms would have run out; a parent still present shows
        // the second call's own 3000 ms, due at 5000 ms, is what counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNotNull(messageView.getParent());
    }
}
