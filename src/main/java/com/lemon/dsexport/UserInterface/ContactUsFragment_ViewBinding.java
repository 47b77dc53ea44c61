/*
 * Binds the ContactUsFragment tab layout, pager and four social icons by id, each required to
 * exist with the given type.
 */
package com.lemon.dsexport.UserInterface;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lemon.dsexport.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
    /**
     * Runs from ButterKnife.bind(this, rootView) before the adapter and click listeners are set,
     * which is why those can use the fields directly.
     */
    public ContactUsFragment_ViewBinding(ContactUsFragment target, View source) {
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.imgFacebook = Utils.findRequiredViewAsType(source, R.id.imgFacebook, "field 'imgFacebook'", ImageView.class);
        target.imgTwitter = Utils.findRequiredViewAsType(source, R.id.imgTwitter, "field 'imgTwitter'", ImageView.class);
        target.imgInstagram = Utils.findRequiredViewAsType(source, R.id.imgInstagram, "field 'imgInstagram'", ImageView.class);
        target.imglinkedIn = Utils.findRequiredViewAsType(source, R.id.imglinkedIn, "field 'imglinkedIn'", ImageView.class);
    }

    /**
     * Stores no target, so unbind leaves every field set.
     */
    @Override
    public void unbind() {

    }
}
