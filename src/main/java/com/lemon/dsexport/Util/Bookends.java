/*
 * Decorates any RecyclerView adapter with footer rows such as a loading spinner. Positions below
 * the wrapped count go straight to the wrapped adapter, and positions past it index the footers
 * list. Footer view types are counted from Integer.MIN_VALUE so they can be told apart in
 * onCreateViewHolder. The footer views themselves are moved into generic containers at bind time.
 * Changes to the footers list raise no notification here, so callers must notify after adding or
 * removing one.
 */
package com.lemon.dsexport.Util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps another adapter and shows footer views after its rows. Rows of the wrapped adapter keep
 * their positions and view types; the footers come after them, in the order they were added. The
 * wrapped adapter's own change notifications are passed on.
 */
public class Bookends<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Footer view types count up from here, far below any type a wrapped adapter uses.
    private static final int FOOTER_TYPE_BASE = Integer.MIN_VALUE;

    private final T wrapped;
    private final List<View> footers = new ArrayList<>();

    public Bookends(T wrapped) {
        this.wrapped = wrapped;
        // Rows keep the same positions in both adapters, so range events are forwarded unchanged.
        // A move is sent as a full refresh.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds a footer after the rows. A view that is already a footer is not added a second time,
     * since one view can't be shown in two rows.
     */
    public void addFooter(View view) {
        // Null is ignored, and so is a view already in the list.
        if (view != null && !footers.contains(view)) {
            footers.add(view);
        }
    }

    public void removeFooter(View view) {
        footers.remove(view);
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int rows = wrapped.getItemCount();
        if (position < rows) {
            return wrapped.getItemViewType(position);
        }
        // Footers get consecutive types from Integer.MIN_VALUE: with 10 rows, position 11 is the
        // second footer, type MIN_VALUE + 1.
        return FOOTER_TYPE_BASE + (position - rows);
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A footer holder is only an empty full-width container. The footer view is put in at bind
        // time, so a recycled holder can show whichever footer lands in it.
        if (viewType >= FOOTER_TYPE_BASE && viewType < FOOTER_TYPE_BASE + footers.size()) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterHolder(container);
        }
        // The wrapped adapter is raw-typed, hence the unchecked calls here and in binding.
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int rows = wrapped.getItemCount();
        if (position < rows) {
            wrapped.onBindViewHolder(holder, position);
            return;
        }
        // The footer view is moved into this row's container, out of any row that held it before.
        View footer = footers.get(position - rows);
        FrameLayout container = (FrameLayout) holder.itemView;
        // A view can have only one parent, and adding a view that still has one throws, so it is
        // first detached from an older holder's container. Nothing is done when it already sits in
        // this one.
        if (footer.getParent() != container) {
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            // Clears any other footer this recycled container held before.
            container.removeAllViews();
            container.addView(footer);
        }
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
