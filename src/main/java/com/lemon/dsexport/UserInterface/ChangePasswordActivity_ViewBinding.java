/*
 * Binds the six views of ChangePasswordActivity by id into its fields and clears them again on
 * unbind, keeping the target so that unbind can reach it.
 */
package com.lemon.dsexport.UserInterface;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypedfacedButton;
import com.lemon.dsexport.customcontroll.TypefacedEditText;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    /**
     * Each lookup fails if the id is absent from source or the view is not of the given class; the
     * quoted field name appears in that error.
     */
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etPasswordCurrent = Utils.findRequiredViewAsType(source, R.id.etPasswordCurrent, "field 'etPasswordCurrent'", TypefacedEditText.class);
        target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.etPasswordNew, "field 'etPasswordNew'", TypefacedEditText.class);
        target.etPasswordReNew = Utils.findRequiredViewAsType(source, R.id.etPasswordReNew, "field 'etPasswordReNew'", TypefacedEditText.class);
        target.linChangePassword = Utils.findRequiredViewAsType(source, R.id.linChangePassword, "field 'linChangePassword'", LinearLayout.class);
        target.btnChngPassword = Utils.findRequiredViewAsType(source, R.id.btnChngPassword, "field 'btnChngPassword'", TypedfacedButton.class);
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // Setting target to null first means a second unbind call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any use of them must come before
        // unbind.
        target.toolbar = null;
        target.etPasswordCurrent = null;
        target.etPasswordNew = null;
        target.etPasswordReNew = null;
        target.linChangePassword = null;
        target.btnChngPassword = null;
    }
}
