/*
 * Declares a fragment with fields for a stone ID and a certificate number, each with its own
 * search button; ButterKnife binds each view by its resource id.
 */
package com.lemon.dsexport.UserInterface;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypedfacedButton;
import com.lemon.dsexport.customcontroll.TypefacedEditText;

public class DashboardSearchFragment extends Fragment {
    @BindView(R.id.etStoneId)
    TypefacedEditText etStoneId;
    @BindView(R.id.btnStoneSearch)
    TypedfacedButton btnStoneSearch;
    @BindView(R.id.etCertiNo)
    TypefacedEditText etCertiNo;
    @BindView(R.id.btnCertiSearch)
    TypedfacedButton btnCertiSearch;
}
