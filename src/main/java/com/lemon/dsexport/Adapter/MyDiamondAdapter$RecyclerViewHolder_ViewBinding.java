package com.lemon.dsexport.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;

/**
 * Assigns every holder field from the inflated row view. Each line pairs a layout id, a label
 * naming the target field, and the class the field is declared as.
 */
public class MyDiamondAdapter$RecyclerViewHolder_ViewBinding implements Unbinder
{
    /**
     * Ids and field names do not always match; checkboxStoneID fills checkboxItem. A changed
     * layout id or field type must be updated here and in the holder annotations together, or the
     * two files disagree.
     */
    public MyDiamondAdapter$RecyclerViewHolder_ViewBinding(final MyDiamondAdapter$RecyclerViewHolder holder, final View view) {
        holder.myDiamondRow = Utils.c(view, R.id.myDiamondRow, "field 'myDiamondRow'", LinearLayout.class);
        holder.cardMyDiamond = Utils.c(view, R.id.cardMyDiamond, "field 'cardMyDiamond'", CardView.class);
        holder.checkboxItem = Utils.c(view, R.id.checkboxStoneID, "field 'checkboxItem'", CheckBox.class);
        holder.txtStoneId = Utils.c(view, R.id.txtStoneId, "field 'txtStoneId'", TextView.class);
        holder.txtSaleDate = Utils.c(view, R.id.txtSaleDate, "field 'txtSaleDate'", TextView.class);
        holder.iconShape = Utils.c(view, R.id.iconShape, "field 'iconShape'", ImageView.class);
        holder.txtParam = Utils.c(view, R.id.txtParam, "field 'txtParam'", TextView.class);
        holder.txtCarat = Utils.c(view, R.id.txtCarat, "field 'txtCarat'", TextView.class);
        holder.txtCut = Utils.c(view, R.id.txtCut, "field 'txtCut'", TextView.class);
        holder.iconLab = Utils.c(view, R.id.iconLab, "field 'iconLab'", ImageView.class);
        holder.txtAmount = Utils.c(view, R.id.txtAmount, "field 'txtAmount'", TextView.class);
        holder.txtListRapPrice = Utils.c(view, R.id.txtListRapPrice, "field 'txtListRapPrice'", TextView.class);
        holder.txtDis = Utils.c(view, R.id.txtDis, "field 'txtDis'", TextView.class);
        holder.txtPricee = Utils.c(view, R.id.txtPricee, "field 'txtPricee'", TextView.class);
    }
}
