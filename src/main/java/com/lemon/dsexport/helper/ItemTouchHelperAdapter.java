package com.lemon.dsexport.helper;

/**
 * An adapter whose rows SimpleItemTouchHelperCallback can move and dismiss.
 */
public interface ItemTouchHelperAdapter {

    /**
     * A dragged row has passed over another: move it from fromPosition to toPosition. Returns
     * whether the row was moved.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * The row at position has been swiped away.
     */
    void onItemDismiss(int position);
}
