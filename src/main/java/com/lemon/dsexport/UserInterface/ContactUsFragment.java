/*
 * Hosts the contact screen: a ViewPager with one tab per name in locations, each page a
 * ContactLocationFragment, plus four icons that open social pages from Constants. onCreateView
 * inflates with a themed inflater and binds the views. It then attaches MyPagerAdapter through the
 * child fragment manager and links the TabLayout to the pager, so tab titles come from
 * getPageTitle. The host's options items are hidden while this fragment shows.
 */
package com.lemon.dsexport.UserInterface;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.Constants;

public class ContactUsFragment extends Fragment {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.imgFacebook)
    ImageView imgFacebook;
    @BindView(R.id.imgTwitter)
    ImageView imgTwitter;
    @BindView(R.id.imgInstagram)
    ImageView imgInstagram;
    @BindView(R.id.imglinkedIn)
    ImageView imglinkedIn;

    ContactLocationFragment locationFragment;

    /**
     * The page list: its length sets the tab count and each entry is passed to its page as the
     * Location; with one entry there is a single "New York" tab.
     */
    private String[] locations = {"New York"};


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.itemRemove).setVisible(false);
        menu.findItem(R.id.itemDelete).setVisible(false);
        menu.findItem(R.id.itemSearch).setVisible(false);
        menu.findItem(R.id.itemNotification).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        LayoutInflater rootInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.PollsTheme));
        View rootView = rootInflater.inflate(R.layout.contact_us_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // Needed for onCreateOptionsMenu above to be called for this fragment.
        setHasOptionsMenu(true);

        // The child fragment manager is used because the pages live inside this fragment, so their
        // lifecycle follows it.
        ContactUsFragment.MyPagerAdapter adapterViewPager = new ContactUsFragment.MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapterViewPager);

        // Builds one tab per page using getPageTitle and keeps tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);

        imgFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ContactUsFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + Constants.FACEBOOK_PAGE)));
                } catch (Exception e) {
                    ContactUsFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + Constants.FACEBOOK_PAGE)));
                }
            }
        });
        imgTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The catch repeats the same intent, so both attempts open TWITTER_URL with
                    // whatever app handles it.
                    ContactUsFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.TWITTER_URL)));
                } catch (Exception e) {
                    ContactUsFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.TWITTER_URL)));
                }
            }
        });
        imgInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ContactUsFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.INSTAGRAM_URL)));
                } catch (Exception e) {
                    ContactUsFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.INSTAGRAM_URL)));
                }
            }
        });
        imglinkedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ContactUsFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.LINKEDIN_URL)));
                } catch (Exception e) {
                    ContactUsFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.LINKEDIN_URL)));
                }
            }
        });
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // With the current array this is 1.
            return locations.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            return locations[position];
        }

        @Override
        public Fragment getItem(int position) {
            // For a known name it returns a fresh page from newInstance; for example position 0
            // gives "New York", a page that shows the card bound as cardLocMumbai. A name outside
            // the four cases returns null. The pager may call this again after a page is dropped,
            // so each call builds a new fragment.
            locationFragment = new ContactLocationFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Location", locations[position]);
            locationFragment.setArguments(bundle);
            switch (locations[position]) {
                case "Mumbai":
                    return ContactLocationFragment.newInstance(locations[position]);
                case "New York":
                    return ContactLocationFragment.newInstance(locations[position]);
                case "Surat":
                    return ContactLocationFragment.newInstance(locations[position]);
                case "Hong Kong":
                    return ContactLocationFragment.newInstance(locations[position]);
            }
            return null;
        }
    }
}
