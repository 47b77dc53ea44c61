/*
 * Connects each TermConditionFragment text field to the view with the matching id inside a given
 * root, and disconnects them again. The constructor does all lookups and casts at once, and unbind
 * nulls every field it assigned. The binding holds its target only from construction until unbind,
 * and clearing target is how it marks itself spent, so a second unbind throws
 * IllegalStateException.
 */
package com.lemon.dsexport.UserInterface;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public class TermConditionFragment_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, and unbind treats that null as already cleared.
     */
    private TermConditionFragment target;

    /**
     * Utils.findRequiredViewAsType throws when an id is missing from the view tree or the view is
     * not a TypefacedTextView. The quoted field description goes into that error message.
     */
    public TermConditionFragment_ViewBinding(TermConditionFragment termConditionFragment, View view) {
        this.target = termConditionFragment;

        // If a lookup fails partway through, the fields already assigned stay set and the later
        // ones keep their old values.
        termConditionFragment.txtTermCondition = Utils.findRequiredViewAsType(view, R.id.txtTermCondition, "field 'txtTermCondition'", TypefacedTextView.class);
        termConditionFragment.txtAgreement = Utils.findRequiredViewAsType(view, R.id.txtAgreement, "field 'txtAgreement'", TypefacedTextView.class);
        termConditionFragment.txtAgreementSub = Utils.findRequiredViewAsType(view, R.id.txtAgreementSub, "field 'txtAgreementSub'", TypefacedTextView.class);
        termConditionFragment.txtSuggestionFeedback = Utils.findRequiredViewAsType(view, R.id.txtSuggestionFeedback, "field 'txtSuggestionFeedback'", TypefacedTextView.class);
        termConditionFragment.txtSuggestionFeedbackSub = Utils.findRequiredViewAsType(view, R.id.txtSuggestionFeedbackSub, "field 'txtSuggestionFeedbackSub'", TypefacedTextView.class);
        termConditionFragment.txtSalesOffers = Utils.findRequiredViewAsType(view, R.id.txtSalesOffers, "field 'txtSalesOffers'", TypefacedTextView.class);
        termConditionFragment.txtSalesOffersSub = Utils.findRequiredViewAsType(view, R.id.txtSalesOffersSub, "field 'txtSalesOffersSub'", TypefacedTextView.class);
        termConditionFragment.txtProductInformation = Utils.findRequiredViewAsType(view, R.id.txtProductInformation, "field 'txtProductInformation'", TypefacedTextView.class);
        termConditionFragment.txtProductInformationSub = Utils.findRequiredViewAsType(view, R.id.txtProductInformationSub, "field 'txtProductInformationSub'", TypefacedTextView.class);
        termConditionFragment.txtPrice = Utils.findRequiredViewAsType(view, R.id.txtPrice, "field 'txtPrice'", TypefacedTextView.class);
        termConditionFragment.txtPriceSub = Utils.findRequiredViewAsType(view, R.id.txtPriceSub, "field 'txtPriceSub'", TypefacedTextView.class);
        termConditionFragment.txtUseofApplication = Utils.findRequiredViewAsType(view, R.id.txtUseofApplication, "field 'txtUseofApplication'", TypefacedTextView.class);
        termConditionFragment.txtUseofApplicationSub = Utils.findRequiredViewAsType(view, R.id.txtUseofApplicationSub, "field 'txtUseofApplicationSub'", TypefacedTextView.class);
        termConditionFragment.txtConfidentiality = Utils.findRequiredViewAsType(view, R.id.txtConfidentiality, "field 'txtConfidentiality'", TypefacedTextView.class);
        termConditionFragment.txtConfidentialitySub = Utils.findRequiredViewAsType(view, R.id.txtConfidentialitySub, "field 'txtConfidentialitySub'", TypefacedTextView.class);
        termConditionFragment.txtContactUs = Utils.findRequiredViewAsType(view, R.id.txtContactUs, "field 'txtContactUs'", TypefacedTextView.class);
        termConditionFragment.txtContactUsSub = Utils.findRequiredViewAsType(view, R.id.txtContactUsSub, "field 'txtContactUsSub'", TypefacedTextView.class);
    }

    /**
     * The target is copied into a local and the field is cleared before the views are nulled, so
     * any repeat call sees null and throws at once.
     */
    @Override
    public void unbind() {
        TermConditionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTermCondition = null;
        target.txtAgreement = null;
        target.txtAgreementSub = null;
        target.txtSuggestionFeedback = null;
        target.txtSuggestionFeedbackSub = null;
        target.txtSalesOffers = null;
        target.txtSalesOffersSub = null;
        target.txtProductInformation = null;
        target.txtProductInformationSub = null;
        target.txtPrice = null;
        target.txtPriceSub = null;
        target.txtUseofApplication = null;
        target.txtUseofApplicationSub = null;
        target.txtConfidentiality = null;
        target.txtConfidentialitySub = null;
        target.txtContactUs = null;
        target.txtContactUsSub = null;
    }
}
