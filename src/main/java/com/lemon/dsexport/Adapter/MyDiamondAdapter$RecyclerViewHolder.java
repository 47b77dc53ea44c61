/*
 * Holds the views of one diamond list row: a selection checkbox, the row and card containers, and
 * text and icon views for stone id, sale date, shape, parameters, carat, lab, cut, amount, list
 * price, discount and price. The constructor looks up no views. These fields stay null until the
 * matching _ViewBinding class is constructed with this holder and the row view, and they are null
 * again after that binding's unbind.
 */
package com.lemon.dsexport.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lemon.dsexport.R;

class MyDiamondAdapter$RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    @BindView(R.id.checkboxStoneID)
    CheckBox checkboxItem;
    @BindView(R.id.myDiamondRow)
    LinearLayout myDiamondRow;
    @BindView(R.id.cardMyDiamond)
    CardView cardMyDiamond;
    @BindView(R.id.txtStoneId)
    TextView txtStoneId;
    @BindView(R.id.txtSaleDate)
    TextView txtSaleDate;
    @BindView(R.id.iconShape)
    ImageView iconShape;
    @BindView(R.id.txtParam)
    TextView txtParam;
    @BindView(R.id.txtCarat)
    TextView txtCarat;
    @BindView(R.id.iconLab)
    ImageView iconLab;
    @BindView(R.id.txtCut)
    TextView txtCut;
    @BindView(R.id.txtAmount)
    TextView txtAmount;
    @BindView(R.id.txtListRapPrice)
    TextView txtListRapPrice;
    @BindView(R.id.txtDis)
    TextView txtDis;
    @BindView(R.id.txtPricee)
    TextView txtPricee;

    protected MyDiamondAdapter$RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public void onClick(final View view) {
    }
}
