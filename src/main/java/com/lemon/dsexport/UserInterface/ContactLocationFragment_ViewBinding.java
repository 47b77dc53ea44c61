/*
 * Binds the fields of ContactLocationFragment from an inflated view. For each of the three
 * locations it finds eight text views and the card that holds that location's details, each by id
 * and type. It runs through ButterKnife.bind(this, rootView) in onCreateView, which passes the
 * root view as source. unbind keeps no reference and changes nothing, so the fields keep pointing
 * at the old views after the view is destroyed.
 */
package com.lemon.dsexport.UserInterface;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public class ContactLocationFragment_ViewBinding implements Unbinder {

    /**
     * Every lookup is required: a missing id or a view of another class makes binding fail, so the
     * layout must contain all 27 views, including the cards for locations the fragment never
     * shows.
     */
    public ContactLocationFragment_ViewBinding(ContactLocationFragment target, View source) {
        // The Mumbai-named group is the one made visible for the "New York" location.
        target.txtParaMumbai = Utils.findRequiredViewAsType(source, R.id.txtParaMumbai, "field 'txtParaMumbai'", TypefacedTextView.class);
        target.txtPara1Mumbai = Utils.findRequiredViewAsType(source, R.id.txtPara1Mumbai, "field 'txtPara1Mumbai'", TypefacedTextView.class);
        target.txtPara2Mumbai = Utils.findRequiredViewAsType(source, R.id.txtPara2Mumbai, "field 'txtPara2Mumbai'", TypefacedTextView.class);
        target.txtPara3Mumbai = Utils.findRequiredViewAsType(source, R.id.txtPara3Mumbai, "field 'txtPara3Mumbai'", TypefacedTextView.class);
        target.txtPara4Mumbai = Utils.findRequiredViewAsType(source, R.id.txtPara4Mumbai, "field 'txtPara4Mumbai'", TypefacedTextView.class);
        target.txtPara5Mumbai = Utils.findRequiredViewAsType(source, R.id.txtPara5Mumbai, "field 'txtPara5Mumbai'", TypefacedTextView.class);
        target.txtPara6Mumbai = Utils.findRequiredViewAsType(source, R.id.txtPara6Mumbai, "field 'txtPara6Mumbai'", TypefacedTextView.class);
        target.txtPara7Mumbai = Utils.findRequiredViewAsType(source, R.id.txtPara7Mumbai, "field 'txtPara7Mumbai'", TypefacedTextView.class);
        // This card is the view whose visibility onCreateView switches; the text views are bound
        // separately and are not switched.
        target.cardLocMumbai = Utils.findRequiredViewAsType(source, R.id.cardLocMumbai, "field 'cardLocMumbai'", CardView.class);
        target.txtParaSurat = Utils.findRequiredViewAsType(source, R.id.txtParaSurat, "field 'txtParaSurat'", TypefacedTextView.class);
        target.txtPara1Surat = Utils.findRequiredViewAsType(source, R.id.txtPara1Surat, "field 'txtPara1Surat'", TypefacedTextView.class);
        target.txtPara2Surat = Utils.findRequiredViewAsType(source, R.id.txtPara2Surat, "field 'txtPara2Surat'", TypefacedTextView.class);
        target.txtPara3Surat = Utils.findRequiredViewAsType(source, R.id.txtPara3Surat, "field 'txtPara3Surat'", TypefacedTextView.class);
        target.txtPara4Surat = Utils.findRequiredViewAsType(source, R.id.txtPara4Surat, "field 'txtPara4Surat'", TypefacedTextView.class);
        target.txtPara5Surat = Utils.findRequiredViewAsType(source, R.id.txtPara5Surat, "field 'txtPara5Surat'", TypefacedTextView.class);
        target.txtPara6Surat = Utils.findRequiredViewAsType(source, R.id.txtPara6Surat, "field 'txtPara6Surat'", TypefacedTextView.class);
        target.txtPara7Surat = Utils.findRequiredViewAsType(source, R.id.txtPara7Surat, "field 'txtPara7Surat'", TypefacedTextView.class);
        // Card shown for "Surat".
        target.cardLocSurat = Utils.findRequiredViewAsType(source, R.id.cardLocSurat, "field 'cardLocSurat'", CardView.class);
        target.txtParaHongKong = Utils.findRequiredViewAsType(source, R.id.txtParaHongKong, "field 'txtParaHongKong'", TypefacedTextView.class);
        target.txtPara1HongKong = Utils.findRequiredViewAsType(source, R.id.txtPara1HongKong, "field 'txtPara1HongKong'", TypefacedTextView.class);
        target.txtPara2HongKong = Utils.findRequiredViewAsType(source, R.id.txtPara2HongKong, "field 'txtPara2HongKong'", TypefacedTextView.class);
        target.txtPara3HongKong = Utils.findRequiredViewAsType(source, R.id.txtPara3HongKong, "field 'txtPara3HongKong'", TypefacedTextView.class);
        target.txtPara4HongKong = Utils.findRequiredViewAsType(source, R.id.txtPara4HongKong, "field 'txtPara4HongKong'", TypefacedTextView.class);
        target.txtPara5HongKong = Utils.findRequiredViewAsType(source, R.id.txtPara5HongKong, "field 'txtPara5HongKong'", TypefacedTextView.class);
        target.txtPara6HongKong = Utils.findRequiredViewAsType(source, R.id.txtPara6HongKong, "field 'txtPara6HongKong'", TypefacedTextView.class);
        target.txtPara7HongKong = Utils.findRequiredViewAsType(source, R.id.txtPara7HongKong, "field 'txtPara7HongKong'", TypefacedTextView.class);
        // Card shown for "Hong Kong"; since ContactUsFragment only lists "New York", this card and
        // the Surat card are bound but not revealed there.
        target.cardLocHongKong = Utils.findRequiredViewAsType(source, R.id.cardLocHongKong, "field 'cardLocHongKong'", CardView.class);
    }

    /**
     * No target is stored, so there is nothing to clear; the fragment's fields are never reset by
     * this class.
     */
    @Override
    public void unbind() {

    }
}
