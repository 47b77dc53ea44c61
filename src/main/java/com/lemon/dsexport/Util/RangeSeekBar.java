/*
 * The thumbs are stored as fractions of the track. The setters and touch handling turn input into
 * fractions and clamp them so min never passes max. onDraw and the touch code map fractions to
 * pixels on the padded track, and notifyListener maps them back to values of the bounds' number
 * type. Call setRangeValues before the selected-value setters, because those convert through the
 * bounds current at the time.
 */
package com.lemon.dsexport.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range between an absolute minimum and maximum. The values
 * have the number type of the absolute bounds given to setRangeValues. The listener hears of
 * changes made by dragging a thumb (when the thumb is let go, or while it moves when
 * setNotifyWhileDragging(true)); the setters move a thumb without telling the listener.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private enum Thumb { MIN, MAX }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius in pixels: 12 dp, so 24 px at density 2. The track is inset by this at each
     * end.
     */
    private final float thumbRadius;
    private final float lineHeight;

    private double absoluteMin = 0;
    private double absoluteMax = 1;
    /**
     * The runtime class of the min passed to setRangeValues; it decides which boxed type the
     * listener receives.
     */
    private Class<? extends Number> numberType = Double.class;
    // Thumb positions as fractions of the bar, 0 at the left end and 1 at the right.
    private double normalizedMin = 0;
    private double normalizedMax = 1;
    /**
     * Null while no thumb is being dragged, which is how move and up events without a prior down
     * are ignored.
     */
    private Thumb pressedThumb;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        lineHeight = 4 * density;
        setFocusable(true);
    }

    public void setRangeValues(T min, T max) {
        absoluteMin = min.doubleValue();
        absoluteMax = max.doubleValue();
        numberType = min.getClass();
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        // Clamped to [0, normalizedMax]. With bounds 0..100 and normalizedMax 0.5, a value of 80
        // gives 0.8, which is clamped to 0.5.
        normalizedMin = Math.max(0, Math.min(valueToNormalized(value.doubleValue()), normalizedMax));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // Clamped to [normalizedMin, 1], the mirror of setSelectedMinValue.
        normalizedMax = Math.min(1, Math.max(valueToNormalized(value.doubleValue()), normalizedMin));
        invalidate();
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 200 px is the fallback only when the parent leaves the width unspecified; otherwise the
        // offered size is used.
        int width = 200;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        // The height fits the thumb diameter plus vertical padding unless the parent fixes it
        // exactly.
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // The ends sit one thumb radius in from the padding, so a thumb at 0 or 1 is drawn fully
        // inside the view.
        float left = thumbRadius + getPaddingLeft();
        float right = getWidth() - thumbRadius - getPaddingRight();
        float minX = normalizedToScreen(normalizedMin);
        float maxX = normalizedToScreen(normalizedMax);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(left, centerY - lineHeight / 2, right, centerY + lineHeight / 2, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        // The highlighted segment between the two thumbs is drawn over the grey track.
        canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);

        // The thumb being dragged is drawn in the darker blue.
        drawThumb(canvas, minX, centerY, pressedThumb == Thumb.MIN);
        drawThumb(canvas, maxX, centerY, pressedThumb == Thumb.MAX);
    }

    private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
        paint.setColor(pressed ? Color.rgb(0x0D, 0x47, 0xA1) : Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawCircle(x, y, thumbRadius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer the touch is taken; at equal distance, the one that can move
                // toward the touch.
                float minDistance = Math.abs(x - normalizedToScreen(normalizedMin));
                float maxDistance = Math.abs(x - normalizedToScreen(normalizedMax));
                // A tie happens when both thumbs share one spot. A touch left of it takes MIN and
                // any other takes MAX, so the thumb taken can always follow the finger.
                if (minDistance < maxDistance || (minDistance == maxDistance && x < normalizedToScreen(normalizedMin))) {
                    pressedThumb = Thumb.MIN;
                } else {
                    pressedThumb = Thumb.MAX;
                }
                setPressed(true);
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture while a thumb is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The chosen thumb jumps straight to the touch point on press.
                trackTouch(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    trackTouch(x);
                    if (notifyWhileDragging) {
                        notifyListener();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    // On cancel the thumb stays at its last tracked position instead of jumping to
                    // the cancel event's x.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        trackTouch(x);
                    }
                    pressedThumb = null;
                    setPressed(false);
                    invalidate();
                    // The listener always hears once on release, even when it was already told
                    // during the drag.
                    notifyListener();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackTouch(float x) {
        double value = screenToNormalized(x);
        if (pressedThumb == Thumb.MIN) {
            // Each thumb is clamped by the other, so dragging MIN past MAX parks it on MAX.
            normalizedMin = Math.max(0, Math.min(value, normalizedMax));
        } else if (pressedThumb == Thumb.MAX) {
            normalizedMax = Math.min(1, Math.max(value, normalizedMin));
        }
        invalidate();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, normalizedToValue(normalizedMin), normalizedToValue(normalizedMax));
        }
    }

    private double valueToNormalized(double value) {
        // Equal bounds would divide by zero, so every value maps to the left end.
        if (absoluteMax == absoluteMin) {
            return 0;
        }
        return (value - absoluteMin) / (absoluteMax - absoluteMin);
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        // Example: with bounds 10..20 and a fraction of 0.25, this gives 12.5. An Integer bar
        // reports 13 because Math.round rounds half up; a Float bar reports 12.5f.
        double value = absoluteMin + normalized * (absoluteMax - absoluteMin);
        if (numberType == Float.class) {
            return (T) Float.valueOf((float) value);
        } else if (numberType == Integer.class) {
            return (T) Integer.valueOf((int) Math.round(value));
        } else if (numberType == Long.class) {
            return (T) Long.valueOf(Math.round(value));
        }
        return (T) Double.valueOf(value);
    }

    private float normalizedToScreen(double normalized) {
        float left = thumbRadius + getPaddingLeft();
        // Example: a width of 300 px, no padding and a radius of 24 give left = 24 and a usable
        // width of 252, so a fraction of 0.5 maps to x = 150.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        return (float) (left + normalized * width);
    }

    private double screenToNormalized(float x) {
        float left = thumbRadius + getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        // Before layout, or when the view is narrower than a thumb, there is no usable width, so
        // touches map to 0.
        if (width <= 0) {
            return 0;
        }
        // Clamped to [0, 1], so a drag beyond either end pins the thumb there.
        return Math.max(0, Math.min(1, (x - left) / width));
    }
}
