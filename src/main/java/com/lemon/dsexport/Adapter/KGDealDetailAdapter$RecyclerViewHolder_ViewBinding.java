/*
 * Binds the thirteen views that both offer row layouts share into a
 * KGDealDetailAdapter.RecyclerViewHolder, and clears them again on unbind. ButterKnife.bind in the
 * holder's constructor looks up this class and calls its constructor. Each findRequiredViewAsType
 * call throws, naming the field, if the inflated row lacks that id or the view there has another
 * type. So every row layout the adapter inflates must contain all thirteen ids.
 */
package com.lemon.dsexport.Adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public class KGDealDetailAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the holder. It is null once unbind has run, and that is how a
     * second unbind is detected.
     */
    private KGDealDetailAdapter.RecyclerViewHolder target;

    /**
     * Runs once per holder, so the lookups happen at creation and not on each bind. The
     * description string passed with each lookup is what appears in the exception message when a
     * view is missing.
     */
    public KGDealDetailAdapter$RecyclerViewHolder_ViewBinding(KGDealDetailAdapter.RecyclerViewHolder recyclerViewHolder, View view) {
        this.target = recyclerViewHolder;

        recyclerViewHolder.txtStoneId = Utils.findRequiredViewAsType(view, R.id.txtStoneId, "field 'txtStoneId'", TypefacedTextView.class);
        recyclerViewHolder.txtShape = Utils.findRequiredViewAsType(view, R.id.txtShape, "field 'txtShape'", TypefacedTextView.class);
        recyclerViewHolder.txtSize = Utils.findRequiredViewAsType(view, R.id.txtSize, "field 'txtSize'", TypefacedTextView.class);
        recyclerViewHolder.txtLab = Utils.findRequiredViewAsType(view, R.id.txtLab, "field 'txtLab'", TypefacedTextView.class);
        recyclerViewHolder.txtSiCoSy = Utils.findRequiredViewAsType(view, R.id.txtSiCoSy, "field 'txtSiCoSy'", TypefacedTextView.class);
        recyclerViewHolder.txtDiscount = Utils.findRequiredViewAsType(view, R.id.txtDiscount, "field 'txtDiscount'", TypefacedTextView.class);
        recyclerViewHolder.txtPrice = Utils.findRequiredViewAsType(view, R.id.txtPrice, "field 'txtPrice'", TypefacedTextView.class);
        recyclerViewHolder.txtAmount = Utils.findRequiredViewAsType(view, R.id.txtAmount, "field 'txtAmount'", TypefacedTextView.class);
        recyclerViewHolder.txtKgDiscount = Utils.findRequiredViewAsType(view, R.id.txtKgDiscount, "field 'txtKgDiscount'", TypefacedTextView.class);
        recyclerViewHolder.txtKgPrice = Utils.findRequiredViewAsType(view, R.id.txtKgPrice, "field 'txtKgPrice'", TypefacedTextView.class);
        recyclerViewHolder.txtKgAmount = Utils.findRequiredViewAsType(view, R.id.txtKgAmount, "field 'txtKgAmount'", TypefacedTextView.class);
        recyclerViewHolder.offerRow = Utils.findRequiredViewAsType(view, R.id.offerRow, "field 'offerRow'", LinearLayout.class);
        recyclerViewHolder.cardSaveOffer = Utils.findRequiredViewAsType(view, R.id.cardSaveOffer, "field 'cardSaveOffer'", CardView.class);
    }

    @Override
    public void unbind() {
        // Reading and clearing target before nulling the fields makes unbind one-shot. A second
        // call finds null and throws IllegalStateException instead of silently clearing again.
        KGDealDetailAdapter.RecyclerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtStoneId = null;
        target.txtShape = null;
        target.txtSize = null;
        target.txtLab = null;
        target.txtSiCoSy = null;
        target.txtDiscount = null;
        target.txtPrice = null;
        target.txtAmount = null;
        target.txtKgDiscount = null;
        target.txtKgPrice = null;
        target.txtKgAmount = null;
        target.offerRow = null;
        target.cardSaveOffer = null;
    }
}
