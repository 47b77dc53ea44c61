/*
 * Fills and clears the view fields of a MyDiamondAdapter$RecyclerViewHolder. The constructor finds
 * each id in the row view and assigns it, cast to the field's type, directly into the holder's
 * package-private fields. unbind then nulls those same fields and drops the holder reference, so
 * one binding instance can clear its holder exactly once.
 */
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

public class MyDiamondAdapter$RecyclerViewHolder_ViewBinding implements Unbinder
{
    private MyDiamondAdapter$RecyclerViewHolder target;

    /**
     * findRequiredViewAsType throws an IllegalStateException naming the field when an id is
     * missing from the row layout or has the wrong view type. A layout lacking any of these
     * fourteen ids therefore fails at binding time rather than at first use; the quoted string
     * only feeds that message.
     */
    public MyDiamondAdapter$RecyclerViewHolder_ViewBinding(final MyDiamondAdapter$RecyclerViewHolder holder, final View view) {
        this.target = holder;

        holder.myDiamondRow = Utils.findRequiredViewAsType(view, R.id.myDiamondRow, "field 'myDiamondRow'", LinearLayout.class);
        holder.cardMyDiamond = Utils.findRequiredViewAsType(view, R.id.cardMyDiamond, "field 'cardMyDiamond'", CardView.class);
        holder.checkboxItem = Utils.findRequiredViewAsType(view, R.id.checkboxStoneID, "field 'checkboxItem'", CheckBox.class);
        holder.txtStoneId = Utils.findRequiredViewAsType(view, R.id.txtStoneId, "field 'txtStoneId'", TextView.class);
        holder.txtSaleDate = Utils.findRequiredViewAsType(view, R.id.txtSaleDate, "field 'txtSaleDate'", TextView.class);
        holder.iconShape = Utils.findRequiredViewAsType(view, R.id.iconShape, "field 'iconShape'", ImageView.class);
        holder.txtParam = Utils.findRequiredViewAsType(view, R.id.txtParam, "field 'txtParam'", TextView.class);
        holder.txtCarat = Utils.findRequiredViewAsType(view, R.id.txtCarat, "field 'txtCarat'", TextView.class);
        holder.txtCut = Utils.findRequiredViewAsType(view, R.id.txtCut, "field 'txtCut'", TextView.class);
        holder.iconLab = Utils.findRequiredViewAsType(view, R.id.iconLab, "field 'iconLab'", ImageView.class);
        holder.txtAmount = Utils.findRequiredViewAsType(view, R.id.txtAmount, "field 'txtAmount'", TextView.class);
        holder.txtListRapPrice = Utils.findRequiredViewAsType(view, R.id.txtListRapPrice, "field 'txtListRapPrice'", TextView.class);
        holder.txtDis = Utils.findRequiredViewAsType(view, R.id.txtDis, "field 'txtDis'", TextView.class);
        holder.txtPricee = Utils.findRequiredViewAsType(view, R.id.txtPricee, "field 'txtPricee'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field before clearing means a second unbind
        // call finds null and throws instead of running again.
        MyDiamondAdapter$RecyclerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields lets the row views be released even while the holder itself is
        // still referenced. This list must name every field the constructor assigns.
        target.myDiamondRow = null;
        target.cardMyDiamond = null;
        target.checkboxItem = null;
        target.txtStoneId = null;
        target.txtSaleDate = null;
        target.iconShape = null;
        target.txtParam = null;
        target.txtCarat = null;
        target.txtCut = null;
        target.iconLab = null;
        target.txtAmount = null;
        target.txtListRapPrice = null;
        target.txtDis = null;
        target.txtPricee = null;
    }
}
