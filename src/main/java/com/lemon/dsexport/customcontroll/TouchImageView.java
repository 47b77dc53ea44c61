/*
 * Shows a drawable fitted and centred, then zooms it by pinch and pans it by one finger, all
 * through one Matrix passed to the view as its image matrix. fitImage rebuilds that matrix and
 * sets zoom back to 1 whenever the drawable or the view size changes, so any zoom or pan is
 * dropped then. Each pinch or pan step edits the matrix in place and then calls keepInside to pull
 * the picture back into bounds.
 */
package com.lemon.dsexport.customcontroll;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture fits the view at first and then zooms under two fingers (from 1x
 * to 4x) and pans under one finger while zoomed. The picture is never moved off its edges.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final PointF lastTouch = new PointF();
    private float zoom = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so zoom times factor stays within 1 to 4: at zoom 3.5 a pinch
                // factor of 1.5 becomes 4/3.5 ≈ 1.14, and at zoom 1 a factor of 0.8 becomes 1.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && zoom > 1f) {
                    matrix.postTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                    keepInside();
                }
                // Set even when nothing pans, so the first pan step after a pinch starts from the
                // current finger and does not jump.
                lastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down goes on panning from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastTouch.set(event.getX(index), event.getY(index));
                break;
        }
        // While zoomed the parent may not take over the gesture, so a pan is not stolen; at 1x it
        // can.
        getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
        return true;
    }

    // Centres the whole picture in the view at 1x.
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Returns before matrix is touched while the view has no size, which also covers a call
        // from the superclass constructor made before the fields are set.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER scales uniformly so the whole picture fits: a 1000x500 drawable in a 500x500 view
        // is scaled by 0.5 and sits at y 125 to 375.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    // Moves the picture back so it covers the view where it is larger than the view, and stays
    // centred where it is smaller.
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        matrix.postTranslate(shift(bounds.left, bounds.right, getWidth()), shift(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            // Shorter than the view, so centre it: a 250-long span starting at 10 in a 500 view
            // shifts by (500-250)/2-10 = 115.
            return (size - (end - start)) / 2 - start;
        }
        // Longer than the view, so close a gap at the start, else at the end: start -600, end 400,
        // size 500 shifts by 100.
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
