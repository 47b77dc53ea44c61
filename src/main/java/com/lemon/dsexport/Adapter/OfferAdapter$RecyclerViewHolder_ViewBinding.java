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
    public OfferAdapter$RecyclerViewHolder_ViewBinding(OfferAdapter.RecyclerViewHolder target, View source) {
        target.txtStoneId = Utils.c(source, R.id.txtStoneId, "field 'txtStoneId'", TextView.class);
        target.txtOfferCarat = Utils.c(source, R.id.txtOfferCarat, "field 'txtOfferCarat'", TextView.class);
        target.txtRapPrice = Utils.c(source, R.id.txtRapPrice, "field 'txtRapPrice'", TextView.class);
        target.txtDiscPer = Utils.c(source, R.id.txtDiscPer, "field 'txtDiscPer'", TextView.class);
        target.txtPrice = Utils.c(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
        target.txtAmount = Utils.c(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
        // The ids differ from the field names here: layoutRow comes from offerRow and checkboxItem
        // from checkboxOfferItem.
        target.layoutRow = Utils.c(source, R.id.offerRow, "field 'layoutRow'", LinearLayout.class);
        target.checkboxItem = Utils.c(source, R.id.checkboxOfferItem, "field 'checkboxItem'", CheckBox.class);
        target.etOfferDiscount = Utils.c(source, R.id.etOfferDiscount, "field 'etOfferDiscount'", FloatLabel.class);
        target.etOfferPrice = Utils.c(source, R.id.etOfferPrice, "field 'etOfferPrice'", FloatLabel.class);
        target.etOfferAmount = Utils.c(source, R.id.etOfferAmount, "field 'etOfferAmount'", FloatLabel.class);
    }
}
