/*
 * Drives the cart screen for a supplier whose cart holds four stones, added over the backend
 * before login. Selecting two stones shows a count of 2 and opens the compare screen. A deal on
 * those two is made, and its result is fed back so the reloaded rows show the orange color. One
 * stone is then confirmed and one removed, each leaving one row fewer, and a row tap opens the
 * stone's detail.
 */
package com.lemon.dsexport.UserInterface;

import static com.lemon.dsexport.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The qualifiers give a 411 by 891 dp screen, so resources for that size are used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CartFragmentTest {
    @Test
    public void cartListsConfirmsRemovesComparesDealsAndOpensDetail() throws Exception {
        TestServer.start();
        // The cart is filled by calling the backend directly, so the screen's first successful
        // load already has the four stones.
        ListScreens.call("AddToCart?userName=supplier1&password=supply123&lstStockId=S1037,S1038,S1039,S1040");
        MainActivity main = TestServer.logIn("supplier1", "supply123");

        // Drawer row 3 is opened through ListScreens.openAfterAFailedLoad, so the count below is
        // checked after that path.
        View view = ListScreens.openAfterAFailedLoad(main, 3);
        RecyclerView list = view.findViewById(R.id.diamondRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);

        // calculator and compare (S1037, S1038)
        ListScreens.select(list, 0);
        ListScreens.select(list, 1);
        assertEquals("2", ((TextView) view.findViewById(R.id.txtNoOfStone)).getText().toString());
        view.findViewById(R.id.backLin4).performClick();
        assertEquals(DiamondCompareActivity.class.getName(), ListScreens.nextStarted().getComponent().getClassName());

        // a deal on them; the cart reloads and shows them in discussion
        view.findViewById(R.id.backLin5).performClick();
        Intent dealIntent = ListScreens.nextStarted();
        DealActivity deal = Robolectric.buildActivity(DealActivity.class, dealIntent).setup().get();
        deal.findViewById(R.id.btnDone).performClick();
        waitUntil(deal::isFinishing);
        // Robolectric does not pass results between activities on its own, so the deal's result
        // code and intent are handed to MainActivity by hand, and this is what makes the cart
        // reload.
        shadowOf(main).receiveResult(dealIntent, shadowOf(deal).getResultCode(), shadowOf(deal).getResultIntent());
        int orange = main.getResources().getColor(R.color.linorange);
        // Row 0 can be unbound while the list reloads, so the wait checks both that its holder
        // exists and its text color.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null && ((TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.txtParam)).getCurrentTextColor() == orange);

        // confirm S1039
        ListScreens.select(list, 2);
        view.findViewById(R.id.backLin1).performClick();
        ListScreens.confirm();
        // A confirmed stone leaves the cart: four rows minus one leaves three.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // remove S1040
        ListScreens.select(list, 2);
        view.findViewById(R.id.backLin2).performClick();
        ListScreens.confirm();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        // a stone's detail
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutRow).performClick();
        // The detail opens from a queued task, so the test waits for the start before reading it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(DiamondDetailActivity.class.getName(), ListScreens.nextStarted().getComponent().getClassName());
    }
}
