/*
 * Connects a WishListAdapter.ViewHolder to the views of one inflated row. The constructor looks up
 * each required child by its resource ID and stores it in the matching holder field, and unbind
 * later clears those fields. The two calls must come in that order, and unbind works only once per
 * binding.
 */
package com.lemon.dsexport.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public class WishListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WishListAdapter.ViewHolder target;

    /**
     * Each lookup throws, naming the field, if the row layout lacks that ID or holds a view of
     * another type, so the layout and these fields must change together.
     */
    public WishListAdapter$ViewHolder_ViewBinding(WishListAdapter.ViewHolder holder, View view) {
        this.target = holder;

        holder.txtDeleteFromWishList = Utils.findRequiredViewAsType(view, R.id.txtDeleteFromWishList, "field 'txtDeleteFromWishList'", TextView.class);
        holder.txtName = Utils.findRequiredViewAsType(view, R.id.txtName, "field 'txtName'", TypefacedTextView.class);
        holder.txtShapeValue = Utils.findRequiredViewAsType(view, R.id.txtShapeValue, "field 'txtShapeValue'", TypefacedTextView.class);
        holder.txtSizeValue = Utils.findRequiredViewAsType(view, R.id.txtSizeValue, "field 'txtSizeValue'", TypefacedTextView.class);
        holder.txtColorValue = Utils.findRequiredViewAsType(view, R.id.txtColorValue, "field 'txtColorValue'", TypefacedTextView.class);
        holder.txtClarityValue = Utils.findRequiredViewAsType(view, R.id.txtClarityValue, "field 'txtClarityValue'", TypefacedTextView.class);
        holder.txtFromDateValue = Utils.findRequiredViewAsType(view, R.id.txtFromDateValue, "field 'txtFromDateValue'", TypefacedTextView.class);
        holder.txtToDateValue = Utils.findRequiredViewAsType(view, R.id.txtToDateValue, "field 'txtToDateValue'", TypefacedTextView.class);
        holder.linWishListMain = Utils.findRequiredViewAsType(view, R.id.linWishListMain, "field 'linWishListMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WishListAdapter.ViewHolder target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching the holder
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtDeleteFromWishList = null;
        target.txtName = null;
        target.txtShapeValue = null;
        target.txtSizeValue = null;
        target.txtColorValue = null;
        target.txtClarityValue = null;
        target.txtFromDateValue = null;
        target.txtToDateValue = null;
        target.linWishListMain = null;
    }
}
