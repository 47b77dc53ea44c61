/*
 * Looks up the ten views a MyDiamondFragment needs in its root view and stores them in the
 * fragment's fields. The binding keeps the fragment as target until unbind clears everything
 * again, which may happen only once.
 */
package com.lemon.dsexport.UserInterface;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lemon.dsexport.R;

public class MyDiamondFragment_ViewBinding implements Unbinder {
  private MyDiamondFragment target;

  /**
   * Lookups run in field order, and the first missing or wrongly typed view throws, leaving the
   * fields before it already assigned.
   */
  public MyDiamondFragment_ViewBinding(MyDiamondFragment target, View source) {
    this.target = target;

    // The pager and tab layout ids use underscores, unlike the other camel-case ids, so the layout
    // must keep view_pager and tab_layout.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.etFromDate = Utils.findRequiredViewAsType(source, R.id.etFromDate, "field 'etFromDate'", EditText.class);
    target.etToDate = Utils.findRequiredViewAsType(source, R.id.etToDate, "field 'etToDate'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
    target.radioSaleStatus = Utils.findRequiredViewAsType(source, R.id.radioSaleStatus, "field 'radioSaleStatus'", RadioGroup.class);
    target.radioPending = Utils.findRequiredViewAsType(source, R.id.radioPending, "field 'radioPending'", RadioButton.class);
    target.radioConfirm = Utils.findRequiredViewAsType(source, R.id.radioConfirm, "field 'radioConfirm'", RadioButton.class);
    target.checkboxSelectAll = Utils.findRequiredViewAsType(source, R.id.checkboxSelectAll, "field 'checkboxSelectAll'", CheckBox.class);
    target.txtCaratAmount = Utils.findRequiredViewAsType(source, R.id.txtCaratAmount, "field 'txtCaratAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the binding forget the fragment first and still clear its
    // fields; a repeated unbind throws.
    MyDiamondFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.etFromDate = null;
    target.etToDate = null;
    target.btnSearch = null;
    target.radioSaleStatus = null;
    target.radioPending = null;
    target.radioConfirm = null;
    target.checkboxSelectAll = null;
    target.txtCaratAmount = null;
  }
}
