/*
 * Builds the app's loading dialog: the constructor drops the title bar, shows the spinner layout
 * and clears the window background so only the spinner is seen, and create is a plain factory for
 * that constructor.
 */
package com.lemon.dsexport.Util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.lemon.dsexport.R;

/**
 * The app's loading dialog: a spinner on a transparent window, without a title.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        // This must come before setContentView, because the framework rejects window feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress_spinner);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static CustomProgressDialog create(Context context) {
        return new CustomProgressDialog(context);
    }
}
