package com.lemon.dsexport.UserInterface;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.lemon.dsexport.customcontroll.TypefacedTextView;

/**
 * Terms-and-conditions screen. Its text view fields are assigned by
 * TermConditionFragment_ViewBinding.
 */
public class TermConditionFragment extends Fragment {

    @BindView TypefacedTextView

            txtTermCondition, txtAgreement, txtAgreementSub,

    txtSuggestionFeedback, txtSuggestionFeedbackSub,

    txtSalesOffers, txtSalesOffersSub,

    txtProductInformation, txtProductInformationSub,

    txtPrice, txtPriceSub,

    txtUseofApplication, txtUseofApplicationSub,

    txtConfidentiality, txtConfidentialitySub,

    txtContactUs, txtContactUsSub;
}
