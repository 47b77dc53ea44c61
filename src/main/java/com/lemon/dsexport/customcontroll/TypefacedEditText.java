/*
 * Adds nothing to AppCompatEditText: each constructor hands its arguments straight to the matching
 * superclass constructor, so XML attributes and the default style apply as they would for the
 * plain widget.
 */
package com.lemon.dsexport.customcontroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit box used by the layouts of the app. The code names no font, so it keeps the theme's.
 */
public class TypefacedEditText extends AppCompatEditText {

    public TypefacedEditText(Context context) {
        super(context);
    }

    public TypefacedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypefacedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
