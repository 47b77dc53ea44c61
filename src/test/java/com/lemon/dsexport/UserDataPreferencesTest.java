/*
 * Checks the volume-discount tier lookup with one stored tier from 10000 with a suggestion amount
 * of 8000. A total of 9000 gets that tier's discount percent and threshold, {2.0, 10000.0}. A
 * total already at 10000 gets null.
 */
package com.lemon.dsexport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lemon.dsexport.Util.UserDataPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDataPreferencesTest {
    @Test
    public void volumeDiscountRangeIsTheTierBeingApproached() {
        Context context = RuntimeEnvironment.getApplication();
        UserDataPreferences.setVolumeDisc(context,
                "[{\"FromTotalAmt\":10000,\"SuggestionAmount\":8000,\"DiscPer\":2}]");
        assertArrayEquals(new Double[]{2.0, 10000.0},
                UserDataPreferences.getVolumeDiscountRange(context, 9000.0));
        // At exactly FromTotalAmt the tier counts as reached, so there is no tier left to suggest.
        assertNull(UserDataPreferences.getVolumeDiscountRange(context, 10000.0));
    }
}
