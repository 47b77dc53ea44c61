/*
 * Tests the settings screen opened from the drawer header. It covers the currency rate and
 * currency choice, the wishlist reminder toggle, the tour reset, a password change and turning on
 * fingerprint login. startApp replays a cold start through SplashActivity and returns the activity
 * it launches. That start both fetches the rate the settings screen shows and decides between
 * fingerprint and normal entry. Changes made on the shared test server are undone in finally
 * blocks, so other tests keep their known accounts.
 */
package com.lemon.dsexport.UserInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lemon.dsexport.Activity.FingerprintActivity;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** The jobs of the settings screen, opened from the drawer header's settings icon. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private static SettingFragment openSettings(MainActivity main) {
        main.findViewById(R.id.imgSetting).performClick();
        TestServer.waitUntil(() -> true);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.nav_contentframe);
        // The cast throws if the header icon opened a different fragment, which fails the calling
        // test.
        return (SettingFragment) shown;
    }

    /** Starts the app at the splash as a user does and returns where it goes. */
    private static Intent startApp() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash starts its next activity asynchronously, so the test waits on the
        // application's record. Peeking keeps the intent for the get that follows.
        TestServer.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void currencyWishlistReminderAndTheTourAreSet() {
        TestServer.start();
        // The splash runs before login so the currency rate is fetched by the time the settings
        // screen displays it.
        startApp();
        MainActivity main = TestServer.logIn("buyer1", "buyer123");
        SettingFragment settings = openSettings(main);
        // the splash fetched the dollar rate; the screen shows it rounded
        assertEquals("1 - USD$ = 83.13₹", ((TextView) settings.getView().findViewById(R.id.txtCurrencyRate)).getText().toString());

        settings.getView().findViewById(R.id.radioINRCurrency).performClick();
        assertTrue(UserDataPreferences.isIndianCurrency(main));
        settings.getView().findViewById(R.id.radioUSDCurrency).performClick();
        assertFalse(UserDataPreferences.isIndianCurrency(main));

        // The toggle is checked against the value stored before the tap, so the test holds
        // whatever earlier tests left.
        boolean reminder = UserDataPreferences.isWishListSaved(main);
        settings.getView().findViewById(R.id.linWishlist).performClick();
        assertEquals(!reminder, UserDataPreferences.isWishListSaved(main));

        // Marking one showcase as seen gives the tour reset something visible to clear.
        main.getSharedPreferences("showcase_shown", Context.MODE_PRIVATE).edit().putBoolean("Diamondrecycler", true).commit();
        settings.getView().findViewById(R.id.btnTakeTour).performClick();
        TestServer.waitUntil(() -> true);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_contentframe) instanceof DiamondFragment);
        // Take Tour empties the showcase store and returns to the diamond list.
        assertTrue(main.getSharedPreferences("showcase_shown", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void changePasswordThenLogInAgain() throws Exception {
        MainActivity main = TestServer.logIn("supplier1", "supply123");
        openSettings(main).getView().findViewById(R.id.btnChangePassword).performClick();
        Intent change = shadowOf(main).getNextStartedActivity();
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, change).setup().get();
        ((EditText) screen.findViewById(R.id.etPasswordCurrent)).setText("supply123");
        ((EditText) screen.findViewById(R.id.etPasswordNew)).setText("supply456");
        ((EditText) screen.findViewById(R.id.etPasswordReNew)).setText("supply456");
        // finally changes the password back with a direct GET, even if an assertion fails, so
        // later logins of supplier1 keep working.
        try {
            screen.findViewById(R.id.btnChngPassword).performClick();
            // A successful change finishes the screen, logs the user out and sends them to the
            // login screen.
            TestServer.waitUntil(screen::isFinishing);
            assertEquals(LogInActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertFalse(UserDataPreferences.isLoggedIn(screen));
            // Logging in with the new password proves the server stored it.
            TestServer.logIn("supplier1", "supply456");
        } finally {
            // puts the stand-in's password back for the other tests
            new java.net.URL(TestServer.start().origin() + "/WServices/GenerelService.svc/ChangePassword"
                    + "?userName=supplier1&currPassword=supply456&newPassword=supply123").openStream().close();
        }
    }

    @Test
    public void fingerprintLoginTurnedOnOpensTheFingerprintScreenAtTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadowed fingerprint manager and keyguard report a sensor with enrolled fingerprints
        // on a secured device.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        MainActivity main = TestServer.logIn("buyer1", "buyer123");
        ((CheckBox) openSettings(main).getView().findViewById(R.id.checkLoginFinger)).performClick();

        // After the checkbox is turned on, the next cold start goes to the fingerprint screen
        // instead of the usual entry.
        Intent next = startApp();
        assertEquals(FingerprintActivity.class.getName(), next.getComponent().getClassName());
        FingerprintActivity fingerprint = Robolectric.buildActivity(FingerprintActivity.class, next).setup().get();
        // A simulated successful scan leads on to the main screen.
        sensor.authenticationSucceeds();
        assertEquals(MainActivity.class.getName(), shadowOf(fingerprint).getNextStartedActivity().getComponent().getClassName());
    }
}
