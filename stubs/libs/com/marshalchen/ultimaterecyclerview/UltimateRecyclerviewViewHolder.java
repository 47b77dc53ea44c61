// Stand-in for UltimateRecyclerviewViewHolder of the UltimateRecyclerView library (not served by
// any registry), written from this app's adapters: only the members they use.
package com.marshalchen.ultimaterecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

/**
 * A row holder that knows the row's {@link SwipeLayout}: the item view itself, or else the first
 * one inside it (null when the row has none).
 */
public class UltimateRecyclerviewViewHolder extends RecyclerView.ViewHolder {

    public SwipeLayout swipeLayout;

    public UltimateRecyclerviewViewHolder(View itemView) {
        super(itemView);
        swipeLayout = findSwipeLayout(itemView);
    }

    private static SwipeLayout findSwipeLayout(View view) {
        if (view instanceof SwipeLayout) {
            return (SwipeLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeLayout found = findSwipeLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
