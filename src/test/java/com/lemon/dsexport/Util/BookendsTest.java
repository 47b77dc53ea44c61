package com.lemon.dsexport.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookendsTest {

    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count = 3;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Test
    public void footersFollowTheRowsOnceEach() {
        Context context = RuntimeEnvironment.getApplication();
        Rows rows = new Rows();
        Bookends<Rows> bookends = new Bookends<>(rows);
        View footer = new View(context);

        bookends.addFooter(footer);
        bookends.addFooter(footer);
        assertEquals(4, bookends.getItemCount());
        assertNotEquals(bookends.getItemViewType(0), bookends.getItemViewType(3));
        RecyclerView list = new RecyclerView(context);
        RecyclerView.ViewHolder holder = bookends.onCreateViewHolder(list, bookends.getItemViewType(3));
        bookends.onBindViewHolder(holder, 3);
        assertSame(holder.itemView, footer.getParent());

        rows.count = 5;
        assertEquals(6, bookends.getItemCount());

        bookends.removeFooter(footer);
        assertEquals(5, bookends.getItemCount());
    }
}
