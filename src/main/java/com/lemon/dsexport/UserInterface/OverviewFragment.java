/*
 * Shows a static layout with no logic: onCreateView inflates overview_fragment without attaching
 * it, since the fragment manager adds the returned view to the container itself.
 */
package com.lemon.dsexport.UserInterface;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lemon.dsexport.R;

/**
 * The "About Us" tab of AboutUsFragment: the overview text of the company and the app.
 */
public class OverviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.overview_fragment, container, false);
    }
}
