/*
 * showMessage fills the two text rows, picks a colour, adds the view to the top of the activity's
 * content frame if it is not there yet, and schedules hideMessage on a main-thread handler.
 * hideMessage detaches the view, so the next showMessage adds it again.
 */
package com.lemon.dsexport.customcontroll;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message bar that showMessage lays over the top of the activity's content for the given
 * number of milliseconds. One instance shows one message at a time: a new message replaces the
 * shown one and restarts the time.
 *
 * The type sets the colour: 0 for a success, 1 for an error or a missing choice, 2 for a notice.
 */
public class CustomMessageView extends LinearLayout {
    /**
     * Indexed by the type argument, which must be 0, 1 or 2; any other value makes the array
     * lookup throw.
     */
    private static final int[] TYPE_COLORS = {
            Color.rgb(0x2E, 0x7D, 0x32),    // 0: success, green
            Color.rgb(0xC6, 0x28, 0x28),    // 1: error, red
            Color.rgb(0x15, 0x65, 0xC0)     // 2: notice, blue
    };

    private final Activity activity;
    private final TextView titleView;
    private final TextView messageView;
    /**
     * Bound to the main looper, so the hide always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideMessage = new Runnable() {
        @Override
        public void run() {
            // The parent is already null if the view was removed by other means.
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(CustomMessageView.this);
            }
        }
    };

    public CustomMessageView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        // 12 dp in pixels, for example 36 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(activity);
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        messageView = new TextView(activity);
        messageView.setTextColor(Color.WHITE);
        addView(titleView);
        addView(messageView);
    }

    /**
     * Shows title and message (an empty one is left out) for durationMs milliseconds, coloured by
     * type.
     */
    public void showMessage(String title, String message, int durationMs, int type) {
        setText(titleView, title);
        setText(messageView, message);
        setBackgroundColor(TYPE_COLORS[type]);
        // The previous timer is cancelled so the new message gets its full duration.
        handler.removeCallbacks(hideMessage);
        if (getParent() == null) {
            // The content view is a FrameLayout, hence FrameLayout.LayoutParams with TOP gravity
            // to pin the bar to the top.
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        } else {
            // Already shown: it is raised above any views added to the frame since.
            bringToFront();
        }
        handler.postDelayed(hideMessage, durationMs);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        // Null or empty text hides the row, so no blank line is left.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
