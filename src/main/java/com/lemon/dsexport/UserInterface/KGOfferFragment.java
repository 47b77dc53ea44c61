/*
 * Abstract base fragment that holds six view references filled by KGOfferFragment_ViewBinding. It
 * leaves both click handling and the display of an offer result to each subclass.
 */
package com.lemon.dsexport.UserInterface;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public abstract class KGOfferFragment extends Fragment implements View.OnClickListener {


    /**
     * Bound fields stay package-private, not private, because the binding class assigns them
     * directly.
     */
    @BindView(R.id.checkboxSelectAll)
    CheckBox checkboxSelectAll;
    @BindView(R.id.recKGOfferRecyclerView)
    RecyclerView recKGOfferRecyclerView;

    @BindView(R.id.txtNoResult)
    TypefacedTextView txtNoResult;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;
    @BindView(R.id.linearButtons)
    LinearLayout linearButtons;


    public abstract void showOfferResult(int statusCode, boolean success, String message);


}
