/*
 * Assigns a MyDealTabFragment's list and no-result text view from its root view. It nulls both on
 * unbind, which throws if called a second time.
 */
package com.lemon.dsexport.UserInterface;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public class MyDealTabFragment_ViewBinding implements Unbinder {
  private MyDealTabFragment target;

  /**
   * Both lookups throw if the layout lacks the id or holds a view of another type there.
   */
  public MyDealTabFragment_ViewBinding(MyDealTabFragment target, View source) {
    this.target = target;

    target.diamondDealRecyclerView = Utils.findRequiredViewAsType(source, R.id.diamondDealRecyclerView, "field 'diamondDealRecyclerView'", RecyclerView.class);
    target.txtNoResult = Utils.findRequiredViewAsType(source, R.id.txtNoResult, "field 'txtNoResult'", TypefacedTextView.class);
  }

  @Override
  public void unbind() {
    MyDealTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diamondDealRecyclerView = null;
    target.txtNoResult = null;
  }
}
