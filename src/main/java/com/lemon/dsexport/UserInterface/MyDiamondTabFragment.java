/*
 * Fragment holding a RecyclerView and a no-result text view, both assigned from its layout by
 * MyDiamondTabFragment_ViewBinding.
 */
package com.lemon.dsexport.UserInterface;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public class MyDiamondTabFragment extends Fragment {

    @BindView(R.id.diamondRecyclerView)
    RecyclerView diamondRecyclerView;
    @BindView(R.id.txtNoResult)
    TypefacedTextView txtNoResult;
}
