package com.lemon.dsexport.helper;

/**
 * Marks the owner of a list whose rows are dragged. The rows are picked up by a long press
 * (SimpleItemTouchHelperCallback), so no caller starts a drag through this listener.
 */
public interface OnStartDragListener {
}
