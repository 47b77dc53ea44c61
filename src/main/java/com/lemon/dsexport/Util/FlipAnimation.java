/*
 * A 500 ms ease-in-out rotation about the view's vertical centre line. initialize caches the
 * centre and a Camera, and applyTransformation maps each frame's time to an angle and swaps the
 * two views' visibility at the midpoint.
 */
package com.lemon.dsexport.Util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns the view it runs on about its vertical axis, from one face to the other. At the halfway
 * point the "from" view is hidden and the "to" view shown, so the second half of the turn shows
 * the other face. reverse() turns the other way, from the second view back to the first.
 */
public class FlipAnimation extends Animation {
    private View fromView;
    private View toView;
    private boolean forward = true;
    private Camera camera;
    private float centerX;
    private float centerY;

    public FlipAnimation(View fromView, View toView) {
        this.fromView = fromView;
        this.toView = toView;
        setDuration(500);
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * This must be called before the animation starts, since the swapped views decide which one is
     * hidden at the midpoint.
     */
    public void reverse() {
        forward = false;
        View swap = toView;
        toView = fromView;
        fromView = swap;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Forward example: at t=0.25 the angle is 45, negated to -45; at t=0.75 it is 135-180=-45,
        // negated to 45. The first half turns 0 to -90, the second half turns 90 back to 0, so the
        // new face ends flat.
        float degrees = 180f * interpolatedTime;
        if (interpolatedTime >= 0.5f) {
            // Past the edge-on point: show the other face, turned the rest of the way.
            degrees -= 180f;
            // This runs on every frame past the midpoint, and setting the same visibility again
            // has no effect.
            fromView.setVisibility(View.GONE);
            toView.setVisibility(View.VISIBLE);
        }
        if (forward) {
            degrees = -degrees;
        }
        Matrix matrix = t.getMatrix();
        // The Camera is reused across frames, so save and restore keep each frame's rotation from
        // adding to the last one.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moves the pivot from the top-left corner to the view's centre: the view is shifted so
        // its centre is at the origin, rotated, then shifted back.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
