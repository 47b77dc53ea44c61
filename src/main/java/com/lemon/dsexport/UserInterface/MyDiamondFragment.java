/*
 * Fragment holding the views of a tabbed screen: a ViewPager with its TabLayout, from and to date
 * fields with a search button, a pending or confirm status choice, a select-all box and a carat
 * total text. MyDiamondFragment_ViewBinding assigns all of them.
 */
package com.lemon.dsexport.UserInterface;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lemon.dsexport.R;

/**
 * My Diamond Fragment
 */

public class MyDiamondFragment extends Fragment {


    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.etFromDate)
    EditText etFromDate;
    @BindView(R.id.etToDate)
    EditText etToDate;

    @BindView(R.id.btnSearch)
    Button btnSearch;
    @BindView(R.id.radioSaleStatus)
    RadioGroup radioSaleStatus;
    @BindView(R.id.radioPending)
    RadioButton radioPending;
    @BindView(R.id.radioConfirm)
    RadioButton radioConfirm;
    @BindView(R.id.checkboxSelectAll)
    CheckBox checkboxSelectAll;
    @BindView(R.id.txtCaratAmount)
    TextView txtCaratAmount;
}
