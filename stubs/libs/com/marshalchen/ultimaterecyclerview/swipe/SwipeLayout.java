// Stand-in for swipe.SwipeLayout of the UltimateRecyclerView library (not served by any registry),
// written from this app's adapters: only the members they use.
package com.marshalchen.ultimaterecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row that slides aside to show actions. Its LAST child is the surface (the row's content);
 * the earlier children are the actions behind it. A horizontal drag toward the drag edge moves the
 * surface that way, and in {@link ShowMode#PullOut} the actions are pulled out beside it from the
 * opposite edge. Released past half the actions' width, the row stays open; otherwise it closes.
 */
public class SwipeLayout extends FrameLayout {

    /** The edge the surface is dragged toward. */
    public enum DragEdge {
        /**
         * Right is the only edge here, and setOffset handles it alone; the library's DragEdge also
         * has Left, Top and Bottom.
         */
        Right
    }

    /** How the actions come into view. */
    public enum ShowMode {
        /**
         * PullOut is the only mode here; the library's ShowMode also has LayDown, which leaves the
         * actions still beneath the surface.
         */
        PullOut
    }

    private DragEdge dragEdge = DragEdge.Right;
    private ShowMode showMode = ShowMode.PullOut;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float offsetAtDown;
    private boolean dragging;
    /** How far the surface is moved, from 0 (closed) to the actions' width (open). */
    private float offset;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    public void setShowMode(ShowMode showMode) {
        this.showMode = showMode;
    }

    /** Slides the surface back over the actions. */
    public void close() {
        setOffset(0);
    }

    private View getSurface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int getActionsWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            width = Math.max(width, getChildAt(i).getWidth());
        }
        return width;
    }

    private void setOffset(float newOffset) {
        offset = Math.max(0, Math.min(newOffset, getActionsWidth()));
        View surface = getSurface();
        if (surface == null) {
            return;
        }
        // DragEdge.Right: the surface moves right and the actions come in from the left edge.
        surface.setTranslationX(offset);
        for (int i = 0; i < getChildCount() - 1; i++) {
            View action = getChildAt(i);
            // ShowMode.PullOut: each action keeps its right side at the surface's left side.
            action.setTranslationX(offset - action.getWidth());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setOffset(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        trackGesture(event);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean wasDragging = dragging;
        trackGesture(event);
        if (dragging && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setOffset(offsetAtDown + event.getX() - downX);
        }
        if (!wasDragging && !dragging) {
            // A tap on the row itself stays a click.
            super.onTouchEvent(event);
        }
        // Keeps the gesture, so a drag that starts on a part no child handles still reaches here.
        return true;
    }

    private void trackGesture(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                offsetAtDown = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!dragging && getChildCount() > 1 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    setOffset(offset > getActionsWidth() / 2f ? getActionsWidth() : 0);
                }
                dragging = false;
                break;
            default:
                break;
        }
    }
}
