/*
 * Tests the quick search screen and supplies helpers that other tests reuse. search opens
 * SearchActivity and submits text, and results finds the visible result fragment. rows lays out
 * its list, select ticks rows, and message reads the in-screen message bar. The tests add two
 * stones to the cart, look up a fancy stone and an unknown id, and have an admin confirm a stone
 * for a chosen client. The admin test then checks that the client was mailed.
 */
package com.lemon.dsexport.UserInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;
import com.lemon.dsexport.customcontroll.CustomMessageView;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /** Opens the quick search from the main screen, as its search item does, and searches for the text. */
    static SearchActivity search(MainActivity main, String text) {
        // The activity is built from an intent on the main screen's context, as the main screen's
        // search item would start it.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(main, SearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.editText)).setText(text);
        search.findViewById(R.id.btnSearch).performClick();
        // Either a result fragment or an alert ends the wait. Callers must handle both, because a
        // failed search shows only the alert.
        TestServer.waitUntil(() -> results(search) != null || ShadowAlertDialog.getLatestAlertDialog() != null);
        return search;
    }

    static SearchDiamondFragment results(SearchActivity search) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            // Only a visible result fragment counts; a hidden one returns null.
            if (f instanceof SearchDiamondFragment && f.isVisible()) {
                return (SearchDiamondFragment) f;
            }
        }
        return null;
    }

    /** The result rows, laid out. */
    static RecyclerView rows(SearchDiamondFragment results) {
        RecyclerView list = results.getView().findViewById(R.id.diamondRecyclerView);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Ticks the rows' check boxes, as a user selects stones. */
    static void select(SearchDiamondFragment results, int... positions) {
        for (int p : positions) {
            // rows() lays the list out again for each position, so the holder for p exists before
            // its check box is clicked.
            rows(results).findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.select_item).performClick();
            TestServer.waitUntil(() -> true);
        }
    }

    /** The text of the message bar the screen shows, or "". */
    static String message(Activity activity) {
        // The message bar is a CustomMessageView added to the content frame. Its first two
        // TextViews are joined with a space. With no bar shown the result is "", so contains()
        // checks simply stay false while waiting.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof CustomMessageView) {
                ViewGroup bar = (ViewGroup) content.getChildAt(i);
                return ((TextView) bar.getChildAt(0)).getText() + " " + ((TextView) bar.getChildAt(1)).getText();
            }
        }
        return "";
    }

    @Test
    public void searchesSeveralStonesAndAddsThemToTheCart() {
        // Two terms separated by a comma give two result rows. The second term is found as S1014,
        // as the final assertion expects.
        SearchActivity search = search(TestServer.logIn("buyer2", "buyer234"), "S1013, 2200037518");
        SearchDiamondFragment results = results(search);
        assertEquals(2, rows(results).getAdapter().getItemCount());
        select(results, 0, 1);
        results.getView().findViewById(R.id.backLin2).performClick();
        TestServer.waitUntil(() -> message(search).contains("added to your cart"));
        // Passing the message text as the assertion message prints the actual bar text on failure.
        assertTrue(message(search), message(search).contains("S1013") && message(search).contains("S1014"));
    }

    @Test
    public void fancyStoneIsFoundByTheRetryAndAnUnknownOneIsReported() {
        MainActivity main = TestServer.logIn("buyer2", "buyer234");
        // The fancy stone must still produce exactly one result row.
        assertEquals(1, rows(results(search(main, "S1010"))).getAdapter().getItemCount());
        search(main, "X9999");
        // An unknown id gives the not-found alert instead of results.
        assertEquals("No such Stone found.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void adminConfirmsForTheClientHePicks() {
        MainActivity main = TestServer.logIn("admin", "admin123");
        SearchActivity search = search(main, "S1039");
        SearchDiamondFragment results = results(search);
        SearchableSpinner clients = results.getView().findViewById(R.id.spClient);
        TestServer.waitUntil(() -> clients.getAdapter() != null);
        // If no entry matches the prefix, the index stays -1. The last matching entry wins.
        int buyer2 = -1;
        for (int i = 0; i < clients.getAdapter().getCount(); i++) {
            if (String.valueOf(clients.getAdapter().getItem(i)).startsWith("Ben Shopper")) {
                buyer2 = i;
            }
        }
        View screen = search.getWindow().getDecorView();
        // The whole window is measured with EXACTLY 1080 by 1920 specs and laid out at that size
        // before the spinner selection and the row tick.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        clients.setSelection(buyer2);
        TestServer.waitUntil(() -> true);
        select(results, 0);
        results.getView().findViewById(R.id.backLin1).performClick();
        // Confirming for a client goes through an alert whose OK button sends the request.
        TestServer.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> message(search).contains("Thank you"));
        // DiamondDetailActivityTest.mailed checks that a mail to the chosen client mentions the
        // confirmed stone.
        assertTrue(DiamondDetailActivityTest.mailed("buyer2@example.com", "S1039"));
    }
}
