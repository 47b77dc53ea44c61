/*
 * Writes diamondRecyclerView and txtNoResult of a MyDiamondTabFragment from its root view and
 * nulls them on unbind.
 */
package com.lemon.dsexport.UserInterface;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public class MyDiamondTabFragment_ViewBinding implements Unbinder {
  private MyDiamondTabFragment target;

  /**
   * Both lookups are required and throw when the id is absent or the view's type differs.
   */
  public MyDiamondTabFragment_ViewBinding(MyDiamondTabFragment target, View source) {
    this.target = target;

    target.diamondRecyclerView = Utils.findRequiredViewAsType(source, R.id.diamondRecyclerView, "field 'diamondRecyclerView'", RecyclerView.class);
    target.txtNoResult = Utils.findRequiredViewAsType(source, R.id.txtNoResult, "field 'txtNoResult'", TypefacedTextView.class);
  }

  @Override
  public void unbind() {
    MyDiamondTabFragment target = this.target;
    // Unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diamondRecyclerView = null;
    target.txtNoResult = null;
  }
}
