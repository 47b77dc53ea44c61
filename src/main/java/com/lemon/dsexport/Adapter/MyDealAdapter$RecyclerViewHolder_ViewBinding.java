/*
 * Fills each view field of a MyDealAdapter$RecyclerViewHolder from its row view. For every field
 * the constructor looks up the annotated id inside source, casts the result to the field's type
 * and assigns it. The quoted text names the field in the exception ButterKnife throws when the
 * view is absent or of the wrong type.
 */
package com.lemon.dsexport.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public class MyDealAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
  /**
   * Call with the holder and the row view it wraps; once it returns, all thirteen fields are set.
   */
  public MyDealAdapter$RecyclerViewHolder_ViewBinding(MyDealAdapter$RecyclerViewHolder target,
      View source) {
    target.rowMyDeal = Utils.findRequiredViewAsType(source, R.id.rowMyDeal,
        "field 'rowMyDeal'", LinearLayout.class);
    target.cardMyDeal = Utils.findRequiredViewAsType(source, R.id.cardMyDeal,
        "field 'cardMyDeal'", CardView.class);
    // The id checkbox must be a CheckBox here, while the text fields need TypefacedTextView.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox,
        "field 'checkbox'", CheckBox.class);
    target.txtDealName = Utils.findRequiredViewAsType(source, R.id.txtDealName,
        "field 'txtDealName'", TypefacedTextView.class);
    target.txtRapPrice = Utils.findRequiredViewAsType(source, R.id.txtRapPrice,
        "field 'txtRapPrice'", TypefacedTextView.class);
    target.txtTotalCts = Utils.findRequiredViewAsType(source, R.id.txtTotalCts,
        "field 'txtTotalCts'", TypefacedTextView.class);
    target.txtTotalPcs = Utils.findRequiredViewAsType(source, R.id.txtTotalPcs,
        "field 'txtTotalPcs'", TypefacedTextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txtDiscount,
        "field 'txtDiscount'", TypefacedTextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice,
        "field 'txtPrice'", TypefacedTextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount,
        "field 'txtAmount'", TypefacedTextView.class);
    target.txtKgDiscount = Utils.findRequiredViewAsType(source, R.id.txtKgDiscount,
        "field 'txtKgDiscount'", TypefacedTextView.class);
    target.txtKgPrice = Utils.findRequiredViewAsType(source, R.id.txtKgPrice,
        "field 'txtKgPrice'", TypefacedTextView.class);
    target.txtKgAmount = Utils.findRequiredViewAsType(source, R.id.txtKgAmount,
        "field 'txtKgAmount'", TypefacedTextView.class);
  }

  /**
   * Nothing is released: the target keeps its views after unbind.
   */
  @Override
  public void unbind() {
  }
}
