/*
 * Binds the offer row holder's eleven view fields to views found by id in the row layout, and
 * clears them again on unbind. The constructor does all lookups at once, and unbind may run only
 * once after it.
 */
package com.lemon.dsexport.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.FloatLabel;

public class OfferAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind. It is null afterwards, which is how a second unbind is
     * detected.
     */
    private OfferAdapter.RecyclerViewHolder target;

    public OfferAdapter$RecyclerViewHolder_ViewBinding(OfferAdapter.RecyclerViewHolder target, View source) {
        this.target = target;

        // Each lookup uses ButterKnife's required-view helper, so a missing id or a view of the
        // wrong type fails here with an exception that names the field.
        target.txtStoneId = Utils.findRequiredViewAsType(source, R.id.txtStoneId, "field 'txtStoneId'", TextView.class);
        target.txtOfferCarat = Utils.findRequiredViewAsType(source, R.id.txtOfferCarat, "field 'txtOfferCarat'", TextView.class);
        target.txtRapPrice = Utils.findRequiredViewAsType(source, R.id.txtRapPrice, "field 'txtRapPrice'", TextView.class);
        target.txtDiscPer = Utils.findRequiredViewAsType(source, R.id.txtDiscPer, "field 'txtDiscPer'", TextView.class);
        target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
        target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
        // The layoutRow field is bound to the offerRow id, so here the field name and the id
        // differ.
        target.layoutRow = Utils.findRequiredViewAsType(source, R.id.offerRow, "field 'layoutRow'", LinearLayout.class);
        target.checkboxItem = Utils.findRequiredViewAsType(source, R.id.checkboxOfferItem, "field 'checkboxItem'", CheckBox.class);
        target.etOfferDiscount = Utils.findRequiredViewAsType(source, R.id.etOfferDiscount, "field 'etOfferDiscount'", FloatLabel.class);
        target.etOfferPrice = Utils.findRequiredViewAsType(source, R.id.etOfferPrice, "field 'etOfferPrice'", FloatLabel.class);
        target.etOfferAmount = Utils.findRequiredViewAsType(source, R.id.etOfferAmount, "field 'etOfferAmount'", FloatLabel.class);
    }

    @Override
    public void unbind() {
        OfferAdapter.RecyclerViewHolder target = this.target;
        // A second unbind throws rather than quietly nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the row's views once the binding is
        // cleared.
        target.txtStoneId = null;
        target.txtOfferCarat = null;
        target.txtRapPrice = null;
        target.txtDiscPer = null;
        target.txtPrice = null;
        target.txtAmount = null;
        target.layoutRow = null;
        target.checkboxItem = null;
        target.etOfferDiscount = null;
        target.etOfferPrice = null;
        target.etOfferAmount = null;
    }
}
