/*
 * Covers the stone detail screen, reached from search, from a stone-of-the-day intent and from an
 * admin account. The tests check the title, three tabs with a QR image, the lab-report and gallery
 * starts, and the message for a stone without photos. They also confirm a stone (result code 3
 * plus a mail to the buyer recorded by the backend), confirm the stone of the day with its own
 * button, and have an admin hold a stone for a picked client until the backend lists it for that
 * client.
 */
package com.lemon.dsexport.UserInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DiamondDetailActivityTest {
    /** Searches for the stone and taps its row, which opens the detail. */
    static DiamondDetailActivity openFromSearch(MainActivity main, String stoneId) {
        SearchActivity search = SearchActivityTest.search(main, stoneId);
        // The search is for a single stone, so row 0 is that stone, and tapping its layoutRow
        // opens the detail.
        SearchActivityTest.rows(SearchActivityTest.results(search)).getChildAt(0).findViewById(R.id.layoutRow).performClick();
        TestServer.waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent intent = shadowOf(search).getNextStartedActivity();
        return Robolectric.buildActivity(DiamondDetailActivity.class, intent).setup().get();
    }

    /**
     * Waits for, then removes and returns, the next activity start recorded for the application,
     * whichever activity made it.
     */
    private static Intent next() {
        TestServer.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheStoneInThreeTabsWithPhotosLabReportAndQrCode() {
        DiamondDetailActivity detail = openFromSearch(TestServer.logIn("buyer1", "buyer123"), "S1004");
        assertEquals("IF-G", ((TextView) detail.findViewById(R.id.txtDetailTitle)).getText().toString());
        ViewPager tabs = detail.findViewById(R.id.tabanim_viewpager);
        assertEquals(3, tabs.getAdapter().getCount());
        // Selects the third tab and idles the looper so its fragment is created before the QR
        // image view is looked up.
        tabs.setCurrentItem(2);
        TestServer.waitUntil(() -> true);
        assertNotNull(((ImageView) detail.findViewById(R.id.imgQRCode)).getDrawable());

        ((StoneFragment) ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0)).getView().findViewById(R.id.linViewDownload).performClick();
        assertEquals("https://www.gia.edu/report-check?reportno=2200037148", next().getStringExtra("url"));

        // clickMenuItem sends action_image to the activity's menu handling, as a toolbar tap
        // would.
        shadowOf(detail).clickMenuItem(R.id.action_image);
        Intent gallery = next();
        assertEquals(ViewImage.class.getName(), gallery.getComponent().getClassName());
        assertTrue(gallery.getStringExtra("imageurl").contains("S1004-3.png"));
    }

    @Test
    public void stoneWithoutPhotosSaysNoImagesFound() {
        DiamondDetailActivity detail = openFromSearch(TestServer.logIn("buyer1", "buyer123"), "S1011");
        shadowOf(detail).clickMenuItem(R.id.action_image);
        TestServer.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No Images Found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void confirmsTheStoneFromItsDetail() {
        DiamondDetailActivity detail = openFromSearch(TestServer.logIn("buyer1", "buyer123"), "S1025");
        detail.findViewById(R.id.backLin1).performClick();
        // Confirming asks first, and the dialog's positive button sends the confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(detail::isFinishing);
        assertEquals(3, shadowOf(detail).getResultCode());
        assertTrue(mailed("buyer1@example.com", "S1025"));
    }

    @Test
    public void stoneOfTheDayIsConfirmedWithItsButton() {
        // The backend is told the day's stone before login, so the notification leads to S1033's
        // detail.
        TestServer.start().setStoneOfTheDay("S1033");
        MainActivity main = TestServer.logIn("buyer2", "buyer234");
        // A second MainActivity built from this intent handles the notification and starts the
        // detail, which next() then reads.
        Intent push = new Intent(main, MainActivity.class).setAction("OPEN_ACTIVITY_1").putExtra("title", "Stone of the day");
        Robolectric.buildActivity(MainActivity.class, push).setup();
        DiamondDetailActivity detail = Robolectric.buildActivity(DiamondDetailActivity.class, next()).setup().get();
        detail.findViewById(R.id.btnKgDailyConfirm).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(detail::isFinishing);
        assertTrue(mailed("buyer2@example.com", "S1033"));
    }

    @Test
    public void adminHoldsTheStoneForTheClientHePicks() throws Exception {
        DiamondDetailActivity detail = openFromSearch(TestServer.logIn("admin", "admin123"), "S1020");
        SearchableSpinner clients = detail.findViewById(R.id.spClient);
        // The client list is filled by background work, so the adapter stays null until that work
        // has run.
        TestServer.waitUntil(() -> clients.getAdapter() != null);
        // Selects every matching entry in turn, so when several match, the last one stays
        // selected.
        for (int i = 0; i < clients.getAdapter().getCount(); i++) {
            if (String.valueOf(clients.getAdapter().getItem(i)).startsWith("Ben Shopper")) {
                clients.setSelection(i);
            }
        }
        View screen = detail.getWindow().getDecorView();
        // Lays the whole window out at 1080 by 1920 px so every view has a size and position
        // before the hold button is clicked.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        TestServer.waitUntil(() -> true);
        detail.findViewById(R.id.backLin8).performClick();
        // Polls the backend's hold list for buyer2 until it contains S1020; each poll is a real
        // request, and any error fails the test at once.
        TestServer.waitUntil(() -> {
            try {
                return ListScreens.call("GetHoldStoneResult?loginUserName=buyer2&password=buyer234", "{}").contains("S1020");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * True when any recorded mail mentions both the address and the stone id anywhere in its JSON
     * text. start() here returns the running backend without a reset, since the Application is
     * unchanged within the test.
     */
    static boolean mailed(String to, String stoneId) {
        boolean mailed = false;
        for (JsonObject m : TestServer.start().mails()) {
            // |= keeps the result true once a match is found, while every mail is still scanned.
            mailed |= m.toString().contains(to) && m.toString().contains(stoneId);
        }
        return mailed;
    }
}
