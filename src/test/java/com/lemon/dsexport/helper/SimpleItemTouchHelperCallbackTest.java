/*
 * Robolectric tests of SimpleItemTouchHelperCallback against a minimal adapter over a three-row
 * list. The tests call the callback's onMove, onSwiped and getMovementFlags directly instead of
 * playing touch gestures. The adapter's onItemMove and onItemDismiss change the shared rows list,
 * so each test reads its result there. JUnit makes a new instance per test, so every test starts
 * from "A", "B", "C".
 */
package com.lemon.dsexport.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleItemTouchHelperCallbackTest {
    private final List<String> rows = new ArrayList<>(Arrays.asList("A", "B", "C"));
    private RecyclerView recyclerView;
    private SimpleItemTouchHelperCallback callback;

    // The compare screen's adapter in small: rows swap on a move and go on a dismiss.
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // At a fixed 100 px each, all three rows fit in the 1000 px wide list, so every
            // position gets a view holder.
            view.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // A swap covers a one-step drag between neighbours, which is the only kind these tests
            // make.
            Collections.swap(rows, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
            rows.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        RowAdapter adapter = new RowAdapter();
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        // Measuring and laying out by hand gives the list its size and bound rows at once, so
        // findViewHolderForAdapterPosition finds holders without waiting for a frame.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 200);
        callback = new SimpleItemTouchHelperCallback(adapter);
    }

    @Test
    public void draggingARowOntoAnotherMovesIt() {
        callback.onMove(recyclerView, recyclerView.findViewHolderForAdapterPosition(0),
                recyclerView.findViewHolderForAdapterPosition(1));
        assertEquals(Arrays.asList("B", "A", "C"), rows);
    }

    @Test
    public void swipingARowAwayRemovesIt() {
        // Swiping position 1 removes "B"; UP is one of the swipe directions a horizontal list
        // gets, as the last test checks.
        callback.onSwiped(recyclerView.findViewHolderForAdapterPosition(1), ItemTouchHelper.UP);
        assertEquals(Arrays.asList("A", "C"), rows);
    }

    @Test
    public void aHorizontalListDragsSidewaysAndSwipesUpOrDown() {
        // For a horizontal list the callback drags along the list's axis (LEFT|RIGHT) and swipes
        // across it (UP|DOWN).
        int flags = callback.getMovementFlags(recyclerView, recyclerView.findViewHolderForAdapterPosition(0));
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                ItemTouchHelper.UP | ItemTouchHelper.DOWN), flags);
    }
}
