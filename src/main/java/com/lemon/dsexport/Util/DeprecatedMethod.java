/*
 * Wraps a Context so callers can look up colour resources through ContextCompat, which makes the
 * framework call that suits the device's API level.
 */
package com.lemon.dsexport.Util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Resource lookups whose framework form depends on the API level.
 */
public class DeprecatedMethod {
    private final Context context;

    public DeprecatedMethod(Context context) {
        this.context = context;
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
