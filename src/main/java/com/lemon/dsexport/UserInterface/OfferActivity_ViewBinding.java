/*
 * Binds OfferActivity's view fields from an inflated root by resource id in the constructor, and
 * unbind later nulls those same fields so the activity stops holding its views after teardown. The
 * constructor must run before any of the activity's view fields are read. Each binding can be
 * unbound only once, because a second call finds the target already cleared and throws.
 */
package com.lemon.dsexport.UserInterface;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;

public class OfferActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; unbind clears this reference before the fields, so a
   * repeated unbind can be detected.
   */
  private OfferActivity target;
  
  /**
   * Each lookup uses ButterKnife's required-view helper, which throws at bind time when the id is
   * not in the inflated layout or the view is not of the given class, naming the quoted field in
   * the message. A layout change that drops or retypes one of these views therefore fails here,
   * not later as a null field.
   */
  public OfferActivity_ViewBinding(OfferActivity activity, View view) {
    this.target = activity;
    activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.diamondOfferRecyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.txtHeader1 = Utils.findRequiredViewAsType(view, R.id.txtHeader1, "field 'txtHeader1'", TextView.class);
    activity.txtHeader2 = Utils.findRequiredViewAsType(view, R.id.txtHeader2, "field 'txtHeader2'", TextView.class);
    activity.txtHeader3 = Utils.findRequiredViewAsType(view, R.id.txtHeader3, "field 'txtHeader3'", TextView.class);
    activity.txtHeader4 = Utils.findRequiredViewAsType(view, R.id.txtHeader4, "field 'txtHeader4'", TextView.class);
    activity.txtHeader5 = Utils.findRequiredViewAsType(view, R.id.txtHeader5, "field 'txtHeader5'", TextView.class);
    activity.txtHeader6 = Utils.findRequiredViewAsType(view, R.id.txtHeader6, "field 'txtHeader6'", TextView.class);
    activity.txtHeader7 = Utils.findRequiredViewAsType(view, R.id.txtHeader7, "field 'txtHeader7'", TextView.class);
    activity.checkBoxDummyLayout = Utils.findRequiredViewAsType(view, R.id.checkBoxDummyLayout, "field 'checkBoxDummyLayout'", LinearLayout.class);
    activity.txtOfferNoOfStone = Utils.findRequiredViewAsType(view, R.id.txtOfferNoOfStone, "field 'txtOfferNoOfStone'", TextView.class);
    activity.txtOfferTotalCarat = Utils.findRequiredViewAsType(view, R.id.txtOfferTotalCarat, "field 'txtOfferTotalCarat'", TextView.class);
    activity.txtOfferRapPerCt = Utils.findRequiredViewAsType(view, R.id.txtOfferRapPerCt, "field 'txtOfferRapPerCt'", TextView.class);
    activity.txtOfferBack = Utils.findRequiredViewAsType(view, R.id.txtOfferBack, "field 'txtOfferBack'", TextView.class);
    activity.txtOfferPricePerCt = Utils.findRequiredViewAsType(view, R.id.txtOfferPricePerCt, "field 'txtOfferPricePerCt'", TextView.class);
    activity.txtOfferTotalAmount = Utils.findRequiredViewAsType(view, R.id.txtOfferTotalAmount, "field 'txtOfferTotalAmount'", TextView.class);
    activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    activity.btnOffer = Utils.findRequiredViewAsType(view, R.id.btnOffer, "field 'btnOffer'", Button.class);
  }
  
  @Override
  public void unbind() {
    // Nulls exactly the fields the constructor set, in the same order, so every new binding above
    // needs a matching line here. Only the first call succeeds: target is cleared first, so any
    // later call reaches the exception.
    OfferActivity offerActivity = this.target;
    if (offerActivity != null) {
      this.target = null;
      offerActivity.recyclerView = null;
      offerActivity.txtHeader1 = null;
      offerActivity.txtHeader2 = null;
      offerActivity.txtHeader3 = null;
      offerActivity.txtHeader4 = null;
      offerActivity.txtHeader5 = null;
      offerActivity.txtHeader6 = null;
      offerActivity.txtHeader7 = null;
      offerActivity.checkBoxDummyLayout = null;
      offerActivity.txtOfferNoOfStone = null;
      offerActivity.txtOfferTotalCarat = null;
      offerActivity.txtOfferRapPerCt = null;
      offerActivity.txtOfferBack = null;
      offerActivity.txtOfferPricePerCt = null;
      offerActivity.txtOfferTotalAmount = null;
      offerActivity.mToolbar = null;
      offerActivity.btnOffer = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
