package com.lemon.dsexport.UserInterface;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lemon.dsexport.customcontroll.TypefacedTextView;

public abstract class KGDealFragment extends Fragment implements View.OnClickListener {
    @BindView
    Button btnAll;
    @BindView
    Button btnClose;
    @BindView
    Button btnConfirm;
    @BindView
    Button btnUnderOffer;
    @BindView
    Button btnUpdate;
    @BindView
    FrameLayout frameBottom;
    @BindView
    LinearLayout layoutCategory;
    @BindView
    LinearLayout linearButtons;
    @BindView
    RecyclerView recKGDealRecyclerView;
    @BindView
    TypefacedTextView txtNoResult;

    public abstract void onStateChanged(int index, boolean flag, String text);
}
