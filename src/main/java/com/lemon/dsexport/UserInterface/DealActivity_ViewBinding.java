/*
 * Binds DealActivity's view fields: the constructor looks up each id in source and stores the view
 * in the matching field, and unbind later sets every field back to null. The target it keeps is
 * how unbind knows whether it already ran.
 */
package com.lemon.dsexport.UserInterface;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.FloatLabel;

public class DealActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null means the bindings were cleared.
     */
    private DealActivity target;

    public DealActivity_ViewBinding(DealActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing from source or the
        // view has another type, so the layout must contain all thirteen ids.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
        target.txtTotalCarat = Utils.findRequiredViewAsType(source, R.id.txtTotalCarat, "field 'txtTotalCarat'", TextView.class);
        target.txtTotalPcs = Utils.findRequiredViewAsType(source, R.id.txtTotalPcs, "field 'txtTotalPcs'", TextView.class);
        target.txtOfferPricePerCt = Utils.findRequiredViewAsType(source, R.id.txtOfferPricePerCt, "field 'txtOfferPricePerCt'", TextView.class);
        target.txtKgDiscount = Utils.findRequiredViewAsType(source, R.id.txtKgDiscount, "field 'txtKgDiscount'", TextView.class);
        target.txtKgPrice = Utils.findRequiredViewAsType(source, R.id.txtKgPrice, "field 'txtKgPrice'", TextView.class);
        target.txtKgAmount = Utils.findRequiredViewAsType(source, R.id.txtKgAmount, "field 'txtKgAmount'", TextView.class);
        target.etOfferDiscount = Utils.findRequiredViewAsType(source, R.id.etOfferDiscount, "field 'etOfferDiscount'", FloatLabel.class);
        target.etOfferPrice = Utils.findRequiredViewAsType(source, R.id.etOfferPrice, "field 'etOfferPrice'", FloatLabel.class);
        target.etOfferAmount = Utils.findRequiredViewAsType(source, R.id.etOfferAmount, "field 'etOfferAmount'", FloatLabel.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
        target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'btnDone'", Button.class);
    }

    @Override
    public void unbind() {
        // Clears target first, so a second call throws instead of running twice; the fields are
        // then set to null so the activity no longer references the views.
        DealActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.txtName = null;
        target.txtTotalCarat = null;
        target.txtTotalPcs = null;
        target.txtOfferPricePerCt = null;
        target.txtKgDiscount = null;
        target.txtKgPrice = null;
        target.txtKgAmount = null;
        target.etOfferDiscount = null;
        target.etOfferPrice = null;
        target.etOfferAmount = null;
        target.btnCancel = null;
        target.btnDone = null;
    }
}
