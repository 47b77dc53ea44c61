/*
 * SimpleItemTouchHelperCallback calls onItemSelected on pickup, and onItemClear once the row
 * settles.
 */
package com.lemon.dsexport.helper;

/**
 * A row view holder told when a drag or swipe picks it up and when it is let go.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
