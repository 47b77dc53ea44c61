/*
 * Opens the screens that no app flow starts, each after a real login, and checks that each one
 * inflates its key view. setup() takes every activity through create, start and resume, so an
 * exception in any of those steps fails the test before the view lookup.
 */
package com.lemon.dsexport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Spinner;

import com.lemon.dsexport.Activity.LoginActivity;
import com.lemon.dsexport.Activity.Register_Activity;
import com.lemon.dsexport.Activity.demo;
import com.lemon.dsexport.UserInterface.SignupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens nothing in the app starts: the demo, the test screen, the old login and sign-up screens. */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {
    @Test
    public void theRemainingScreensOpen() {
        // Starts the backend and logs in through LogInActivity before any screen opens, so the
        // screens below run after a completed login.
        TestServer.logIn("buyer1", "buyer123");
        Spinner platforms = Robolectric.buildActivity(demo.class).setup().get().findViewById(R.id.spinner1);
        // The platform spinner is expected to start on its ANDROID entry with no user choice.
        assertEquals("ANDROID", platforms.getSelectedItem());
        assertNotNull(Robolectric.buildActivity(test.class).setup().get().findViewById(R.id.etFirstName));
        assertNotNull(Robolectric.buildActivity(SignupActivity.class).setup().get().findViewById(R.id.etUserNameSignup));

        assertNotNull(Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.btnLogIn));
        assertNotNull(Robolectric.buildActivity(Register_Activity.class).setup().get().findViewById(R.id.btnSignup));
    }
}
