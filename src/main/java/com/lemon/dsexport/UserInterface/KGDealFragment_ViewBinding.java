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
  public KGDealFragment_ViewBinding(KGDealFragment target, View source) {
    target.recKGDealRecyclerView = Utils.c(source, R.id.recKGDealRecyclerView, "field 'recKGDealRecyclerView'", RecyclerView.class);
    target.txtNoResult = Utils.c(source, R.id.txtNoResult, "field 'txtNoResult'", TypefacedTextView.class);
    target.frameBottom = Utils.c(source, R.id.frameBottom, "field 'frameBottom'", FrameLayout.class);
    target.layoutCategory = Utils.c(source, R.id.layoutCategory, "field 'layoutCategory'", LinearLayout.class);
    target.linearButtons = Utils.c(source, R.id.linearButtons, "field 'linearButtons'", LinearLayout.class);
    target.btnAll = Utils.c(source, R.id.btnAll, "field 'btnAll'", Button.class);
    target.btnUnderOffer = Utils.c(source, R.id.btnUnderOffer, "field 'btnUnderOffer'", Button.class);
    target.btnClose = Utils.c(source, R.id.btnClose, "field 'btnClose'", Button.class);
    target.btnConfirm = Utils.c(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    target.btnUpdate = Utils.c(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
  }
}
