/*
 * Binds the four annotated fields of DashboardSearchFragment to views inside the given root view.
 * The constructor looks up each id in source and casts the result to the field's type, and the
 * quoted field name labels the error raised when a required view is missing.
 */
package com.lemon.dsexport.UserInterface;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypedfacedButton;
import com.lemon.dsexport.customcontroll.TypefacedEditText;

public class DashboardSearchFragment_ViewBinding implements Unbinder {
  public DashboardSearchFragment_ViewBinding(final DashboardSearchFragment target, View source) {
    target.etStoneId = Utils.findRequiredViewAsType(source, R.id.etStoneId, "field 'etStoneId'", TypefacedEditText.class);
    target.btnStoneSearch = Utils.findRequiredViewAsType(source, R.id.btnStoneSearch, "field 'btnStoneSearch'", TypedfacedButton.class);
    target.etCertiNo = Utils.findRequiredViewAsType(source, R.id.etCertiNo, "field 'etCertiNo'", TypefacedEditText.class);
    target.btnCertiSearch = Utils.findRequiredViewAsType(source, R.id.btnCertiSearch, "field 'btnCertiSearch'", TypedfacedButton.class);
  }
  /**
   * Empty, so the fragment's fields keep their view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
