/*
 * Tests the offer screen reached from the quick search. openOffer searches a stone as buyer1,
 * ticks the result and taps the offer action. It then builds OfferActivity from the intent the
 * search started. One test lowers the offered discount and sends it, then checks the text of the
 * confirming alert. The other taps a row and checks that the stone detail opens with a QR code
 * image on its third tab.
 */
package com.lemon.dsexport.UserInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OfferActivityTest {
    /** Searches the stone, selects it and asks for an offer (it can be bargained for, but not dealt). */
    private static OfferActivity openOffer(String stoneId) {
        // Reuses SearchActivityTest's helpers, so the offer starts from real search results.
        SearchActivity search = SearchActivityTest.search(TestServer.logIn("buyer1", "buyer123"), stoneId);
        SearchDiamondFragment results = SearchActivityTest.results(search);
        SearchActivityTest.select(results, 0);
        results.getView().findViewById(R.id.backLin5).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        // Confirms the action leads to the offer screen before building it.
        assertEquals(OfferActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OfferActivity.class, intent).setup().get();
    }

    private static RecyclerView rows(OfferActivity offer) {
        RecyclerView list = offer.findViewById(R.id.diamondOfferRecyclerView);
        // Raw ints as measure specs have zero mode bits, which means UNSPECIFIED mode with sizes
        // of 1000 and 2000. The list gets laid out so its first row exists for getChildAt(0).
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void makesAnOfferOnTheStoneAndSendsIt() {
        OfferActivity offer = openOffer("S1024");
        RecyclerView list = rows(offer);
        android.widget.EditText discount = ((com.lemon.dsexport.customcontroll.FloatLabel) list.getChildAt(0).findViewById(R.id.etOfferDiscount)).getEditText();
        // Example: a prefilled -40 becomes -42.0. The alert must then contain "S1024 at -42.0%",
        // built from the same double.
        double offered = Double.parseDouble(discount.getText().toString()) - 2;
        discount.setText(String.valueOf(offered));
        discount.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        offer.findViewById(R.id.btnOffer).performClick();
        // Sending the offer finishes the screen and leaves the result alert.
        TestServer.waitUntil(offer::isFinishing);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("S1024 at " + offered + "%"));
    }

    @Test
    public void rowWithNothingSelectedOpensTheStoneDetail() {
        OfferActivity offer = openOffer("S1016");
        // The first row is tapped twice, re-laid out before each tap. Afterwards a detail activity
        // must have been started.
        rows(offer).getChildAt(0).performClick();
        rows(offer).getChildAt(0).performClick();
        Intent intent = shadowOf(offer).getNextStartedActivity();
        DiamondDetailActivity detail = Robolectric.buildActivity(DiamondDetailActivity.class, intent).setup().get();
        ViewPager tabs = detail.findViewById(R.id.tabanim_viewpager);
        // The QR image checked below is expected on the third tab.
        tabs.setCurrentItem(2);
        TestServer.waitUntil(() -> true);
        assertFalse(detail.isFinishing());
        assertNotNull(((ImageView) detail.findViewById(R.id.imgQRCode)).getDrawable());
    }
}
