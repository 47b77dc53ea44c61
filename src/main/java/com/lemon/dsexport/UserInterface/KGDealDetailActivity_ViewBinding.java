/*
 * Connects KGDealDetailActivity's @BindView fields to views in a source view, and clears them
 * again later. The constructor fills each field through Utils.findRequiredViewAsType, which fails
 * when a view is missing or has another type. unbind nulls the same fields and the stored target.
 */
package com.lemon.dsexport.UserInterface;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;

public class KGDealDetailActivity_ViewBinding implements Unbinder {
    private KGDealDetailActivity target;

    /**
     * progressBar is not bound here; the activity looks it up itself in onCreate.
     */
    public KGDealDetailActivity_ViewBinding(KGDealDetailActivity target, View source) {
        this.target = target;
        target.mToolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.recKGDealDetailRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recKGDealDetailRecyclerView, "field 'recKGDealDetailRecyclerView'", RecyclerView.class);
        target.linearButtons = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.linearButtons, "field 'linearButtons'", LinearLayout.class);
        target.btnConfirm = (Button) Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
        target.btnUpdate = (Button) Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
        target.txtNoResult = (TextView) Utils.findRequiredViewAsType(source, R.id.txtNoResult, "field 'txtNoResult'", TextView.class);
    }

    public void unbind() {
        KGDealDetailActivity target = this.target;
        // target is cleared by the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbar = null;
        target.recKGDealDetailRecyclerView = null;
        target.linearButtons = null;
        target.btnConfirm = null;
        target.btnUpdate = null;
        target.txtNoResult = null;
    }
}
