/*
 * Robolectric tests of the app's start screen, run against TestServer, which startServer starts
 * before each test. The first test checks that a normal start opens the login screen with no
 * update dialog, and that the reference data ends up in shared preferences while the login screen
 * runs. The second checks that a start with no active network shows a "No Internet" dialog and
 * opens nothing.
 */
package com.lemon.dsexport.UserInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;

import com.lemon.dsexport.TestServer;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void startServer() {
        TestServer.start();
    }

    @Test
    public void startWithoutLoginGoesOnToTheLoginScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // the stand-in answers "true" for the current version, so no update dialog comes up
        TestServer.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LogInActivity.class, next).setup();
        // the reference data came in on the way: rate, parameters, volume discounts, view schedule, countries
        TestServer.waitUntil(() -> UserDataPreferences.getLocation(app) != null
                && app.getSharedPreferences("volumeDiscPreference", 0).contains("volumeDisc")
                && app.getSharedPreferences("AuthPref", 0).contains("StartEndTime"));
        // With a delta of 0.0 the stored rupee rate must read back as exactly 83.125, so any
        // rounding on the way fails the test.
        assertEquals(83.125, UserDataPreferences.getDollarValue(app), 0.0);
        assertTrue(UserDataPreferences.hasFilterData(app));
    }

    @Test
    public void startWithoutNetworkShowsTheNoInternetDialogAndStays() {
        Application app = RuntimeEnvironment.getApplication();
        // With no active network info the app sees no connection, and the test then expects the
        // dialog and no started activity at all.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestServer.waitUntil(() -> true);
        assertEquals("No Internet", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
