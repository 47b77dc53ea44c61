/*
 * Fills each view field of a deal row holder by finding its id in the row view. A view whose id is
 * missing, or whose type differs from the field's, stops binding with an error that names the
 * field.
 */
package com.lemon.dsexport.Adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.FloatLabel;
import com.lemon.dsexport.customcontroll.TypefacedCheckBox;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

/**
 * Performs all lookups in its constructor, so creating it is what binds the holder.
 */
public class KGDealAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {

    /**
     * Each Utils.findRequiredViewAsType call finds the id under source, checks the view's class
     * and assigns it. The quoted text names the field in the error thrown when the view is absent
     * or of another type. The lookup order matches the holder's field order.
     */
    public KGDealAdapter$RecyclerViewHolder_ViewBinding(KGDealAdapter$RecyclerViewHolder target, View source) {
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", TypefacedCheckBox.class);
        target.txtDealName = Utils.findRequiredViewAsType(source, R.id.txtDealName, "field 'txtDealName'", TypefacedTextView.class);
        target.txtRapPrice = Utils.findRequiredViewAsType(source, R.id.txtRapPrice, "field 'txtRapPrice'", TypefacedTextView.class);
        target.txtTotalCts = Utils.findRequiredViewAsType(source, R.id.txtTotalCts, "field 'txtTotalCts'", TypefacedTextView.class);
        target.txtTotalPcs = Utils.findRequiredViewAsType(source, R.id.txtTotalPcs, "field 'txtTotalPcs'", TypefacedTextView.class);
        target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txtDiscount, "field 'txtDiscount'", TypefacedTextView.class);
        target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TypefacedTextView.class);
        target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TypefacedTextView.class);
        target.etDiscount = Utils.findRequiredViewAsType(source, R.id.etDiscount, "field 'etDiscount'", FloatLabel.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", FloatLabel.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", FloatLabel.class);
        target.txtKgDiscount = Utils.findRequiredViewAsType(source, R.id.txtKgDiscount, "field 'txtKgDiscount'", TypefacedTextView.class);
        target.txtKgPrice = Utils.findRequiredViewAsType(source, R.id.txtKgPrice, "field 'txtKgPrice'", TypefacedTextView.class);
        target.txtKgAmount = Utils.findRequiredViewAsType(source, R.id.txtKgAmount, "field 'txtKgAmount'", TypefacedTextView.class);
        target.offerRow = Utils.findRequiredViewAsType(source, R.id.offerRow, "field 'offerRow'", LinearLayout.class);
        target.cardSaveOffer = Utils.findRequiredViewAsType(source, R.id.cardSaveOffer, "field 'cardSaveOffer'", CardView.class);
    }

    /**
     * Does nothing, so the holder's fields keep referring to their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
