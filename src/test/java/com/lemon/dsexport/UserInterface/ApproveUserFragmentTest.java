/*
 * Runs an admin approval end to end. A user is registered directly through the backend's AddUser
 * endpoint. An admin opens the approval list from drawer row 9, edits that pending user's terms on
 * ApproveUserDetailActivity and saves. A second admin login then checks that the list shows the
 * saved values, that the last mail the backend recorded went to the new user, and that the
 * reopened detail keeps the checkbox and broker. Last, the approved user logs in. The helpers find
 * a user's row by scrolling the RecyclerView and pick entries from the app's list dialogs.
 */
package com.lemon.dsexport.UserInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ApproveUserFragmentTest {
    @Test
    public void anAdminApprovesANewUser() throws Exception {
        Backend backend = TestServer.start();
        // Registered over HTTP rather than through the app, so the user first appears unapproved
        // in the admin's list.
        register(backend, "{\"UserName\":\"approvee\",\"Password\":\"approvee1\",\"EmailID\":\"approvee@example.com\","
                + "\"FirstName\":\"Abe\",\"LastName\":\"Pending\",\"CompanyName\":\"Pending Gems\"}");
        MainActivity main = TestServer.logIn("admin", "admin123");
        // opened while offline, the list comes with "tap to retry" once online again
        ConnectivityManager network = main.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the list opens in its offline state; the saved NetworkInfo is
        // restored before the retry tap.
        shadowOf(network).setActiveNetworkInfo(null);
        View list = ContactUsFragmentTest.openDrawerRow(main, 9).getView();
        shadowOf(network).setActiveNetworkInfo(online);
        // The no-result text serves as the retry control; tapping it with the network back loads
        // the list.
        list.findViewById(R.id.txtNoResult).performClick();
        RecyclerView.ViewHolder row = userRow(list, "approvee");
        assertEquals("No", ((TextView) row.itemView.findViewById(R.id.txtIsApproved)).getText().toString());
        row.itemView.findViewById(R.id.txtViewDetails).performClick();
        // The detail opens for a result, and the test expects request code 12.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(12, next.requestCode);

        ApproveUserDetailActivity detail = Robolectric.buildActivity(ApproveUserDetailActivity.class, next.intent).setup().get();
        // Without cached SGI parties they are fetched and offered at once.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        // Entry 1 of the party list is picked, and the next line checks the name it fills in.
        pick(ShadowDialog.getLatestDialog(), 1);
        assertEquals("Brilliant Traders LLC", ((TextView) detail.findViewById(R.id.txtSGI)).getText().toString());
        detail.findViewById(R.id.txtKAM).performClick();
        // The KAM field opens another list dialog, and its first entry is picked.
        pick(ShadowDialog.getLatestDialog(), 0);
        ((EditText) detail.findViewById(R.id.etDiscountMarkup)).setText("1.5");
        ((EditText) detail.findViewById(R.id.etFlatDiscount)).setText("20");
        ((EditText) detail.findViewById(R.id.etCompanyName)).setText("PEND");
        ((CheckBox) detail.findViewById(R.id.checkboxApproveUser)).setChecked(true);
        ((CheckBox) detail.findViewById(R.id.checkboxExportStock)).setChecked(true);
        ((EditText) detail.findViewById(R.id.etReferenceBroker)).setText("Ravi Brokers");
        detail.findViewById(R.id.btnSave).performClick();
        // Saving goes through the backend, and the screen finishes only after the reply, so the
        // toast and result code 12 are checked after this wait.
        TestServer.waitUntil(detail::isFinishing);
        assertEquals("Customer successfully updated.", ShadowToast.getTextOfLatestToast());
        assertEquals(12, shadowOf(detail).getResultCode());

        // The saved terms come back in the list, and the user can now log in.
        MainActivity again = TestServer.logIn("admin", "admin123");
        View saved = userRow(ContactUsFragmentTest.openDrawerRow(again, 9).getView(), "approvee").itemView;
        assertEquals("Yes", ((TextView) saved.findViewById(R.id.txtIsApproved)).getText().toString());
        assertEquals("1.5", ((TextView) saved.findViewById(R.id.txtDiscountMarkup)).getText().toString());
        // The approval mail must be the last one the backend recorded.
        assertEquals("approvee@example.com", backend.mails().get(backend.mails().size() - 1).get("To").getAsString());
        // opened again, the details show the saved permission and broker
        saved.findViewById(R.id.txtViewDetails).performClick();
        ApproveUserDetailActivity reopened = Robolectric.buildActivity(ApproveUserDetailActivity.class,
                shadowOf(again).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(((CheckBox) reopened.findViewById(R.id.checkboxExportStock)).isChecked());
        assertEquals("Ravi Brokers", ((EditText) reopened.findViewById(R.id.etReferenceBroker)).getText().toString());
        // logIn times out unless the login starts MainActivity, so this line fails if the approval
        // did not take effect.
        TestServer.logIn("approvee", "approvee1");
    }

    /**
     * Returns the row whose user name matches. It scrolls to each position because RecyclerView
     * binds holders only for positions that are laid out. It first waits for a non-empty list and
     * throws AssertionError when no row matches.
     */
    private static RecyclerView.ViewHolder userRow(View list, String userName) {
        RecyclerView users = list.findViewById(R.id.userRecyclerView);
        TestServer.waitUntil(() -> users.getAdapter().getItemCount() > 0);
        for (int i = 0; i < users.getAdapter().getItemCount(); i++) {
            final int n = i;
            users.scrollToPosition(n);
            TestServer.waitUntil(() -> users.findViewHolderForAdapterPosition(n) != null);
            RecyclerView.ViewHolder row = users.findViewHolderForAdapterPosition(n);
            if (userName.equals(((TextView) row.itemView.findViewById(R.id.txtUserName)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(userName + " not listed");
    }

    /**
     * Sends the JSON body to AddUser. setDoOutput makes HttpURLConnection send it as a POST, and
     * getResponseCode performs the request, which must answer 200.
     */
    private static void register(Backend backend, String user) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.origin() + "/WServices/GenerelService.svc/AddUser").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(user.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    private static void pick(Dialog dialog, int position) {
        ListView choices = dialog.findViewById(R.id.listView);
        // populateItems makes the ListView create its child views, so getChildAt(position) returns
        // a real row; the position also serves as the item id in the click.
        shadowOf(choices).populateItems();
        choices.performItemClick(choices.getChildAt(position), position, position);
    }
}
