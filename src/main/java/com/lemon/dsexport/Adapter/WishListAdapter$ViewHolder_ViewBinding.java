package com.lemon.dsexport.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

/**
 * Each line pairs a ViewHolder field with its view id, a name string and the expected class.
 */
public class WishListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public WishListAdapter$ViewHolder_ViewBinding(WishListAdapter.ViewHolder holder, View view) {
        // Ids and classes must stay in step with the @BindView declarations in ViewHolder and with
        // the view types in wish_list_row.
        holder.txtDeleteFromWishList = Utils.c(view, R.id.txtDeleteFromWishList, "field 'txtDeleteFromWishList'", TextView.class);
        holder.txtName = Utils.c(view, R.id.txtName, "field 'txtName'", TypefacedTextView.class);
        holder.txtShapeValue = Utils.c(view, R.id.txtShapeValue, "field 'txtShapeValue'", TypefacedTextView.class);
        holder.txtSizeValue = Utils.c(view, R.id.txtSizeValue, "field 'txtSizeValue'", TypefacedTextView.class);
        holder.txtColorValue = Utils.c(view, R.id.txtColorValue, "field 'txtColorValue'", TypefacedTextView.class);
        holder.txtClarityValue = Utils.c(view, R.id.txtClarityValue, "field 'txtClarityValue'", TypefacedTextView.class);
        holder.txtFromDateValue = Utils.c(view, R.id.txtFromDateValue, "field 'txtFromDateValue'", TypefacedTextView.class);
        holder.txtToDateValue = Utils.c(view, R.id.txtToDateValue, "field 'txtToDateValue'", TypefacedTextView.class);
        holder.linWishListMain = Utils.c(view, R.id.linWishListMain, "field 'linWishListMain'", LinearLayout.class);
    }
}
