/*
 * Robolectric tests of AppConstant's number format and of its list-fill helpers, which turn a JSON
 * array into row strings plus a selection map.
 */
package com.lemon.dsexport.Util;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AppConstantTest {

    @Test
    public void numbersGetTwoDecimalsHalfUpWithoutGrouping() {
        // Worked cases: the midpoint 1234.565 rounds up to 1234.57, seven integer digits get no
        // grouping separator, and -30.0 keeps both zero decimals.
        assertEquals("1234.57", AppConstant.formatDecimal(1234.565));
        assertEquals("1234567.89", AppConstant.formatDecimal(1234567.891));
        assertEquals("-30.00", AppConstant.formatDecimal(-30.0));
        // The screens parse the text back.
        assertEquals(-12.68, Double.valueOf(AppConstant.formatDecimal(-12.675)), 0.0);
    }

    @Test
    public void fillReplacesTheRowsAndAppendAddsAfterThem() throws Exception {
        ArrayList<String> rows = new ArrayList<>(Arrays.asList("old"));
        HashMap<String, Boolean> selection = new HashMap<>();
        selection.put("0", true);

        AppConstant.fillList(new JSONArray("[{\"id\":1},{\"id\":2}]"), rows, selection);
        assertEquals(Arrays.asList("{\"id\":1}", "{\"id\":2}"), rows);
        assertEquals(2, selection.size());
        // fillList drops the old row and resets the map to one false entry per new row, "0" and
        // "1", so the earlier true is gone; appendList then adds key "2" for the third row.
        assertEquals(false, selection.get("0"));

        AppConstant.appendList(new JSONArray("[{\"id\":3}]"), rows, selection);
        assertEquals(Arrays.asList("{\"id\":1}", "{\"id\":2}", "{\"id\":3}"), rows);
        assertEquals(false, selection.get("2"));
    }
}
