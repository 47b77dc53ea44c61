// Stand-in for SwipeableUltimateViewAdapter of the UltimateRecyclerView library (not served by any
// registry), written from this app's adapters: only the members they override or call.
package com.marshalchen.ultimaterecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters whose rows are {@link com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout}s.
 * A subclass creates its row holders in {@link #onCreateViewHolder(ViewGroup)}, wraps a plain view
 * in {@link #getViewHolder(View)} and gives the number of data rows in {@link #getAdapterItemCount()}.
 * An optional load-more view is shown as one extra row after the data rows.
 */
public abstract class SwipeableUltimateViewAdapter extends RecyclerView.Adapter<UltimateRecyclerviewViewHolder> {

    private static final int VIEW_TYPE_ROW = 0;
    private static final int VIEW_TYPE_LOAD_MORE = 1;

    private View customLoadMoreView;

    public abstract UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract UltimateRecyclerviewViewHolder getViewHolder(View view);

    public abstract int getAdapterItemCount();

    /**
     * Sets the view shown after the data rows while more rows load; null shows none.
     */
    public void setCustomLoadMoreView(View view) {
        customLoadMoreView = view;
    }

    @Override
    public int getItemViewType(int position) {
        // Only this row's type is set here; the item count is left to the subclass. The load-more
        // row therefore appears only if the subclass's getItemCount counts it, while the library's
        // adapter adds that row to the count itself.
        return customLoadMoreView != null && position == getAdapterItemCount() ? VIEW_TYPE_LOAD_MORE : VIEW_TYPE_ROW;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            return getViewHolder(customLoadMoreView);
        }
        return onCreateViewHolder(parent);
    }

    /**
     * A recycled row may have been left slid open; it shows its new item closed.
     */
    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        if (holder.swipeLayout != null) {
            holder.swipeLayout.close();
        }
    }
}
