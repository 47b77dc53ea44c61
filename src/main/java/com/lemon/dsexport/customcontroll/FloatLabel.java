/*
 * The label TextView is always child 0. The first EditText to arrive, whether from the layout or
 * from getEditText, is attached: it shares the hint with the label and gets a watcher that shows
 * the label only while the box holds text. onFinishInflate calls getEditText, so a layout with no
 * EditText child still ends up with a box.
 */
package com.lemon.dsexport.customcontroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit box with a label above it. While the box is empty the label text shows as its hint;
 * once the box holds text the label floats above it, so the field stays named.
 *
 * In a layout it either wraps an EditText child, or, with no child, makes its own EditText from
 * its android:hint and android:inputType.
 */
public class FloatLabel extends LinearLayout {
    // Sorted by attribute id, as obtainStyledAttributes needs.
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.inputType};

    private final TextView labelView;
    private EditText editText;
    /**
     * From android:hint, or, when that is absent, the attached box's own hint.
     */
    private CharSequence hint;
    /**
     * TYPE_NULL stands for "not given in the layout".
     */
    private int inputType = InputType.TYPE_NULL;

    public FloatLabel(Context context) {
        this(context, null);
    }

    public FloatLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        if (attrs != null) {
            // Index 0 is hint and index 1 is inputType, in the order of ATTRS.
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
            hint = a.getText(0);
            inputType = a.getInt(1, InputType.TYPE_NULL);
            // The TypedArray has to be recycled once its values are read.
            a.recycle();
        }
        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelView.setText(hint);
        // INVISIBLE rather than GONE keeps the label's space, so the box does not jump when the
        // label appears.
        labelView.setVisibility(INVISIBLE);
        // super.addView skips the override below; index -1 appends the label before any child, so
        // it ends up on top.
        super.addView(labelView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView forms route through this one, so both inflated children and
        // getEditText's box come here.
        super.addView(child, index, params);
        // Only the first EditText is attached; any later one is added but not watched.
        if (editText == null && child instanceof EditText) {
            attach((EditText) child);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getEditText();
    }

    /**
     * The box inside this label; made on first use when the layout gave none.
     */
    public EditText getEditText() {
        if (editText == null) {
            EditText own = new AppCompatEditText(getContext());
            // When no inputType was given, the new box keeps EditText's default.
            if (inputType != InputType.TYPE_NULL) {
                own.setInputType(inputType);
            }
            // addView calls attach, which sets editText, so the return below is the new box.
            addView(own, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return editText;
    }

    private void attach(EditText box) {
        editText = box;
        // With no android:hint, the label takes the box's hint. Otherwise the box gets
        // android:hint only if it has no hint of its own.
        if (hint == null) {
            hint = box.getHint();
            labelView.setText(hint);
        } else if (box.getHint() == null) {
            box.setHint(hint);
        }
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLabel();
            }
        });
        // Sets the label at once for a box that already holds text.
        updateLabel();
    }

    private void updateLabel() {
        labelView.setVisibility(TextUtils.isEmpty(editText.getText()) ? INVISIBLE : VISIBLE);
    }
}
