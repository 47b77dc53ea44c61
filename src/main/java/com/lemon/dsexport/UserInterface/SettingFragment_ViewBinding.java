/*
 * Finds each view that SettingFragment marks with @BindView in the inflated layout and assigns it
 * to the matching field with a type check. Utils.findRequiredViewAsType fails with an error naming
 * the field when an id is missing or the view has another type. So a layout change that drops or
 * retypes one of these views breaks view creation for the settings screen.
 */
package com.lemon.dsexport.UserInterface;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypedfacedButton;
import com.lemon.dsexport.customcontroll.TypefacedCheckBox;
import com.lemon.dsexport.customcontroll.TypefacedRadioButton;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    // The quoted text is only the field description used in that error; each id and class must
    // match the field declarations in SettingFragment.
    target.txtCurrency = Utils.findRequiredViewAsType(source, R.id.txtCurrency, "field 'txtCurrency'", TextView.class);
    target.radioUSDCurrency = Utils.findRequiredViewAsType(source, R.id.radioUSDCurrency, "field 'radioUSDCurrency'", TypefacedRadioButton.class);
    target.radioINRCurrency = Utils.findRequiredViewAsType(source, R.id.radioINRCurrency, "field 'radioINRCurrency'", TypefacedRadioButton.class);
    target.radioGrpCurrency = Utils.findRequiredViewAsType(source, R.id.radioGrpCurrency, "field 'radioGrpCurrency'", RadioGroup.class);
    target.txtWishlist = Utils.findRequiredViewAsType(source, R.id.txtWishlist, "field 'txtWishlist'", TextView.class);
    target.checkWishlist = Utils.findRequiredViewAsType(source, R.id.checkWishlist, "field 'checkWishlist'", TypefacedCheckBox.class);
    target.linWishlist = Utils.findRequiredViewAsType(source, R.id.linWishlist, "field 'linWishlist'", LinearLayout.class);
    target.btnChangePassword = Utils.findRequiredViewAsType(source, R.id.btnChangePassword, "field 'btnChangePassword'", TypedfacedButton.class);
    target.btnTakeTour = Utils.findRequiredViewAsType(source, R.id.btnTakeTour, "field 'btnTakeTour'", TypedfacedButton.class);
    target.txtCurrencyRate = Utils.findRequiredViewAsType(source, R.id.txtCurrencyRate, "field 'txtCurrencyRate'", TextView.class);
    target.layoutLoginFinger = Utils.findRequiredViewAsType(source, R.id.layoutLoginFinger, "field 'layoutLoginFinger'", CardView.class);
    target.checkLoginFinger = Utils.findRequiredViewAsType(source, R.id.checkLoginFinger, "field 'checkLoginFinger'", TypefacedCheckBox.class);
  }

  @Override
  public void unbind() {
  }
}
