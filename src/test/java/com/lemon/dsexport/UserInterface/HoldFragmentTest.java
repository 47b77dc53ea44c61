/*
 * Runs the held-stones screen as an admin. Two clients first hold stones through direct calls to
 * the TestServer backend. The admin then opens drawer row 5, narrows the list to one client with
 * the spinner, and ticks rows to check the stone counter. Next it releases one held stone through
 * the confirmation dialog and opens a stone's detail screen. The screen loads asynchronously, so
 * every step waits on visible UI state with waitUntil instead of assuming a load has finished.
 */
package com.lemon.dsexport.UserInterface;

import static com.lemon.dsexport.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HoldFragmentTest {
    @Test
    public void adminListsAndReleasesTheHeldStonesOfAClientAndOpensDetail() throws Exception {
        TestServer.start();
        // Setup puts two stones on hold for buyer2 and one for buyer1. The all-clients list
        // therefore has at least three rows, and the filtered list below should have exactly two.
        ListScreens.call("AddToHold?userName=buyer2&password=buyer234&lstStoneID=S1024,S1025");
        ListScreens.call("AddToHold?userName=buyer1&password=buyer123&lstStoneID=S1026");
        MainActivity main = TestServer.logIn("admin", "admin123");
        View view = ContactUsFragmentTest.openDrawerRow(main, 5).getView();
        RecyclerView list = view.findViewById(R.id.diamondRecyclerView);
        Spinner clients = view.findViewById(R.id.spClient);
        // the spinner's first choice (all clients) reloads the list once more
        waitUntil(() -> clients.getSelectedView() != null && list.getAdapter().getItemCount() >= 3);

        // acting for buyer2: his two held stones, with the calculator
        for (int i = 0; i < clients.getAdapter().getCount(); i++) {
            // If several spinner entries share the prefix, the last match wins because the loop
            // keeps selecting.
            if (clients.getAdapter().getItem(i).toString().startsWith("Ben Shopper")) {
                clients.setSelection(i);
            }
        }
        View loading = view.findViewById(R.id.progressBarr);
        // Waiting for the progress bar to be gone as well as for the count ensures the two rows
        // are the filtered reload and not the earlier all-clients list.
        waitUntil(() -> loading.getVisibility() == View.GONE && list.isShown() && list.getAdapter().getItemCount() == 2);
        ListScreens.select(list, 0);
        ListScreens.select(list, 1);
        // Both rows ticked, so the calculator's stone count reads 2.
        assertEquals("2", ((TextView) view.findViewById(R.id.txtNoOfStone)).getText().toString());

        // un-hold the second
        ListScreens.select(list, 0);
        // Row 0 was just ticked a second time, which unticks it. Only the second stone is selected
        // when the release action is tapped.
        view.findViewById(R.id.backLin9).performClick();
        ListScreens.confirm();
        // After the confirmed release the list reloads, leaving one held stone.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // a stone's detail
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutRow).performClick();
        // Peeking leaves the intent in place so nextStarted on the next line can take it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(DiamondDetailActivity.class.getName(), ListScreens.nextStarted().getComponent().getClassName());
    }
}
