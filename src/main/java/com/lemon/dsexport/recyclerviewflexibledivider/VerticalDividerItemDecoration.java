/*
 * Reserves space to the right of each column but the last in getItemOffsets, and onDraw paints a
 * light gray bar of that width into it, across the list's full inner height. Both methods use the
 * same position test, so bar and gap match. The width is 1dp in pixels, fixed by the Builder.
 */
package com.lemon.dsexport.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a thin line to the right of every column of a horizontal list, except the last.
 * Made with new VerticalDividerItemDecoration.Builder(context).build().
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    private VerticalDividerItemDecoration(Builder builder) {
        paint.setColor(Color.LTGRAY);
        size = builder.size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Of 3 columns, positions 0 and 1 get the gap; the last column, and any column without an
        // adapter position, get none.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            // The right margin and translationX are included so the bar moves with an animating
            // column.
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            c.drawRect(left, top, left + size, bottom, paint);
        }
    }

    public static class Builder {
        private final int size;

        public Builder(Context context) {
            // At least one pixel wide, even on densities where 1dp rounds to 0.
            size = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    context.getResources().getDisplayMetrics())));
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
