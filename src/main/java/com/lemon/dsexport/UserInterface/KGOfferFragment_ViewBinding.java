/*
 * Fills the six bound fields of a KGOfferFragment from its root view and nulls them again on
 * unbind. The constructor must run against a view that holds every listed id, and unbind may run
 * only once.
 */
package com.lemon.dsexport.UserInterface;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public class KGOfferFragment_ViewBinding implements Unbinder {
  private KGOfferFragment target;

  /**
   * Each required lookup throws if the id is absent or the view has a different type, so a layout
   * that drops one of these ids fails here at bind time.
   */
  public KGOfferFragment_ViewBinding(KGOfferFragment target, View source) {
    this.target = target;

    target.checkboxSelectAll = Utils.findRequiredViewAsType(source, R.id.checkboxSelectAll, "field 'checkboxSelectAll'", CheckBox.class);
    target.recKGOfferRecyclerView = Utils.findRequiredViewAsType(source, R.id.recKGOfferRecyclerView, "field 'recKGOfferRecyclerView'", RecyclerView.class);
    target.txtNoResult = Utils.findRequiredViewAsType(source, R.id.txtNoResult, "field 'txtNoResult'", TypefacedTextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    target.linearButtons = Utils.findRequiredViewAsType(source, R.id.linearButtons, "field 'linearButtons'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    KGOfferFragment target = this.target;
    // Guards against a second unbind by throwing once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkboxSelectAll = null;
    target.recKGOfferRecyclerView = null;
    target.txtNoResult = null;
    target.btnConfirm = null;
    target.btnUpdate = null;
    target.linearButtons = null;
  }
}
