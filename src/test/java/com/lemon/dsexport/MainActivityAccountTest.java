/*
 * Runs two account flows from MainActivity's drawer against TestServer. Editing goes from the
 * header avatar to a LogInActivity started for a result, through a confirmation dialog, and back
 * with result code 1001. It ends with the stored user info holding the new number. Logging out
 * goes to LogInActivity, finishes the main screen and clears the stored login.
 */
package com.lemon.dsexport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.UserInterface.LogInActivity;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The account jobs that start on the main screen's drawer: edit the profile, log out. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityAccountTest {
    @Test
    public void theHeaderAvatarEditsTheOwnProfile() {
        MainActivity main = TestServer.logIn("buyer2", "buyer234");
        TextView name = main.findViewById(R.id.txtDrawerName);
        // The drawer greeting and the stored location must both be in place before the avatar is
        // tapped, since the form is checked below for the name and country.
        TestServer.waitUntil(() -> "Hello Ben".equals(name.getText().toString())
                && UserDataPreferences.getLocation(main) != null);

        main.findViewById(R.id.imageViewUser).performClick();
        // The avatar starts the profile for a result; the recorded intent is used to build the
        // profile screen and, later, to return that result.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        LogInActivity profile = Robolectric.buildActivity(LogInActivity.class, request.intent).setup().get();
        assertEquals("Ben", ((EditText) profile.findViewById(R.id.etFirstName)).getText().toString());
        assertEquals("Belgium", ((TextView) profile.findViewById(R.id.txtCountry)).getText().toString());
        ((EditText) profile.findViewById(R.id.etMobileNo)).setText("3230000099");
        profile.findViewById(R.id.btnSignup).performClick();

        TestServer.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Update Profile".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(profile::isFinishing);
        assertEquals(1001, shadowOf(profile).getResultCode());
        // Hands the result back to MainActivity as the framework would after the profile closes.
        shadowOf(main).receiveResult(request.intent, 1001, null);
        // the profile came back from the server with the new number
        assertTrue(UserDataPreferences.getUserInfo(main).contains("\"MobileNumber\":\"3230000099\""));
    }

    @Test
    public void logoutFromTheDrawerGoesBackToTheLoginScreen() {
        MainActivity main = TestServer.logIn("buyer1", "buyer123");
        RecyclerView drawer = main.findViewById(R.id.kgDrawer);
        // Laid out 5000 pixels tall so every row gets a view holder;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 600, 5000);
        drawer.findViewHolderForAdapterPosition(11).itemView.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Logging out must also clear the stored logged-in flag and password.
        assertFalse(UserDataPreferences.isLoggedIn(main));
        assertNull(UserDataPreferences.getPassword(main));
    }
}
