/*
 * One long Robolectric scenario on the tracked-stones screen for buyer2. Four stones go on the
 * watch list through the server first. The test then selects rows, uses the screen's bottom
 * actions for compare, offer, confirm and remove, and finally opens a stone's detail. Each step
 * relies on the list the previous step left, so reordering the steps changes the expected counts.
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
 * The fixed screen size keeps the layout, and so which rows have view holders, the same on every
 * run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TrackFragmentTest {
    @Test
    public void trackedStonesListConfirmRemoveCompareOfferAndOpenDetail() throws Exception {
        TestServer.start();
        ListScreens.call("AddToWatchList?userName=buyer2&password=buyer234&lstStockId=S1031,S1032,S1033,S1034");
        MainActivity main = TestServer.logIn("buyer2", "buyer234");

        View view = ListScreens.openAfterAFailedLoad(main, 4);
        RecyclerView list = view.findViewById(R.id.diamondRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);

        // calculator and compare (S1031, S1032)
        ListScreens.select(list, 0);
        ListScreens.select(list, 1);
        assertEquals("2", ((TextView) view.findViewById(R.id.txtNoOfStone)).getText().toString());
        view.findViewById(R.id.backLin4).performClick();
        assertEquals(DiamondCompareActivity.class.getName(), ListScreens.nextStarted().getComponent().getClassName());

        // an offer on S1031; the list reloads and shows it in discussion
        ListScreens.select(list, 1);
        view.findViewById(R.id.backLin5).performClick();
        Intent offerIntent = ListScreens.nextStarted();
        OfferActivity offer = Robolectric.buildActivity(OfferActivity.class, offerIntent).setup().get();
        offer.findViewById(R.id.btnOffer).performClick();
        waitUntil(offer::isFinishing);
        // Robolectric does not pass a finished activity's result back by itself. receiveResult
        // delivers OfferActivity's result code and intent to MainActivity, which brings on the
        // reload that the wait below looks for.
        shadowOf(main).receiveResult(offerIntent, shadowOf(offer).getResultCode(), shadowOf(offer).getResultIntent());
        // Text in this colour on a row's parameter field is how the test recognises the stone in
        // discussion; the wait compares exact colour ints.
        int orange = main.getResources().getColor(R.color.linorange);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null && ((TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.txtParam)).getCurrentTextColor() == orange);

        // confirm S1033
        ListScreens.select(list, 2);
        view.findViewById(R.id.backLin1).performClick();
        ListScreens.confirm();
        // Confirming buys the stone, and in Backend.purchase a bought stone is removed from every
        // watch list, so the count goes from 4 to 3.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // remove S1034
        ListScreens.select(list, 2);
        view.findViewById(R.id.backLin3).performClick();
        ListScreens.confirm();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        // a stone's detail
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutRow).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(DiamondDetailActivity.class.getName(), ListScreens.nextStarted().getComponent().getClassName());
    }
}
