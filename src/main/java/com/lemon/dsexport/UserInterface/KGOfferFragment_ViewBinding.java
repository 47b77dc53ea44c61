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
  public KGOfferFragment_ViewBinding(KGOfferFragment target, View source) {
    target.checkboxSelectAll = Utils.c(source, R.id.checkboxSelectAll, "field 'checkboxSelectAll'", CheckBox.class);
    target.recKGOfferRecyclerView = Utils.c(source, R.id.recKGOfferRecyclerView, "field 'recKGOfferRecyclerView'", RecyclerView.class);
    target.txtNoResult = Utils.c(source, R.id.txtNoResult, "field 'txtNoResult'", TypefacedTextView.class);
    target.btnConfirm = Utils.c(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    target.btnUpdate = Utils.c(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    target.linearButtons = Utils.c(source, R.id.linearButtons, "field 'linearButtons'", LinearLayout.class);
  }
}
