/*
 * A single helper that judges the result array of a permission request. A null array is treated
 * like an empty one.
 */
package com.lemon.dsexport.Util;

import android.content.pm.PackageManager;

public class PermissionUtil {

    /**
     * True when there is at least one result and every result is PERMISSION_GRANTED. An empty
     * array means the request was interrupted, so it counts as not granted.
     */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
