/*
 * Declares seventeen TypefacedTextView fields, each tied by ButterKnife's @BindView to a layout
 * id. TermConditionFragment_ViewBinding assigns them from a root view and nulls them again in
 * unbind. The fragment itself neither inflates a layout nor creates that binding, so the fields
 * stay null until a caller does.
 */
package com.lemon.dsexport.UserInterface;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public class TermConditionFragment extends Fragment {

    /**
     * The fields are package-private because the binding class in the same package writes them
     * directly.
     */
    @BindView(R.id.txtTermCondition)
    TypefacedTextView txtTermCondition;
    @BindView(R.id.txtAgreement)
    TypefacedTextView txtAgreement;
    @BindView(R.id.txtAgreementSub)
    TypefacedTextView txtAgreementSub;
    @BindView(R.id.txtSuggestionFeedback)
    TypefacedTextView txtSuggestionFeedback;
    @BindView(R.id.txtSuggestionFeedbackSub)
    TypefacedTextView txtSuggestionFeedbackSub;
    @BindView(R.id.txtSalesOffers)
    TypefacedTextView txtSalesOffers;
    @BindView(R.id.txtSalesOffersSub)
    TypefacedTextView txtSalesOffersSub;
    @BindView(R.id.txtProductInformation)
    TypefacedTextView txtProductInformation;
    @BindView(R.id.txtProductInformationSub)
    TypefacedTextView txtProductInformationSub;
    @BindView(R.id.txtPrice)
    TypefacedTextView txtPrice;
    @BindView(R.id.txtPriceSub)
    TypefacedTextView txtPriceSub;
    @BindView(R.id.txtUseofApplication)
    TypefacedTextView txtUseofApplication;
    @BindView(R.id.txtUseofApplicationSub)
    TypefacedTextView txtUseofApplicationSub;
    @BindView(R.id.txtConfidentiality)
    TypefacedTextView txtConfidentiality;
    @BindView(R.id.txtConfidentialitySub)
    TypefacedTextView txtConfidentialitySub;
    @BindView(R.id.txtContactUs)
    TypefacedTextView txtContactUs;
    @BindView(R.id.txtContactUsSub)
    TypefacedTextView txtContactUsSub;
}
