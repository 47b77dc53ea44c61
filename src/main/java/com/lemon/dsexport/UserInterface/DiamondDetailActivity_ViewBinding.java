/*
 * Butter Knife view binding for DiamondDetailActivity. The constructor looks up each LinearLayout
 * by its id inside source and stores it in the matching activity field, and unbind sets those same
 * fields back to null.
 */
package com.lemon.dsexport.UserInterface;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;

public class DiamondDetailActivity_ViewBinding implements Unbinder {
  private DiamondDetailActivity target;

  /**
   * findRequiredViewAsType throws with the quoted field description when an id is missing or its
   * view is not a LinearLayout, so the inflated layout must contain every id listed here.
   */
  public DiamondDetailActivity_ViewBinding(DiamondDetailActivity target, View source) {
    this.target = target;

    target.backLin1 = Utils.findRequiredViewAsType(source, R.id.backLin1, "field 'backLin1'", LinearLayout.class);
    target.backLin2 = Utils.findRequiredViewAsType(source, R.id.backLin2, "field 'backLin2'", LinearLayout.class);
    target.backLin3 = Utils.findRequiredViewAsType(source, R.id.backLin3, "field 'backLin3'", LinearLayout.class);
    target.backLin5 = Utils.findRequiredViewAsType(source, R.id.backLin5, "field 'backLin5'", LinearLayout.class);
    target.backLin6 = Utils.findRequiredViewAsType(source, R.id.backLin6, "field 'backLin6'", LinearLayout.class);
    target.backLin7 = Utils.findRequiredViewAsType(source, R.id.backLin7, "field 'backLin7'", LinearLayout.class);
    target.backLin8 = Utils.findRequiredViewAsType(source, R.id.backLin8, "field 'backLin8'", LinearLayout.class);
    target.backLin9 = Utils.findRequiredViewAsType(source, R.id.backLin9, "field 'backLin9'", LinearLayout.class);
    target.backLin10 = Utils.findRequiredViewAsType(source, R.id.backLin10, "field 'backLin10'", LinearLayout.class);
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layoutBack, "field 'layoutBack'", LinearLayout.class);
    target.detailBottom = Utils.findRequiredViewAsType(source, R.id.detailBottom, "field 'detailBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiamondDetailActivity target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the guard above catches any repeat call.
    this.target = null;

    target.backLin1 = null;
    target.backLin2 = null;
    target.backLin3 = null;
    target.backLin5 = null;
    target.backLin6 = null;
    target.backLin7 = null;
    target.backLin8 = null;
    target.backLin9 = null;
    target.backLin10 = null;
    target.layoutBack = null;
    target.detailBottom = null;
  }
}
