package com.lemon.dsexport.UserInterface;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public class MyDealTabFragment_ViewBinding implements Unbinder {
  public MyDealTabFragment_ViewBinding(MyDealTabFragment target, View source) {
    target.diamondDealRecyclerView = Utils.c(source, R.id.diamondDealRecyclerView, "field 'diamondDealRecyclerView'", RecyclerView.class);
    target.txtNoResult = Utils.c(source, R.id.txtNoResult, "field 'txtNoResult'", TypefacedTextView.class);
  }
}
