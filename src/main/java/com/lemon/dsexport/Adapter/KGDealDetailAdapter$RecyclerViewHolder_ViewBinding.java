package com.lemon.dsexport.Adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public class KGDealDetailAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
    public KGDealDetailAdapter$RecyclerViewHolder_ViewBinding(KGDealDetailAdapter.RecyclerViewHolder recyclerViewHolder, View view) {
        recyclerViewHolder.txtStoneId = Utils.c(view, R.id.txtStoneId, "field 'txtStoneId'", TypefacedTextView.class);
        recyclerViewHolder.txtShape = Utils.c(view, R.id.txtShape, "field 'txtShape'", TypefacedTextView.class);
        recyclerViewHolder.txtSize = Utils.c(view, R.id.txtSize, "field 'txtSize'", TypefacedTextView.class);
        recyclerViewHolder.txtLab = Utils.c(view, R.id.txtLab, "field 'txtLab'", TypefacedTextView.class);
        recyclerViewHolder.txtSiCoSy = Utils.c(view, R.id.txtSiCoSy, "field 'txtSiCoSy'", TypefacedTextView.class);
        recyclerViewHolder.txtDiscount = Utils.c(view, R.id.txtDiscount, "field 'txtDiscount'", TypefacedTextView.class);
        recyclerViewHolder.txtPrice = Utils.c(view, R.id.txtPrice, "field 'txtPrice'", TypefacedTextView.class);
        recyclerViewHolder.txtAmount = Utils.c(view, R.id.txtAmount, "field 'txtAmount'", TypefacedTextView.class);
        recyclerViewHolder.txtKgDiscount = Utils.c(view, R.id.txtKgDiscount, "field 'txtKgDiscount'", TypefacedTextView.class);
        recyclerViewHolder.txtKgPrice = Utils.c(view, R.id.txtKgPrice, "field 'txtKgPrice'", TypefacedTextView.class);
        recyclerViewHolder.txtKgAmount = Utils.c(view, R.id.txtKgAmount, "field 'txtKgAmount'", TypefacedTextView.class);
        // offerRow must be present, because the holder constructor attaches its click listener
        // right after binding.
        recyclerViewHolder.offerRow = Utils.c(view, R.id.offerRow, "field 'offerRow'", LinearLayout.class);
        recyclerViewHolder.cardSaveOffer = Utils.c(view, R.id.cardSaveOffer, "field 'cardSaveOffer'", CardView.class);
    }
}
