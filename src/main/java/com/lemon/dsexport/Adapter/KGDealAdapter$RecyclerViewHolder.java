/*
 * Holds the views of one deal row, including check box, deal name, price, discount, amount and
 * offer fields. KGDealAdapter$RecyclerViewHolder_ViewBinding fills these fields through
 * ButterKnife bindings.
 */
package com.lemon.dsexport.Adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.FloatLabel;
import com.lemon.dsexport.customcontroll.TypefacedCheckBox;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

class KGDealAdapter$RecyclerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.checkbox)
    TypefacedCheckBox checkbox;
    @BindView(R.id.txtDealName)
    TypefacedTextView txtDealName;
    @BindView(R.id.txtRapPrice)
    TypefacedTextView txtRapPrice;
    @BindView(R.id.txtTotalCts)
    TypefacedTextView txtTotalCts;
    @BindView(R.id.txtTotalPcs)
    TypefacedTextView txtTotalPcs;
    @BindView(R.id.txtDiscount)
    TypefacedTextView txtDiscount;
    @BindView(R.id.txtPrice)
    TypefacedTextView txtPrice;
    @BindView(R.id.txtAmount)
    TypefacedTextView txtAmount;
    @BindView(R.id.etDiscount)
    FloatLabel etDiscount;
    @BindView(R.id.etPrice)
    FloatLabel etPrice;
    @BindView(R.id.etAmount)
    FloatLabel etAmount;
    @BindView(R.id.txtKgDiscount)
    TypefacedTextView txtKgDiscount;
    @BindView(R.id.txtKgPrice)
    TypefacedTextView txtKgPrice;
    @BindView(R.id.txtKgAmount)
    TypefacedTextView txtKgAmount;
    @BindView(R.id.offerRow)
    LinearLayout offerRow;
    @BindView(R.id.cardSaveOffer)
    CardView cardSaveOffer;

    /**
     * Does not look up any views itself, so the fields stay null until the matching view binding
     * runs.
     */
    protected KGDealAdapter$RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
