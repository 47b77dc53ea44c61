/*
 * Keeps the views of one deal row. They are filled by
 * MyDealAdapter$RecyclerViewHolder_ViewBinding, which finds each view by the id in its @BindView
 * annotation and assigns the package-private field directly.
 */
package com.lemon.dsexport.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

class MyDealAdapter$RecyclerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rowMyDeal) LinearLayout rowMyDeal;
    @BindView(R.id.cardMyDeal) CardView cardMyDeal;
    /**
     * A plain CheckBox, unlike the typefaced checkbox in the offer row holder.
     */
    @BindView(R.id.checkbox) CheckBox checkbox;
    @BindView(R.id.txtDealName) TypefacedTextView txtDealName;
    @BindView(R.id.txtRapPrice) TypefacedTextView txtRapPrice;
    @BindView(R.id.txtTotalCts) TypefacedTextView txtTotalCts;
    @BindView(R.id.txtTotalPcs) TypefacedTextView txtTotalPcs;
    @BindView(R.id.txtDiscount) TypefacedTextView txtDiscount;
    @BindView(R.id.txtPrice) TypefacedTextView txtPrice;
    @BindView(R.id.txtAmount) TypefacedTextView txtAmount;
    /**
     * The Kg fields are a second set of discount, price and amount texts beside the ones above.
     */
    @BindView(R.id.txtKgDiscount) TypefacedTextView txtKgDiscount;
    @BindView(R.id.txtKgPrice) TypefacedTextView txtKgPrice;
    @BindView(R.id.txtKgAmount) TypefacedTextView txtKgAmount;

    /**
     * The row view is handed on to RecyclerView.ViewHolder, which refuses a null one.
     */
    protected MyDealAdapter$RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
