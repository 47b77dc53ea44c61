/*
 * A self-reposting Runnable drives the motion. resumeAutoScroll sets the flag and schedules it,
 * and each run moves one step and posts itself again. It stops posting when the flag is off, a
 * finger is down, there is no layout manager, or the end is reached without looping.
 * dispatchTouchEvent keeps the touched flag and restarts on release, and detach and attach cancel
 * and resume the posts along with the view's lifetime.
 */
package com.lemon.dsexport.customcontroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that scrolls on by itself, a few pixels a frame, along the direction its layout
 * manager scrolls in. A finger on the list holds it; lifting the finger lets it go on. At the end
 * it starts again from the first item when looping is on, and stops otherwise.
 */
public class AutoScrollRecyclerView extends RecyclerView {
    /**
     * 2 px every 16 ms, about 125 px a second.
     */
    private static final int STEP_PX = 2;
    private static final int FRAME_MS = 16;

    private boolean autoScroll;
    private boolean loopEnabled;
    private boolean touched;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the chain; only resumeAutoScroll starts it again,
            // directly, on touch release or on reattach.
            if (!autoScroll || touched || getLayoutManager() == null) {
                return;
            }
            boolean horizontal = getLayoutManager().canScrollHorizontally();
            // Direction 1 means toward the end of the list.
            boolean canGoOn = horizontal ? canScrollHorizontally(1) : canScrollVertically(1);
            if (canGoOn) {
                scrollBy(horizontal ? STEP_PX : 0, horizontal ? 0 : STEP_PX);
            } else if (loopEnabled) {
                // Jumps back to the first item, then the next post goes on scrolling from there.
                scrollToPosition(0);
            } else {
                // The flag is cleared so that a later touch release or reattach does not start it
                // again.
                autoScroll = false;
                return;
            }
            postDelayed(this, FRAME_MS);
        }
    };

    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts (or restarts) the scrolling.
     */
    public void resumeAutoScroll() {
        autoScroll = true;
        // Removing the pending post first keeps a single chain running even when this is called
        // repeatedly.
        removeCallbacks(scrollStep);
        postDelayed(scrollStep, FRAME_MS);
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The flag is set in dispatchTouchEvent so it sees touches even when a child item
                // consumes them.
                touched = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = false;
                if (autoScroll) {
                    // The step stopped reposting while the finger was down, so the chain has to be
                    // restarted here.
                    resumeAutoScroll();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending step so it does not run while the view is off the window.
        removeCallbacks(scrollStep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            resumeAutoScroll();
        }
    }
}
