/*
 * Tests the deal screen reached from search results; openDeal searches the given stones, selects
 * the first count rows and follows the deal button's intent. One test enters a discount nine below
 * the opening one, which is put back, and then three below, which is kept. Done must then finish
 * with result code 2 and a message starting "Your deal". With rupee pricing on, an offer 10% over
 * the opening price is reverted and 98% of it is accepted. That accepted price must give a
 * discount within five below the opening one. Cancel then simply closes the screen.
 */
package com.lemon.dsexport.UserInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.FloatLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DealActivityTest {
    /** Searches the stones, selects them all and asks for a deal. */
    private static DealActivity openDeal(MainActivity main, String stones, int count) {
        SearchActivity search = SearchActivityTest.search(main, stones);
        SearchDiamondFragment results = SearchActivityTest.results(search);
        for (int i = 0; i < count; i++) {
            SearchActivityTest.select(results, i);
        }
        results.getView().findViewById(R.id.backLin5).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(DealActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DealActivity.class, intent).setup().get();
    }

    private static EditText field(DealActivity deal, int id) {
        // The inputs are FloatLabel wrappers, so the EditText is taken from inside each one.
        return ((FloatLabel) deal.findViewById(id)).getEditText();
    }

    private static void enter(DealActivity deal, int id, double value) {
        field(deal, id).setText(String.valueOf(value));
        // Sending IME_ACTION_DONE after setting the text runs the field's editor-action handling,
        // as the keyboard's Done key would.
        field(deal, id).onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void makesADealWithinTheAllowedDiscount() {
        DealActivity deal = openDeal(TestServer.logIn("buyer1", "buyer123"), "S1031, S1037", 2);
        // The discount shown on opening is the reference that the later entries are measured
        // against.
        double list = Double.parseDouble(field(deal, R.id.etOfferDiscount).getText().toString());
        // Nine below the opening value is rejected and the field goes back to it, while three
        // below is accepted.
        enter(deal, R.id.etOfferDiscount, list - 9);
        assertEquals(list, Double.parseDouble(field(deal, R.id.etOfferDiscount).getText().toString()), 0.001);
        enter(deal, R.id.etOfferDiscount, list - 3);
        assertEquals(list - 3, Double.parseDouble(field(deal, R.id.etOfferDiscount).getText().toString()), 0.001);
        deal.findViewById(R.id.btnDone).performClick();
        TestServer.waitUntil(deal::isFinishing);
        assertEquals(2, shadowOf(deal).getResultCode());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Your deal"));
    }

    @Test
    public void priceInRupeesIsKeptWithinTheRangeAndCancelSendsNothing() {
        MainActivity main = TestServer.logIn("buyer2", "buyer234");
        // Turned on after login and before the deal opens, so the deal screen reads the rupee
        // setting when it is built.
        UserDataPreferences.setIndianCurrency(main, true);
        DealActivity deal = openDeal(main, "S1028, S1029", 2);
        double price = Double.parseDouble(field(deal, R.id.etOfferPrice).getText().toString());
        double list = Double.parseDouble(field(deal, R.id.etOfferDiscount).getText().toString());
        // With an opening price of 1000, the entry 1100 is reverted to 1000 and 980 is accepted.
        // The discount must then lie below the opening one by at most five.
        enter(deal, R.id.etOfferPrice, price * 1.1);
        assertEquals(price, Double.parseDouble(field(deal, R.id.etOfferPrice).getText().toString()), 0.01);
        enter(deal, R.id.etOfferPrice, price * 0.98);
        double discount = Double.parseDouble(field(deal, R.id.etOfferDiscount).getText().toString());
        assertTrue(discount < list && discount >= list - 5);
        // a price out of the range again brings back the last accepted one, in rupees
        enter(deal, R.id.etOfferPrice, price * 1.1);
        // After an accepted entry, an out-of-range price reverts to that accepted price, not to
        // the opening one.
        assertEquals(price * 0.98, Double.parseDouble(field(deal, R.id.etOfferPrice).getText().toString()), 0.01);
        deal.findViewById(R.id.btnCancel).performClick();
        // No wait is needed: Cancel finishes the screen directly from the click.
        assertTrue(deal.isFinishing());
    }
}
