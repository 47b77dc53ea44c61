/*
 * Logs in, opens drawer row 7 through the ContactUsFragmentTest helper and checks that it shows
 * AboutUsFragment. Its first tab must be titled About Us, and page 0 of its pager must be a
 * visible OverviewFragment.
 */
package com.lemon.dsexport.UserInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {
    @Test
    public void aboutUsShowsTheOverviewTab() {
        MainActivity main = TestServer.logIn("buyer1", "buyer123");
        Fragment about = ContactUsFragmentTest.openDrawerRow(main, 7);
        assertTrue(about instanceof AboutUsFragment);
        TabLayout tabs = about.getView().findViewById(R.id.tab_layout);
        assertEquals("About Us", tabs.getTabAt(0).getText().toString());
        ViewPager pager = about.getView().findViewById(R.id.view_pager);
        // The adapter supplies the fragment for page 0; isShown then requires that view and all of
        // its ancestors to be visible.
        Fragment overview = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        assertTrue(overview instanceof OverviewFragment);
        assertTrue(overview.getView().isShown());
    }
}
