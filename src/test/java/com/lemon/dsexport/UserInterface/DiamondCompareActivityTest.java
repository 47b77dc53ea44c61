/*
 * Compares three searched stones on the compare screen, one column per stone. A move through the
 * adapter swaps the first two columns, and a column's certificate link opens a viewer with the
 * report address. Deleting down to two stones works, and one more delete is refused with a
 * message. columns measures and lays the list out large, so every column has a view holder before
 * it is read.
 */
package com.lemon.dsexport.UserInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;
import com.lemon.dsexport.helper.ItemTouchHelperAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DiamondCompareActivityTest {
    private static RecyclerView columns(DiamondCompareActivity compare) {
        RecyclerView list = compare.findViewById(R.id.list);
        // The raw numbers used as measure specs carry no mode bits and so measure as UNSPECIFIED;
        // the 3000 by 2000 layout then binds all three columns.
        list.measure(3000, 2000);
        list.layout(0, 0, 3000, 2000);
        return list;
    }

    private static String stockId(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtCmpStockId)).getText().toString();
    }

    @Test
    public void comparesReordersAndRemovesStonesKeepingTwo() {
        SearchActivity search = SearchActivityTest.search(TestServer.logIn("buyer1", "buyer123"), "S1002, S1004, S1005");
        SearchDiamondFragment results = SearchActivityTest.results(search);
        SearchActivityTest.select(results, 0, 1, 2);
        results.getView().findViewById(R.id.backLin4).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        DiamondCompareActivity compare = Robolectric.buildActivity(DiamondCompareActivity.class, intent).setup().get();
        RecyclerView list = columns(compare);
        assertEquals(3, list.getAdapter().getItemCount());

        ((ItemTouchHelperAdapter) list.getAdapter()).onItemMove(0, 1);
        // Idles the main looper so the moved items are rebound before columns lays the list out
        // again.
        TestServer.waitUntil(() -> true);
        list = columns(compare);
        assertEquals("S1004", stockId(list, 0));
        assertEquals("S1002", stockId(list, 1));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutViewCert1).performClick();
        assertEquals("https://www.gia.edu/report-check?reportno=2200037148", shadowOf(compare).getNextStartedActivity().getStringExtra("url"));

        // Deleting the third column leaves two; the next delete is refused, so the count stays 2
        // and a dialog explains why.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgCmpDelete).performClick();
        TestServer.waitUntil(() -> true);
        list = columns(compare);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgCmpDelete).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Cannot compare single item", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
