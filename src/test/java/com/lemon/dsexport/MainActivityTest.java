/*
 * Checks MainActivity once a user is in: the drawer's greeting, the rows it shows for a guest and
 * for an admin, and opening the cart from it and coming back. It also covers the dashboard's
 * auto-scrolling featured list and its four tiles. Every screen change or server load is awaited
 * through TestServer.waitUntil. The shown page is read as the fragment in nav_contentframe.
 */
package com.lemon.dsexport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.UserInterface.CartFragment;
import com.lemon.dsexport.UserInterface.DashBoardFragment;
import com.lemon.dsexport.UserInterface.DiamondDetailActivity;
import com.lemon.dsexport.UserInterface.DiamondFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void drawerHeaderRowsAndBack() {
        MainActivity main = TestServer.logIn("buyer1", "buyer123");
        // The header is read only after its email text is filled, so the name check sees loaded
        // data.
        TestServer.waitUntil(() -> !((TextView) main.findViewById(R.id.txtDrawerEmail)).getText().toString().isEmpty());
        assertTrue(((TextView) main.findViewById(R.id.txtDrawerName)).getText().toString().startsWith("Hello "));

        RecyclerView drawer = main.findViewById(R.id.kgDrawer);
        // Row 3 is Cart, as the title check below shows; the back press then has to return to the
        // dashboard.
        drawer.findViewHolderForAdapterPosition(3).itemView.performClick();
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.nav_contentframe) instanceof CartFragment);
        assertEquals("Cart", main.getSupportActionBar().getTitle().toString());

        main.onBackPressed();
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.nav_contentframe) instanceof DashBoardFragment);
    }

    /** The texts of the drawer rows that show, joined by "|". */
    private static String shownRows(MainActivity main) {
        RecyclerView drawer = main.findViewById(R.id.kgDrawer);
        // Laid out 5000 pixels tall so every row has a view holder. Rows hidden for the role stay
        // in the adapter but fail the visibility test. Each shown row ends with |, so a guest
        // gives five texts and five bars.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 600, 5000);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < drawer.getAdapter().getItemCount(); i++) {
            TextView row = drawer.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtDrawer);
            if (row.getVisibility() == View.VISIBLE) {
                rows.append(row.getText()).append('|');
            }
        }
        return rows.toString();
    }

    @Test
    public void drawerRowsByRoleAndForAGuest() {
        MainActivity guest = TestServer.enterAsGuest();
        assertEquals("Hi Guest", ((TextView) guest.findViewById(R.id.txtDrawerName)).getText().toString());
        assertEquals("Diamonds|Exclusive Diamonds|About Us|Contact Us|LogIn|", shownRows(guest));
        // A second login in the same test; this drawer must show the full set of rows ending in
        // Logout.
        MainActivity admin = TestServer.logIn("admin", "admin123");
        assertEquals("Dashboard|Diamonds|Exclusive Diamonds|Cart|Track|Hold|Wish List|About Us|Contact Us|Logout|",
                shownRows(admin));
    }

    private static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_contentframe);
    }

    @Test
    public void dashboardFeaturedStonesAndTiles() {
        MainActivity main = TestServer.logIn("buyer1", "buyer123");
        ((RecyclerView) main.findViewById(R.id.kgDrawer)).findViewHolderForAdapterPosition(0).itemView.performClick();
        TestServer.waitUntil(() -> shownFragment(main) instanceof DashBoardFragment);
        RecyclerView featured = main.findViewById(R.id.autoScrollRecyclerView);
        // All 20 featured items must arrive before the list is laid out at 480x200, so that it has
        // room to scroll.
        TestServer.waitUntil(() -> featured.getAdapter() != null && featured.getAdapter().getItemCount() == 20);
        featured.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        featured.layout(0, 0, 480, 200);
        int start = featured.computeHorizontalScrollOffset();
        // The offset has to grow with no touch at all, which shows the list scrolls by itself.
        TestServer.waitUntil(() -> featured.computeHorizontalScrollOffset() > start);
        featured.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linerLayout).performClick();
        TestServer.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(DiamondDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The first tile shows DiamondFragment and a dialog; the dialog is dismissed so the back
        // presses in the loop reach the fragments.
        main.findViewById(R.id.ll_One).performClick();
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shownFragment(main) instanceof DiamondFragment);
        ShadowDialog.getLatestDialog().dismiss();
        // Tiles and titles pair by index. Each pass goes back to the dashboard, taps one tile and
        // checks the action bar title, so the last pass leaves Exclusive Diamonds shown, which is
        // a DiamondFragment.
        int[] tiles = {R.id.ll_Two, R.id.ll_Three, R.id.ll_Four};
        String[] titles = {"New Arrival", "WishList", "Exclusive Diamonds"};
        for (int i = 0; i < tiles.length; i++) {
            main.onBackPressed();
            TestServer.waitUntil(() -> shownFragment(main) instanceof DashBoardFragment);
            main.findViewById(tiles[i]).performClick();
            TestServer.waitUntil(() -> !(shownFragment(main) instanceof DashBoardFragment));
            assertEquals(titles[i], main.getSupportActionBar().getTitle().toString());
        }
        assertTrue(shownFragment(main) instanceof DiamondFragment);
    }
}
