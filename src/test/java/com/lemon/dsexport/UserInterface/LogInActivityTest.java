/*
 * Robolectric tests of the login screen and what follows it: logging in, the alerts for a missing
 * or wrong password, guest entry, mailing a forgotten password, sign-up, the camera request for a
 * picture and the promo banners. Each test starts TestServer and builds LogInActivity through
 * openLogin, taps views, and waits on the latest alert's title, the next started activity or the
 * mails the backend records. shownDialog finds a showing dialog of a given activity by one of its
 * views, using ownedBy to unwrap the dialog's context back to that activity.
 */
package com.lemon.dsexport.UserInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {
    @Test
    public void logInOpensTheMainScreen() {
        MainActivity main = TestServer.logIn("buyer1", "buyer123");
        // After a successful login the preferences hold the logged-in flag and the user name.
        assertTrue(UserDataPreferences.isLoggedIn(main));
        assertEquals("buyer1", UserDataPreferences.getUserName(main));
        // the server's answer is kept as the user type that the list screens compare with
        assertEquals("Authenticated", UserDataPreferences.getUserType(main));
        // a fresh login opens on the dashboard
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_contentframe) instanceof DashBoardFragment);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyFieldTheInputAlert() {
        LogInActivity login = openLogin();
        type(login, R.id.etUsername, "buyer1");
        login.findViewById(R.id.btnLogIn).performClick();
        // An empty password is caught before any request, so the alert is there at once.
        assertEquals("Please enter password.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        type(login, R.id.etPassword, "wrong");
        login.findViewById(R.id.btnLogIn).performClick();
        // A wrong password is sent to the server, so the alert is awaited by its title.
        TestServer.waitUntil(() -> "Authentication Error".equals(alertTitle()));
        assertEquals("Invalid user name or password.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(UserDataPreferences.isLoggedIn(login));
    }

    @Test
    public void aGuestGoesOnToTheMainScreenNotLoggedIn() {
        LogInActivity login = openLogin();
        login.findViewById(R.id.txtGuestLogin).performClick();

        // Robolectric records a started activity instead of launching it, so the main screen is
        // built here from the intent the guest tap produced.
        Intent next = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertFalse(UserDataPreferences.isLoggedIn(main));
        assertEquals("Hi Guest", ((TextView) main.findViewById(R.id.txtDrawerName)).getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_contentframe) instanceof DiamondFragment);
    }

    @Test
    public void forgotPasswordMailsThePassword() {
        LogInActivity login = openLogin();
        login.findViewById(R.id.txtForgotPassword).performClick();
        // The forgot-password form is a dialog, found by its username field.
        Dialog forgot = shownDialog(login, R.id.etUsernameFrgt);
        ((EditText) forgot.findViewById(R.id.etUsernameFrgt)).setText("buyer2");
        ((EditText) forgot.findViewById(R.id.etEmailfrgt)).setText("buyer2@example.com");
        forgot.findViewById(R.id.btnChangefrgt).performClick();

        // The form closes once the server has answered, and a "Message" alert follows.
        TestServer.waitUntil(() -> !forgot.isShowing());
        assertEquals("Message", alertTitle());
        List<JsonObject> mails = TestServer.start().mails();
        // The last mail the backend recorded must hold buyer234, the password buyer2 logs in with
        // in the other tests.
        assertTrue(mails.get(mails.size() - 1).toString().contains("buyer234"));
    }

    @Test
    public void signUpSendsTheFormWithThePickedCountry() {
        LogInActivity login = openLogin();
        login.findViewById(R.id.btnSignupLin).performClick();
        type(login, R.id.etFirstName, "Nina");
        type(login, R.id.etLastName, "Signup");
        type(login, R.id.etCompanyName, "Nina Gems");
        type(login, R.id.etMobileNo, "5550100");
        type(login, R.id.etEmailAdd, "nina@gems.example");
        type(login, R.id.etShipAdd, "1 Main Street");
        type(login, R.id.etUserNameSignup, "nina");
        type(login, R.id.etPasswordSignup, "nina1234");
        type(login, R.id.etConfirmSignup, "nina1234");
        login.findViewById(R.id.txtCountry).performClick();
        // Row 1 of the country popup is India and row 0 of the salesperson popup is taken, as the
        // checks below confirm.
        pick(shownDialog(login, R.id.listPopup), 1);
        login.findViewById(R.id.txtSalesPersonName).performClick();
        pick(shownDialog(login, R.id.listPopup), 0);
        assertEquals("India", ((TextView) login.findViewById(R.id.txtCountry)).getText().toString());
        assertFalse(((TextView) login.findViewById(R.id.txtSalesPersonName)).getText().toString().isEmpty());

        login.findViewById(R.id.btnSignup).performClick();
        TestServer.waitUntil(() -> "Success".equals(alertTitle()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The OK on the success alert starts LogInActivity again with the new user name in the
        // "username" extra.
        TestServer.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent again = shadowOf(login).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("nina", again.getStringExtra("username"));

        // the new account waits for approval, and the office was told of it
        List<JsonObject> mails = TestServer.start().mails();
        assertTrue(mails.get(mails.size() - 1).toString().contains("nina (Nina Signup, Nina Gems)"));
        type(login, R.id.etUsername, "nina");
        type(login, R.id.etPassword, "nina1234");
        login.findViewById(R.id.btnLogIn).performClick();
        // Logging in as the new user is refused, since the account is not yet approved.
        TestServer.waitUntil(() -> "Authentication Error".equals(alertTitle()));
    }

    @Test
    public void theCameraGetsAPictureAddressThatItMayWrite() {
        // as on a device, the public picture folder lies inside the external storage
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        LogInActivity login = openLogin();
        login.findViewById(R.id.btnSignupLin).performClick();
        login.findViewById(R.id.imgBtn1).performClick();
        // The picker dialog offers a camera entry; tapping it starts the image-capture intent
        // checked below.
        shownDialog(login, R.id.line_camera).findViewById(R.id.line_camera).performClick();
        Intent camera = shadowOf(login).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // another app can be handed only a content address, not a file path
        Uri picture = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", picture.getScheme());
    }

    @Test
    public void thePromoBannersShowOnTheLoginAndTheMainScreen() {
        Backend backend = TestServer.start();
        LogInActivity login = openLogin();
        // The login banner is a dialog found by its cancel button; tapping the image closes it and
        // shows the sign-up form.
        Dialog outer = shownDialog(login, R.id.ivCancel);
        // the login banner points at the sign-up form
        outer.findViewById(R.id.imageView).performClick();
        assertFalse(outer.isShowing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.relSignupMain).getVisibility());

        // The "Inner" banner is shown only for this test and switched off again in finally, even
        // if an assertion fails.
        backend.setBannerVisible("Inner", true);
        try {
            MainActivity main = TestServer.logIn("buyer1", "buyer123");
            Dialog inner = shownDialog(main, R.id.ivCancel);
            inner.findViewById(R.id.ivCancel).performClick();
            assertFalse(inner.isShowing());
        } finally {
            backend.setBannerVisible("Inner", false);
        }
    }

    private static String alertTitle() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // An empty string stands for no alert at all, and String.valueOf keeps a null title from
        // throwing.
        return alert == null ? "" : String.valueOf(shadowOf(alert).getTitle());
    }

    private static LogInActivity openLogin() {
        TestServer.start();
        return Robolectric.buildActivity(LogInActivity.class).setup().get();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for a dialog of this screen that shows a view with this id, and returns it. */
    static Dialog shownDialog(android.app.Activity owner, int id) {
        // A one-element array carries the result out of the lambda, which can only capture
        // effectively final locals.
        Dialog[] found = new Dialog[1];
        TestServer.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only dialogs still showing, owned by this activity and containing the id count,
                // so dialogs left by other screens are skipped.
                if (d.isShowing() && ownedBy(d.getContext(), owner) && d.findViewById(id) != null) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static boolean ownedBy(android.content.Context context, android.app.Activity owner) {
        // A dialog's context is often a wrapper around its activity, so base contexts are followed
        // until the owner or a context that wraps nothing is reached.
        while (context != owner && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context == owner;
    }

    private static void pick(Dialog popup, int position) {
        ListView list = popup.findViewById(R.id.listPopup);
        // populateItems makes the ListView create its rows without a layout pass, which
        // performItemClick needs.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(position);
        // Picking an item closes the popup, and the test fails if it is still showing.
        assertFalse(popup.isShowing());
    }
}
