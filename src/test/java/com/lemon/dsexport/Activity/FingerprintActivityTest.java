/*
 * Checks FingerprintActivity against a simulated fingerprint sensor. A recognised finger moves on
 * to MainActivity and closes the screen. A rejected one keeps the screen open, with a password
 * button that leads to LogInActivity. With no enrolled finger, that button shows at once. setUp
 * gives every test working hardware and an enrolled finger, and a test changes this before launch
 * when it needs otherwise.
 */
package com.lemon.dsexport.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.UserInterface.LogInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class FingerprintActivityTest {
    private ShadowFingerprintManager sensor;

    @Before
    public void setUp() {
        FingerprintManager fingerprintManager = (FingerprintManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.FINGERPRINT_SERVICE);
        // Robolectric's shadow of the system service lets the test set what the hardware reports
        // and fire authentication results.
        sensor = Shadow.extract(fingerprintManager);
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
    }

    private FingerprintActivity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FingerprintActivity.class);
        intent.putExtra("AppLaunch", true);
        // setup() takes the activity through create, start and resume, so it is resumed before any
        // sensor result is fired.
        return Robolectric.buildActivity(FingerprintActivity.class, intent).setup().get();
    }

    @Test
    public void aKnownFingerOpensTheMainScreen() {
        FingerprintActivity activity = launch();

        sensor.authenticationSucceeds();

        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownFingerLeadsToThePasswordLogin() {
        FingerprintActivity activity = launch();

        sensor.authenticationFails();

        // A failed match must not close the screen.
        assertFalse(activity.isFinishing());
        View passwordButton = activity.findViewById(R.id.btnPasswordLogin);
        assertEquals(View.VISIBLE, passwordButton.getVisibility());
        passwordButton.performClick();
        assertEquals(LogInActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutEnrolledFingerprintsOnlyThePasswordLoginIsOffered() {
        // Changed before launch so the activity starts with no enrolled finger.
        sensor.setHasEnrolledFingerprints(false);

        FingerprintActivity activity = launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPasswordLogin).getVisibility());
    }
}
