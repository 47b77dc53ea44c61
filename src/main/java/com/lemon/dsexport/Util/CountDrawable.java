/*
 * A menu icon's count badge drawn as a Drawable. setCount stores the text and decides once whether
 * anything is drawn, then requests a redraw. draw places a circle in the top right of the bounds
 * and centres the text in it. Alpha and color filter are applied to both paints so the badge fades
 * or tints as a whole.
 */
package com.lemon.dsexport.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * The count badge drawn over the top right corner of a menu icon: a red circle with the count in
 * white. An empty count or "0" draws nothing.
 */
public class CountDrawable extends Drawable {
    private final Paint badgePaint;
    private final Paint textPaint;
    private final Rect textRect = new Rect();
    private String count = "";
    private boolean willDraw;

    public CountDrawable(Context context) {
        // Uses scaledDensity, so the 12-unit text follows the user's font size setting.
        float textSize = 12 * context.getResources().getDisplayMetrics().scaledDensity;

        badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setColor(Color.RED);
        badgePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!willDraw) {
            return;
        }
        Rect bounds = getBounds();
        float width = bounds.width();
        float height = bounds.height();
        // The radius is a quarter of the larger side, so the circle's diameter is half of it and
        // it touches the top and right edges. 48×48 bounds give radius 12, centred 12 px in from
        // the top right corner.
        float radius = Math.max(width, height) / 4f;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;
        canvas.drawCircle(centerX, centerY, radius, badgePaint);

        textPaint.getTextBounds(count, 0, count.length(), textRect);
        // Align.CENTER centres the text horizontally. Adding half the measured glyph height to the
        // centre puts the baseline so the digits sit in the circle's vertical middle.
        float textY = centerY + textRect.height() / 2f;
        canvas.drawText(count, centerX, textY, textPaint);
    }

    public void setCount(String count) {
        this.count = count == null ? "" : count;
        // Decided here, so draw only checks a flag. A null count is stored as "" and, like "0",
        // draws nothing; invalidateSelf asks the host to redraw.
        willDraw = !this.count.isEmpty() && !this.count.equals("0");
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        badgePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        badgePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT, since only the circle is painted and the rest of the bounds stays
        // see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
