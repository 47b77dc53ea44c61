/*
 * Robolectric tests that values written through UserDataPreferences setters read back through its
 * getters, in the combinations the login code and the rate and discount tasks write them.
 * Robolectric gives each test a new application, so each test starts from empty preferences.
 */
package com.lemon.dsexport.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DecimalFormat;

@RunWith(RobolectricTestRunner.class)
public class UserDataPreferencesReadBackTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginKeepsItsValuesAndGuestLoginDropsThem() {
        // The order LogInActivity stores a successful login in.
        UserDataPreferences.setResultCode(context, 7);
        UserDataPreferences.setUserName(context, "anna");
        UserDataPreferences.setPassword(context, "pw");
        UserDataPreferences.setUserType(context, "Authenticated");
        UserDataPreferences.setLoginStatus(context, true);
        UserDataPreferences.setFromLogin(context, true);

        assertEquals("anna", UserDataPreferences.getUserName(context));
        assertEquals("pw", UserDataPreferences.getPassword(context));
        assertEquals("Authenticated", UserDataPreferences.getUserType(context));
        assertTrue(UserDataPreferences.isLoggedIn(context));
        assertTrue(UserDataPreferences.isFromLogin(context));
        // Although 7 was stored first, the result code reads back as 0 after the rest of the login
        // is written, so one of the later writes resets it.
        assertEquals(0, UserDataPreferences.getResultCode(context));

        // The guest path.
        UserDataPreferences.setUserName(context, "Guest");
        UserDataPreferences.setPassword(context, "");
        UserDataPreferences.setUserType(context, "");
        UserDataPreferences.setLoginStatus(context, false);

        assertFalse(UserDataPreferences.isLoggedIn(context));
        // isFromLogin reads false although setFromLogin(false) was never called, so writing the
        // guest values clears it as well.
        assertFalse(UserDataPreferences.isFromLogin(context));
        assertEquals("", UserDataPreferences.getUserType(context));
    }

    @Test
    public void discountsAndRupeeRateAreReadAsTheTasksStoreThem() {
        // 65.0 is what getDollarValue gives before any rate has been saved.
        assertEquals(65.0, UserDataPreferences.getDollarValue(context), 0);
        // GetDollarRate's format of the rate, and GetDiscountTask's array.
        UserDataPreferences.saveDollarValue(context, new DecimalFormat("##.###").format(83.12345));
        UserDataPreferences.saveDiscount(context, "[{\"Key\":\"CashDiscount\",\"Value\":-1.5},"
                + "{\"Key\":\"CustomerDiscount\",\"Value\":-2},{\"Key\":\"PastPurchase\",\"Value\":5000}]");

        assertEquals(83.123, UserDataPreferences.getDollarValue(context), 1e-9);
        assertEquals(-1.5, UserDataPreferences.getCashDiscount(context), 0);
        // The integer Value -2 in the stored array reads back as the double -2.0.
        assertEquals(-2.0, UserDataPreferences.getCustomerDiscount(context), 0);
        assertEquals(5000.0, UserDataPreferences.getPastPurchaseDiscount(context), 0);
    }
}
