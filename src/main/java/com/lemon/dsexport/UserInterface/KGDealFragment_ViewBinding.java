/*
 * Connects the views of a KGDealFragment's layout to its fields and later clears them. The
 * constructor looks up ten views by id in the given root view and writes each one into the
 * fragment. unbind drops the binding's own reference and nulls those same fields, and it may run
 * only once per binding.
 */
package com.lemon.dsexport.UserInterface;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public class KGDealFragment_ViewBinding implements Unbinder {
  private KGDealFragment target;

  /**
   * Every lookup is required: Butter Knife's Utils.findRequiredViewAsType throws if source has no
   * view with that id or the view is not of the stated class, so the layout must contain all ten
   * ids.
   */
  public KGDealFragment_ViewBinding(KGDealFragment target, View source) {
    this.target = target;

    target.recKGDealRecyclerView = Utils.findRequiredViewAsType(source, R.id.recKGDealRecyclerView, "field 'recKGDealRecyclerView'", RecyclerView.class);
    target.txtNoResult = Utils.findRequiredViewAsType(source, R.id.txtNoResult, "field 'txtNoResult'", TypefacedTextView.class);
    target.frameBottom = Utils.findRequiredViewAsType(source, R.id.frameBottom, "field 'frameBottom'", FrameLayout.class);
    target.layoutCategory = Utils.findRequiredViewAsType(source, R.id.layoutCategory, "field 'layoutCategory'", LinearLayout.class);
    target.linearButtons = Utils.findRequiredViewAsType(source, R.id.linearButtons, "field 'linearButtons'", LinearLayout.class);
    target.btnAll = Utils.findRequiredViewAsType(source, R.id.btnAll, "field 'btnAll'", Button.class);
    target.btnUnderOffer = Utils.findRequiredViewAsType(source, R.id.btnUnderOffer, "field 'btnUnderOffer'", Button.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
  }

  @Override
  public void unbind() {
    KGDealFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is dropped first, and the fields are then cleared through the local
    // copy.
    this.target = null;

    target.recKGDealRecyclerView = null;
    target.txtNoResult = null;
    target.frameBottom = null;
    target.layoutCategory = null;
    target.linearButtons = null;
    target.btnAll = null;
    target.btnUnderOffer = null;
    target.btnClose = null;
    target.btnConfirm = null;
    target.btnUpdate = null;
  }
}
