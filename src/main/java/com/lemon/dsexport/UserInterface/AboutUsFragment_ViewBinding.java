package com.lemon.dsexport.UserInterface;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lemon.dsexport.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
    target.viewPager = Utils.c(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.c(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

}
