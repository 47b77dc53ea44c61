package com.lemon.dsexport.UserInterface;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

/**
 * Assigns all seventeen TypefacedTextView fields of TermConditionFragment from the given view.
 * Each line pairs a field with the resource ID of the same name and passes that field's name as
 * text. A field added to the fragment needs a matching line here, or it stays unassigned.
 */
public class TermConditionFragment_ViewBinding implements Unbinder {
    /**
     * Every ID listed below is looked up in this one view, so it must be the fragment's inflated
     * layout.
     */
    public TermConditionFragment_ViewBinding(TermConditionFragment termConditionFragment, View view) {
        termConditionFragment.txtTermCondition = Utils.c(view, R.id.txtTermCondition, "field 'txtTermCondition'", TypefacedTextView.class);
        termConditionFragment.txtAgreement = Utils.c(view, R.id.txtAgreement, "field 'txtAgreement'", TypefacedTextView.class);
        termConditionFragment.txtAgreementSub = Utils.c(view, R.id.txtAgreementSub, "field 'txtAgreementSub'", TypefacedTextView.class);
        termConditionFragment.txtSuggestionFeedback = Utils.c(view, R.id.txtSuggestionFeedback, "field 'txtSuggestionFeedback'", TypefacedTextView.class);
        termConditionFragment.txtSuggestionFeedbackSub = Utils.c(view, R.id.txtSuggestionFeedbackSub, "field 'txtSuggestionFeedbackSub'", TypefacedTextView.class);
        termConditionFragment.txtSalesOffers = Utils.c(view, R.id.txtSalesOffers, "field 'txtSalesOffers'", TypefacedTextView.class);
        termConditionFragment.txtSalesOffersSub = Utils.c(view, R.id.txtSalesOffersSub, "field 'txtSalesOffersSub'", TypefacedTextView.class);
        termConditionFragment.txtProductInformation = Utils.c(view, R.id.txtProductInformation, "field 'txtProductInformation'", TypefacedTextView.class);
        termConditionFragment.txtProductInformationSub = Utils.c(view, R.id.txtProductInformationSub, "field 'txtProductInformationSub'", TypefacedTextView.class);
        termConditionFragment.txtPrice = Utils.c(view, R.id.txtPrice, "field 'txtPrice'", TypefacedTextView.class);
        termConditionFragment.txtPriceSub = Utils.c(view, R.id.txtPriceSub, "field 'txtPriceSub'", TypefacedTextView.class);
        termConditionFragment.txtUseofApplication = Utils.c(view, R.id.txtUseofApplication, "field 'txtUseofApplication'", TypefacedTextView.class);
        termConditionFragment.txtUseofApplicationSub = Utils.c(view, R.id.txtUseofApplicationSub, "field 'txtUseofApplicationSub'", TypefacedTextView.class);
        termConditionFragment.txtConfidentiality = Utils.c(view, R.id.txtConfidentiality, "field 'txtConfidentiality'", TypefacedTextView.class);
        termConditionFragment.txtConfidentialitySub = Utils.c(view, R.id.txtConfidentialitySub, "field 'txtConfidentialitySub'", TypefacedTextView.class);
        termConditionFragment.txtContactUs = Utils.c(view, R.id.txtContactUs, "field 'txtContactUs'", TypefacedTextView.class);
        termConditionFragment.txtContactUsSub = Utils.c(view, R.id.txtContactUsSub, "field 'txtContactUsSub'", TypefacedTextView.class);
    }
}
