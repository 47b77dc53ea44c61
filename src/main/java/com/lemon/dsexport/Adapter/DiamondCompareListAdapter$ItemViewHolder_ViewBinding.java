/*
 * Connects one comparison row's layout to the fields of DiamondCompareListAdapter.ItemViewHolder.
 * ButterKnife.bind, called from the holder's constructor, looks up the class named after the
 * holder plus "_ViewBinding" (the nested-class name with its dollar sign) and runs its constructor
 * with the inflated row. That constructor finds each child by resource id inside the row and
 * assigns it, cast to the expected widget type, straight to the holder's package-private fields.
 * unbind has no body, so the holder keeps every view reference after it is called.
 */
package com.lemon.dsexport.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;

/**
 * Fills only the fields of a holder that is already constructed. It must run before
 * onBindViewHolder reads any of those fields, or they are still null.
 */
public class DiamondCompareListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * The view passed in is the root of the inflated compare_row layout, and every lookup searches
     * only beneath it. A missing id or a view of another type makes findRequiredViewAsType throw,
     * using the quoted field description in its message. The whole holder then fails to build
     * instead of being left half bound.
     */
    public DiamondCompareListAdapter$ItemViewHolder_ViewBinding(DiamondCompareListAdapter.ItemViewHolder itemViewHolder, View view) {
        // The row root is bound as an ImageView. The holder's drag callbacks change the background
        // colour of this view to highlight the row.
        itemViewHolder.container = Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", ImageView.class);
        // The delete icon. The adapter tags it with the row's diamond and hangs the remove click
        // listener on it.
        itemViewHolder.imgCmpDelete = Utils.findRequiredViewAsType(view, R.id.imgCmpDelete, "field 'imgCmpDelete'", ImageView.class);
        // From here on, the text cells are bound one per attribute of CompareDiamondDetail, in the
        // same order the adapter fills them.
        itemViewHolder.txtCmpStockId = Utils.findRequiredViewAsType(view, R.id.txtCmpStockId, "field 'txtCmpStockId'", TextView.class);
        itemViewHolder.txtCmpCertNo = Utils.findRequiredViewAsType(view, R.id.txtCmpCertNo, "field 'txtCmpCertNo'", TextView.class);
        itemViewHolder.txtCmpLab = Utils.findRequiredViewAsType(view, R.id.txtCmpLab, "field 'txtCmpLab'", TextView.class);
        itemViewHolder.txtCmpLocation = Utils.findRequiredViewAsType(view, R.id.txtCmpLocation, "field 'txtCmpLocation'", TextView.class);
        itemViewHolder.txtCmpShape = Utils.findRequiredViewAsType(view, R.id.txtCmpShape, "field 'txtCmpShape'", TextView.class);
        itemViewHolder.txtCmpCarat = Utils.findRequiredViewAsType(view, R.id.txtCmpCarat, "field 'txtCmpCarat'", TextView.class);
        itemViewHolder.txtCmpColor = Utils.findRequiredViewAsType(view, R.id.txtCmpColor, "field 'txtCmpColor'", TextView.class);
        itemViewHolder.txtCmpClarity = Utils.findRequiredViewAsType(view, R.id.txtCmpClarity, "field 'txtCmpClarity'", TextView.class);
        itemViewHolder.txtCmpCut = Utils.findRequiredViewAsType(view, R.id.txtCmpCut, "field 'txtCmpCut'", TextView.class);
        itemViewHolder.txtCmpPol = Utils.findRequiredViewAsType(view, R.id.txtCmpPol, "field 'txtCmpPol'", TextView.class);
        itemViewHolder.txtCmpSym = Utils.findRequiredViewAsType(view, R.id.txtCmpSym, "field 'txtCmpSym'", TextView.class);
        itemViewHolder.txtCmpFluor = Utils.findRequiredViewAsType(view, R.id.txtCmpFluor, "field 'txtCmpFluor'", TextView.class);
        itemViewHolder.txtCmpHA = Utils.findRequiredViewAsType(view, R.id.txtCmpHA, "field 'txtCmpHA'", TextView.class);
        itemViewHolder.txtCmpMilky = Utils.findRequiredViewAsType(view, R.id.txtCmpMilky, "field 'txtCmpMilky'", TextView.class);
        itemViewHolder.txtCmpMixTingle = Utils.findRequiredViewAsType(view, R.id.txtCmpMixTingle, "field 'txtCmpMixTingle'", TextView.class);
        // This and the other section-label cells, such as the inclusion and parameter headers, are
        // bound like data cells, but the adapter only ever clears them to an empty string.
        itemViewHolder.txtCmpPricingDetails = Utils.findRequiredViewAsType(view, R.id.txtCmpPricingDetails, "field 'txtCmpPricingDetails'", TextView.class);
        itemViewHolder.txtCmpRap = Utils.findRequiredViewAsType(view, R.id.txtCmpRap, "field 'txtCmpRap'", TextView.class);
        itemViewHolder.txtCmpDiscountPer = Utils.findRequiredViewAsType(view, R.id.txtCmpDiscountPer, "field 'txtCmpDiscountPer'", TextView.class);
        itemViewHolder.txtCmpPrice = Utils.findRequiredViewAsType(view, R.id.txtCmpPrice, "field 'txtCmpPrice'", TextView.class);
        itemViewHolder.txtCmpAmount = Utils.findRequiredViewAsType(view, R.id.txtCmpAmount, "field 'txtCmpAmount'", TextView.class);
        itemViewHolder.txtCmpInclusionDetails = Utils.findRequiredViewAsType(view, R.id.txtCmpInclusionDetails, "field 'txtCmpInclusionDetails'", TextView.class);
        itemViewHolder.txtCmpBlackInclusion = Utils.findRequiredViewAsType(view, R.id.txtCmpBlackInclusion, "field 'txtCmpBlackInclusion'", TextView.class);
        itemViewHolder.txtCmpOtherInclusion = Utils.findRequiredViewAsType(view, R.id.txtCmpOtherInclusion, "field 'txtCmpOtherInclusion'", TextView.class);
        itemViewHolder.txtCmpOpenInclusion = Utils.findRequiredViewAsType(view, R.id.txtCmpOpenInclusion, "field 'txtCmpOpenInclusion'", TextView.class);
        itemViewHolder.txtCmpEyeClean = Utils.findRequiredViewAsType(view, R.id.txtCmpEyeClean, "field 'txtCmpEyeClean'", TextView.class);
        itemViewHolder.txtCmpExtraFacet = Utils.findRequiredViewAsType(view, R.id.txtCmpExtraFacet, "field 'txtCmpExtraFacet'", TextView.class);
        itemViewHolder.txtCmpLuster = Utils.findRequiredViewAsType(view, R.id.txtCmpLuster, "field 'txtCmpLuster'", TextView.class);
        itemViewHolder.txtCmpNatural = Utils.findRequiredViewAsType(view, R.id.txtCmpNatural, "field 'txtCmpNatural'", TextView.class);
        itemViewHolder.txtCmpParameterDetail = Utils.findRequiredViewAsType(view, R.id.txtCmpParameterDetail, "field 'txtCmpParameterDetail'", TextView.class);
        itemViewHolder.txtCmpMeasurements = Utils.findRequiredViewAsType(view, R.id.txtCmpMeasurements, "field 'txtCmpMeasurements'", TextView.class);
        itemViewHolder.txtCmpDepthPer = Utils.findRequiredViewAsType(view, R.id.txtCmpDepthPer, "field 'txtCmpDepthPer'", TextView.class);
        itemViewHolder.txtCmpTablePer = Utils.findRequiredViewAsType(view, R.id.txtCmpTablePer, "field 'txtCmpTablePer'", TextView.class);
        itemViewHolder.txtCmpCrownAngle = Utils.findRequiredViewAsType(view, R.id.txtCmpCrownAngle, "field 'txtCmpCrownAngle'", TextView.class);
        itemViewHolder.txtCmpPavilionAngle = Utils.findRequiredViewAsType(view, R.id.txtCmpPavilionAngle, "field 'txtCmpPavilionAngle'", TextView.class);
        itemViewHolder.txtCmpGirdlePer = Utils.findRequiredViewAsType(view, R.id.txtCmpGirdlePer, "field 'txtCmpGirdlePer'", TextView.class);
        itemViewHolder.txtCmpCrownHeightPer = Utils.findRequiredViewAsType(view, R.id.txtCmpCrownHeightPer, "field 'txtCmpCrownHeightPer'", TextView.class);
        itemViewHolder.txtCmpPavilionDepthPer = Utils.findRequiredViewAsType(view, R.id.txtCmpPavilionDepthPer, "field 'txtCmpPavilionDepthPer'", TextView.class);
        itemViewHolder.txtCmpStarPer = Utils.findRequiredViewAsType(view, R.id.txtCmpStarPer, "field 'txtCmpStarPer'", TextView.class);
        itemViewHolder.txtCmpLowerPer = Utils.findRequiredViewAsType(view, R.id.txtCmpLowerPer, "field 'txtCmpLowerPer'", TextView.class);
        itemViewHolder.txtCmpGirdle = Utils.findRequiredViewAsType(view, R.id.txtCmpGirdle, "field 'txtCmpGirdle'", TextView.class);
        itemViewHolder.txtCmpGirdleFaceted = Utils.findRequiredViewAsType(view, R.id.txtCmpGirdleFaceted, "field 'txtCmpGirdleFaceted'", TextView.class);
        itemViewHolder.txtCmpCuletSize = Utils.findRequiredViewAsType(view, R.id.txtCmpCuletSize, "field 'txtCmpCuletSize'", TextView.class);
        itemViewHolder.txtCmpIncription = Utils.findRequiredViewAsType(view, R.id.txtCmpIncription, "field 'txtCmpIncription'", TextView.class);
        itemViewHolder.txtCmpKeyToSymbol = Utils.findRequiredViewAsType(view, R.id.txtCmpKeyToSymbol, "field 'txtCmpKeyToSymbol'", TextView.class);
        // The lab name cell and the logo image below it are set together. Their values come from
        // the same getLab value, which the adapter also uses to decide the link's visibility.
        itemViewHolder.txtLabName = Utils.findRequiredViewAsType(view, R.id.txtLabName, "field 'txtLabName'", TextView.class);
        itemViewHolder.imgLab = Utils.findRequiredViewAsType(view, R.id.imgLab, "field 'imgLab'", ImageView.class);
        // The certificate link container is bound as a LinearLayout because the adapter toggles
        // its visibility and gives it a click listener. It is not given text.
        itemViewHolder.layoutViewCert1 = Utils.findRequiredViewAsType(view, R.id.layoutViewCert1, "field 'layoutViewCert1'", LinearLayout.class);
    }

    /**
     * Nothing is nulled here, so calling unbind has no effect on the holder's fields.
     */
    @Override
    public void unbind() {
    }
}
