/*
 * Robolectric test of JSONData's lenient readers. A missing key and an explicit JSON null both
 * read as "" from optString, as null from optStringOrNull and as 0.0 from optDouble. A present
 * string value comes through, and "1.01" is parsed as a number.
 */
package com.lemon.dsexport.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONDataTest {

    @Test
    public void missingKeyAndJsonNullReadAsEmptyWithoutThrowing() throws Exception {
        JSONObject row = new JSONObject("{\"lab\":null,\"size\":\"1.01\",\"shape\":\"RD\"}");

        assertEquals("RD", JSONData.optString(row, "shape"));
        assertEquals("", JSONData.optString(row, "lab"));
        assertEquals("", JSONData.optString(row, "cut"));

        assertNull(JSONData.optStringOrNull(row, "lab"));
        assertNull(JSONData.optStringOrNull(row, "cut"));

        assertEquals(1.01, JSONData.optDouble(row, "size"), 0.0);
        assertEquals(0.0, JSONData.optDouble(row, "lab"), 0.0);
        assertEquals(0.0, JSONData.optDouble(row, "cut"), 0.0);
    }
}
