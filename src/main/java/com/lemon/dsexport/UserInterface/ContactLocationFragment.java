/*
 * Shows contact details for one office, chosen by the "Location" argument: onCreateView binds all
 * three location cards and makes only the matching one visible. The argument must be set before
 * the fragment is shown, normally through newInstance. Tapping txtPara3Mumbai opens a WhatsApp
 * chat link built from that text view's number, or shows a toast when WhatsApp is not installed.
 * The host's options menu items are hidden while this fragment is showing.
 */
package com.lemon.dsexport.UserInterface;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lemon.dsexport.R;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public class ContactLocationFragment extends Fragment {
    @BindView(R.id.txtParaMumbai)
    TypefacedTextView txtParaMumbai;
    @BindView(R.id.txtPara1Mumbai)
    TypefacedTextView txtPara1Mumbai;
    @BindView(R.id.txtPara2Mumbai)
    TypefacedTextView txtPara2Mumbai;
    @BindView(R.id.txtPara3Mumbai)
    TypefacedTextView txtPara3Mumbai;
    @BindView(R.id.txtPara4Mumbai)
    TypefacedTextView txtPara4Mumbai;
    @BindView(R.id.txtPara5Mumbai)
    TypefacedTextView txtPara5Mumbai;
    @BindView(R.id.txtPara6Mumbai)
    TypefacedTextView txtPara6Mumbai;
    @BindView(R.id.txtPara7Mumbai)
    TypefacedTextView txtPara7Mumbai;
    @BindView(R.id.cardLocMumbai)
    CardView cardLocMumbai;
    @BindView(R.id.txtParaSurat)
    TypefacedTextView txtParaSurat;
    @BindView(R.id.txtPara1Surat)
    TypefacedTextView txtPara1Surat;
    @BindView(R.id.txtPara2Surat)
    TypefacedTextView txtPara2Surat;
    @BindView(R.id.txtPara3Surat)
    TypefacedTextView txtPara3Surat;
    @BindView(R.id.txtPara4Surat)
    TypefacedTextView txtPara4Surat;
    @BindView(R.id.txtPara5Surat)
    TypefacedTextView txtPara5Surat;
    @BindView(R.id.txtPara6Surat)
    TypefacedTextView txtPara6Surat;
    @BindView(R.id.txtPara7Surat)
    TypefacedTextView txtPara7Surat;
    @BindView(R.id.cardLocSurat)
    CardView cardLocSurat;
    @BindView(R.id.txtParaHongKong)
    TypefacedTextView txtParaHongKong;
    @BindView(R.id.txtPara1HongKong)
    TypefacedTextView txtPara1HongKong;
    @BindView(R.id.txtPara2HongKong)
    TypefacedTextView txtPara2HongKong;
    @BindView(R.id.txtPara3HongKong)
    TypefacedTextView txtPara3HongKong;
    @BindView(R.id.txtPara4HongKong)
    TypefacedTextView txtPara4HongKong;
    @BindView(R.id.txtPara5HongKong)
    TypefacedTextView txtPara5HongKong;
    @BindView(R.id.txtPara6HongKong)
    TypefacedTextView txtPara6HongKong;
    @BindView(R.id.txtPara7HongKong)
    TypefacedTextView txtPara7HongKong;
    @BindView(R.id.cardLocHongKong)
    CardView cardLocHongKong;

    /**
     * Stores location in the arguments bundle so it survives fragment re-creation; onCreateView
     * reads it back under the same "Location" key.
     */
    public static ContactLocationFragment newInstance(String location) {
        ContactLocationFragment fragment = new ContactLocationFragment();
        Bundle args = new Bundle();
        args.putString("Location", location);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Each findItem result is used without a null check, so the host menu must contain all
        // five ids before this runs.
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.itemRemove).setVisible(false);
        menu.findItem(R.id.itemDelete).setVisible(false);
        menu.findItem(R.id.itemSearch).setVisible(false);
        menu.findItem(R.id.itemNotification).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.contact_location_fragment, container, false);
        // Without this call onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
        ButterKnife.bind(this, rootView);
        String currentLocation = getArguments().getString("Location");
        // Only three names are matched, and the name "New York" reveals the card bound as
        // cardLocMumbai; any other value leaves every card at its layout visibility. A null
        // argument would make the string switch throw.
        switch (currentLocation) {
            case "New York":
                cardLocMumbai.setVisibility(View.VISIBLE);
                break;
            case "Surat":
                cardLocSurat.setVisibility(View.VISIBLE);
                break;
            case "Hong Kong":
                cardLocHongKong.setVisibility(View.VISIBLE);
                break;
        }

        txtPara3Mumbai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = "https://api.whatsapp.com/send?phone=" + txtPara3Mumbai.getText().toString().trim();
                try {
                    // Used only as an installed check: it throws NameNotFoundException when the
                    // package is absent, which skips the intent and shows the toast instead.
                    getActivity().getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    // A plain VIEW intent on the link; the system picks the app that handles it.
                    Intent sendIntent = new Intent("android.intent.action.VIEW");
                    sendIntent.setData(Uri.parse(message));
                    startActivity(sendIntent);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(getActivity(), "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        // The returned view is the one ButterKnife bound above, so the fields refer to its
        // children.
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.bind(getActivity());
    }
}
