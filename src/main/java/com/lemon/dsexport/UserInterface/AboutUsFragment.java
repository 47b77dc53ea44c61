/*
 * Shows the About Us screen as a tabbed pager whose single tab holds an OverviewFragment. It
 * records the hosting MainActivity on attach so onCreateView can theme its inflater with that
 * activity. It also hides the host's menu items while it is shown. The adapter builds pages from
 * the titles array, so adding a title needs a matching case in getItem.
 */
package com.lemon.dsexport.UserInterface;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;

public class AboutUsFragment extends Fragment {
    private MainActivity mainActivity;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private String[] titles = new String[]{"About Us"};
    private OverviewFragment overviewFragment;

    /**
     * Attach Main Activity.
     */
    protected void attachMainActivity(Context context) {
        if (context instanceof MainActivity) {
            this.mainActivity = (MainActivity) context;
        }
    }

    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachMainActivity(context);
    }

    /**
     * Below API 23 the activity is recorded here; from 23 up this is skipped and onAttach(Context)
     * records it instead.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            attachMainActivity(activity);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // findItem returns null for an id that is absent from the menu, and setVisible would then
        // throw, so all five ids must exist in the host's menu.
        MenuItem item = menu.findItem(R.id.action_filter);
        item.setVisible(false);
        item= menu.findItem(R.id.itemRemove);
        item.setVisible(false);
        item= menu.findItem(R.id.itemDelete);
        item.setVisible(false);
        item= menu.findItem(R.id.itemSearch);
        item.setVisible(false);
        item= menu.findItem(R.id.itemNotification);
        item.setVisible(false);


    }

    @Override
    public View onCreateView(LayoutInflater localInflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Theming - instantiate the inflater
        LayoutInflater inflater = localInflater.cloneInContext(new ContextThemeWrapper(mainActivity, R.style.PollsTheme));

        View view = inflater.inflate(R.layout.aboutus_fragment, container, false);
        ButterKnife.bind(this, view);
        // Opting into the options menu is what makes onCreateOptionsMenu run and hide the items.
        setHasOptionsMenu(true);

        // The child fragment manager ties the pager's pages to this fragment's lifecycle rather
        // than to the activity's.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Creates one tab per adapter page, each labelled from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are chosen by their title text, so every entry in titles needs a case here;
            // any other title falls through to return null.
            switch (titles[position]) {

                case "About Us":
                    // Only the most recently created instance is kept; when the state adapter
                    // recreates the page, this field is replaced.
                    overviewFragment = new OverviewFragment();
                    return overviewFragment;

                default:
                    break;
            }
            return null;
        }
    }
}
