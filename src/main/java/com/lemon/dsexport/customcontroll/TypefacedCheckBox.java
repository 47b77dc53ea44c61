/*
 * Adds nothing to AppCompatCheckBox: each constructor hands its arguments straight to the matching
 * superclass constructor, so XML attributes and the default style apply as they would for the
 * plain widget.
 */
package com.lemon.dsexport.customcontroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box used by the layouts of the app. The code names no font, so it keeps the theme's.
 */
public class TypefacedCheckBox extends AppCompatCheckBox {

    public TypefacedCheckBox(Context context) {
        super(context);
    }

    public TypefacedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypefacedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
