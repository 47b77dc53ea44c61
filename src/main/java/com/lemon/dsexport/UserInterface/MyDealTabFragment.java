/*
 * Holds a RecyclerView and a no-result text view, which MyDealTabFragment_ViewBinding assigns from
 * the layout and clears on unbind.
 */
package com.lemon.dsexport.UserInterface;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

/**
 * MyDeal Diamonds fragment
 */

public class MyDealTabFragment extends Fragment {

    @BindView(R.id.diamondDealRecyclerView)
    RecyclerView diamondDealRecyclerView;
    @BindView(R.id.txtNoResult)
    TypefacedTextView txtNoResult;
}
