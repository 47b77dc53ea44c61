package com.lemon.dsexport.UserInterface;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public class MyDiamondTabFragment_ViewBinding implements Unbinder {
  public MyDiamondTabFragment_ViewBinding(MyDiamondTabFragment target, View source) {
    target.diamondRecyclerView = Utils.c(source, R.id.diamondRecyclerView, "field 'diamondRecyclerView'", RecyclerView.class);
    target.txtNoResult = Utils.c(source, R.id.txtNoResult, "field 'txtNoResult'", TypefacedTextView.class);
  }
}
