/*
 * Abstract base for a deal list fragment. It holds the ButterKnife-bound category, update and
 * confirm buttons, the bottom frame, the list and the empty-result text. Click handling and
 * onStateChanged are left to subclasses.
 */
package com.lemon.dsexport.UserInterface;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public abstract class KGDealFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.btnAll)
    Button btnAll;
    @BindView(R.id.btnClose)
    Button btnClose;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.btnUnderOffer)
    Button btnUnderOffer;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;
    @BindView(R.id.frameBottom)
    FrameLayout frameBottom;
    @BindView(R.id.layoutCategory)
    LinearLayout layoutCategory;
    @BindView(R.id.linearButtons)
    LinearLayout linearButtons;
    @BindView(R.id.recKGDealRecyclerView)
    RecyclerView recKGDealRecyclerView;
    @BindView(R.id.txtNoResult)
    TypefacedTextView txtNoResult;

    /**
     * Each subclass defines what the index, flag and text mean for its own state.
     */
    public abstract void onStateChanged(int index, boolean flag, String text);
}
