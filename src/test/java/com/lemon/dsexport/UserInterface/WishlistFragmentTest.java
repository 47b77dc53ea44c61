/*
 * Robolectric test of the wishlist screen for buyer1. Two wishes are stored through the server
 * first: one still running and one that ended ten days ago. The test then switches the All, Active
 * and Over tabs, deletes the ended wish, runs the open one into the Diamonds screen and starts a
 * new wish from there. The helpers read only what the screen shows: the names of the laid-out
 * rows, the row for a name, and the last visible fragment.
 */
package com.lemon.dsexport.UserInterface;

import static com.lemon.dsexport.TestServer.waitUntil;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WishlistFragmentTest {
    private static final long DAY = 86_400_000L;

    @Test
    public void wishlistsByTabRunDeleteAndMakeANewWish() throws Exception {
        long now = System.currentTimeMillis();
        // Backend.wishList calls a wish Closed once its to-date plus one day has passed, so ten
        // days back reads Closed and thirty days ahead reads Open, with wide margins either way.
        wish("RoundsOpen", now - DAY, now + 30 * DAY);
        wish("RoundsClosed", now - 30 * DAY, now - 10 * DAY);
        MainActivity main = TestServer.logIn("buyer1", "buyer123");
        View view = ContactUsFragmentTest.openDrawerRow(main, 6).getView();
        RecyclerView list = view.findViewById(R.id.wishlistRecyclerView);
        waitUntil(() -> names(list).contains("RoundsOpen") && names(list).contains("RoundsClosed"));

        view.findViewById(R.id.txtWishListActive).performClick();
        waitUntil(() -> names(list).contains("RoundsOpen") && !names(list).contains("RoundsClosed"));
        view.findViewById(R.id.txtWishListOver).performClick();
        waitUntil(() -> names(list).contains("RoundsClosed") && !names(list).contains("RoundsOpen"));

        // delete the closed one
        row(list, "RoundsClosed").findViewById(R.id.txtDeleteFromWishList).performClick();
        View loading = view.findViewById(R.id.progressBarr);
        // Waiting for the progress bar as well keeps the check from passing early: while the list
        // is hidden, names returns an empty list, which also lacks "RoundsClosed".
        waitUntil(() -> loading.getVisibility() != View.VISIBLE && !names(list).contains("RoundsClosed"));

        // run the open one's search: the Diamonds screen gets it
        view.findViewById(R.id.txtWishListAll).performClick();
        waitUntil(() -> names(list).contains("RoundsOpen"));
        row(list, "RoundsOpen").findViewById(R.id.linWishListMain).performClick();
        waitUntil(() -> shown(main) instanceof DiamondFragment);
        assertTrue(shown(main).getArguments().getString("wishListSearchData").contains("Round"));

        // back on the wishlists, make a new wish
        main.onBackPressed();
        waitUntil(() -> shown(main) instanceof WishlistFragment);
        shown(main).getView().findViewById(R.id.txtMakeWish).performClick();
        waitUntil(() -> shown(main) instanceof DiamondFragment && shown(main).getArguments().getBoolean("isAddWishList"));
    }

    private static void wish(String name, long from, long to) throws Exception {
        // The body is the filter the wish keeps; dates use the /Date(ms)/ form that
        // Backend.wishList reads back through Http.wcfDate.
        ListScreens.call("AddToWishList?userName=buyer1&password=buyer123&wishListName=" + name,
                "{\"strShape\":\"Round\",\"DemandFromDate\":\"/Date(" + from + ")/\",\"DemandToDate\":\"/Date(" + to + ")/\"}");
    }

    private static Fragment shown(MainActivity main) {
        List<Fragment> visible = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                visible.add(f);
            }
        }
        // The last visible fragment in the manager's list is taken as the shown one; with none
        // visible the result is null, and the instanceof checks keep failing until one appears.
        return visible.isEmpty() ? null : visible.get(visible.size() - 1);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView list, String name) {
        // A name that is not shown gives indexOf -1, and getChildAt(-1) returns null, so the click
        // that follows would throw.
        return list.getChildAt(names(list).indexOf(name));
    }
}
