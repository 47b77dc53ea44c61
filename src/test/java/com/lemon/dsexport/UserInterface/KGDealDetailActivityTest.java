/*
 * Checks the deal detail screen against the TestServer backend. A deal on two stones is created
 * with a raw HTTP call. The activity is then opened once for editing and once for confirming. In
 * edit mode a lower discount is typed into the first row and saved, and the saved value is read
 * back from the server. In confirm mode the rows lose their discount field and the confirm button
 * is shown. The private helpers build the launching intent and make direct HTTP requests. The call
 * helper goes through TestServer.start(), so the server is running before any request.
 */
package com.lemon.dsexport.UserInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;
import com.lemon.dsexport.customcontroll.FloatLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class KGDealDetailActivityTest {
    @Test
    public void aDealShowsItsStonesAndIsUpdatedAndShownForConfirming() throws Exception {
        TestServer.logIn("buyer1", "buyer123");
        int dealId = makeDeal("S1034,S1035");

        KGDealDetailActivity detail = open(dealId, false);
        RecyclerView stones = detail.findViewById(R.id.recKGDealDetailRecyclerView);
        // Two child rows means both stones of the deal were loaded and bound.
        TestServer.waitUntil(() -> stones.getChildCount() == 2);
        View row = stones.getChildAt(0);
        assertEquals("S1034", ((TextView) row.findViewById(R.id.txtStoneId)).getText().toString());
        // A discount within OfferDiscRange below the list discount is taken, with its price.
        double listDiscount = Double.parseDouble(((TextView) row.findViewById(R.id.txtDiscount)).getText().toString());
        EditText discount = ((FloatLabel) row.findViewById(R.id.etDiscount)).getEditText();
        discount.setText(String.valueOf(listDiscount - 2));
        // The keyboard's done action finishes the edit the way a user would, before Update is
        // tapped.
        discount.onEditorAction(EditorInfo.IME_ACTION_DONE);
        detail.findViewById(R.id.btnUpdate).performClick();
        // A successful update finishes the screen and leaves an alert showing; both are checked.
        TestServer.waitUntil(detail::isFinishing);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        String saved = call("GetDealById?userName=buyer1&password=buyer123&dealId=" + dealId, null);
        // Passing the raw answer as the assertion message prints the whole saved deal if the
        // discount is missing.
        assertTrue(saved, saved.contains("\"RequestDiscount\":" + (listDiscount - 2)));

        // Opened for confirming, the rows are read-only.
        KGDealDetailActivity confirm = open(dealId, true);
        RecyclerView confirmed = confirm.findViewById(R.id.recKGDealDetailRecyclerView);
        TestServer.waitUntil(() -> confirmed.getChildCount() == 2);
        // Read-only is shown by the row layout having no discount field at all.
        assertNull(confirmed.getChildAt(0).findViewById(R.id.etDiscount));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.btnConfirm).getVisibility());
    }

    /**
     * Every launch uses status Open and isMyDeal true; only the confirm flag switches between the
     * edit and confirm modes. setup() drives the activity through create, start and resume.
     */
    private static KGDealDetailActivity open(int dealId, boolean confirm) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KGDealDetailActivity.class)
                .putExtra("dealId", dealId).putExtra("dealstatus", "Open")
                .putExtra("isConfirm", confirm).putExtra("isMyDeal", true);
        return Robolectric.buildActivity(KGDealDetailActivity.class, intent).setup().get();
    }

    /** Asks the stand-in for a deal of buyer1 on the given stones and returns its id. */
    private static int makeDeal(String stones) throws Exception {
        // The server's answer must contain "deal request" followed by digits; the first group is
        // the new deal id. The JSON body supplies the deal's name and average list discount plus
        // the request's discount, price and amount.
        Matcher m = Pattern.compile("deal request (\\d+)").matcher(call("AddToDeal?userName=buyer1&password=buyer123&lstStockId=" + stones,
                "{\"dealModel\":{\"DealName\":\"Test\",\"DealDescription\":\"\",\"AvgListDiscount\":-40},"
                + "\"dealRequestModel\":{\"Discount\":-45,\"Price\":4500,\"Amount\":18000}}"));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    /** One request to the stand-in (a POST when there is a body); returns the answer. */
    private static String call(String operation, String body) throws Exception {
        // A null body makes this a GET. Otherwise setDoOutput turns the connection into a POST
        // with a JSON content type.
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.start().origin()
                + "/WServices/GenerelService.svc/" + operation).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the entire response as one token. An empty
            // response would make next() throw.
            return s.useDelimiter("\\A").next();
        }
    }
}
