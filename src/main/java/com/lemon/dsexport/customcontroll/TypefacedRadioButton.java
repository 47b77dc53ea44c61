/*
 * Adds nothing to AppCompatRadioButton: each constructor hands its arguments straight to the
 * matching superclass constructor, so XML attributes and the default style apply as they would for
 * the plain widget.
 */
package com.lemon.dsexport.customcontroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Radio button used by the layouts of the app. The code names no font, so it keeps the theme's.
 */
public class TypefacedRadioButton extends AppCompatRadioButton {

    public TypefacedRadioButton(Context context) {
        super(context);
    }

    public TypefacedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypefacedRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
