/*
 * Fills every view field of a KGOfferAdapter$RecyclerViewHolder from its row view. The constructor
 * does all the work: for each field it looks up the id inside source, casts the view to the
 * field's declared type and assigns it. The quoted description names the field in the exception
 * ButterKnife throws when the id is absent. Nothing is cached, so each new binding repeats the
 * lookups.
 */
package com.lemon.dsexport.Adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.FloatLabel;
import com.lemon.dsexport.customcontroll.TypefacedCheckBox;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public class KGOfferAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
  /**
   * target must already be constructed around source. Once this returns, all seventeen fields are
   * non-null, because a missing or wrongly typed view throws instead of leaving a null.
   */
  public KGOfferAdapter$RecyclerViewHolder_ViewBinding(KGOfferAdapter$RecyclerViewHolder target,
      View source) {
    target.checkboxStoneID = Utils.findRequiredViewAsType(source, R.id.checkboxStoneID,
        "field 'checkboxStoneID'", TypefacedCheckBox.class);
    target.txtStoneId = Utils.findRequiredViewAsType(source, R.id.txtStoneId,
        "field 'txtStoneId'", TypefacedTextView.class);
    target.txtShape = Utils.findRequiredViewAsType(source, R.id.txtShape,
        "field 'txtShape'", TypefacedTextView.class);
    target.txtSize = Utils.findRequiredViewAsType(source, R.id.txtSize,
        "field 'txtSize'", TypefacedTextView.class);
    target.txtLab = Utils.findRequiredViewAsType(source, R.id.txtLab,
        "field 'txtLab'", TypefacedTextView.class);
    target.txtSiCoSy = Utils.findRequiredViewAsType(source, R.id.txtSiCoSy,
        "field 'txtSiCoSy'", TypefacedTextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txtDiscount,
        "field 'txtDiscount'", TypefacedTextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice,
        "field 'txtPrice'", TypefacedTextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount,
        "field 'txtAmount'", TypefacedTextView.class);
    // The three inputs are FloatLabel, so a layout that puts a plain text view under these ids
    // fails the type check.
    target.etDiscount = Utils.findRequiredViewAsType(source, R.id.etDiscount,
        "field 'etDiscount'", FloatLabel.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice,
        "field 'etPrice'", FloatLabel.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount,
        "field 'etAmount'", FloatLabel.class);
    target.txtKgDiscount = Utils.findRequiredViewAsType(source, R.id.txtKgDiscount,
        "field 'txtKgDiscount'", TypefacedTextView.class);
    target.txtKgPrice = Utils.findRequiredViewAsType(source, R.id.txtKgPrice,
        "field 'txtKgPrice'", TypefacedTextView.class);
    target.txtKgAmount = Utils.findRequiredViewAsType(source, R.id.txtKgAmount,
        "field 'txtKgAmount'", TypefacedTextView.class);
    target.offerRow = Utils.findRequiredViewAsType(source, R.id.offerRow,
        "field 'offerRow'", LinearLayout.class);
    target.cardSaveOffer = Utils.findRequiredViewAsType(source, R.id.cardSaveOffer,
        "field 'cardSaveOffer'", CardView.class);
  }

  /**
   * Empty body: the target's fields are not set back to null, so it keeps its views after unbind.
   */
  @Override
  public void unbind() {
  }
}
