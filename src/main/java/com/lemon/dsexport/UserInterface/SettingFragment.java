/*
 * Runs the settings screen and saves each choice straight to UserDataPreferences: the currency
 * (INR or USD), the wishlist flag and fingerprint login. onAttach stores the host MainActivity.
 * onCreateView and the listeners then use it as the context for preferences and for swapping
 * fragments, so attach must happen before the view is built. onCreateView binds views with
 * ButterKnife and sets up the listeners, then loads the saved currency and wishlist state into the
 * controls. Because the listeners are already attached by then, this loading can fire them, and
 * they write the same values back.
 */
package com.lemon.dsexport.UserInterface;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.TypedfacedButton;
import com.lemon.dsexport.customcontroll.TypefacedCheckBox;
import com.lemon.dsexport.customcontroll.TypefacedRadioButton;

import java.math.BigDecimal;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class SettingFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.txtCurrency)
    TextView txtCurrency;
    @BindView(R.id.radioUSDCurrency)
    TypefacedRadioButton radioUSDCurrency;
    @BindView(R.id.radioINRCurrency)
    TypefacedRadioButton radioINRCurrency;
    @BindView(R.id.radioGrpCurrency)
    RadioGroup radioGrpCurrency;
    @BindView(R.id.txtWishlist)
    TextView txtWishlist;
    @BindView(R.id.checkWishlist)
    TypefacedCheckBox checkWishlist;
    @BindView(R.id.linWishlist)
    LinearLayout linWishlist;
    @BindView(R.id.btnChangePassword)
    TypedfacedButton btnChangePassword;
    @BindView(R.id.btnTakeTour)
    TypedfacedButton btnTakeTour;
    @BindView(R.id.txtCurrencyRate)
    TextView txtCurrencyRate;
    @BindView(R.id.layoutLoginFinger)
    CardView layoutLoginFinger;
    @BindView(R.id.checkLoginFinger)
    TypefacedCheckBox checkLoginFinger;
    /**
     * Rupees per US dollar, read from preferences in onCreateView; it stays 0.0 until then.
     */
    Double dollarRate = 0.0;

    /**
     * Stays null when the host is not a MainActivity, and then every preference call below gets
     * null as its context.
     */
    private MainActivity mainActivity;
    KeyguardManager keyguardManager;
    FingerprintManager fingerprintManager;


    private void openChangePassword() {
        Intent i = new Intent(mainActivity, ChangePasswordActivity.class);
        startActivity(i);
    }


    /**
     * Rounds half-up to two places. BigDecimal.valueOf works from the double's shortest decimal
     * string, so 2.675 becomes 2.68 rather than the 2.67 that its exact binary value would give. A
     * null argument throws while unboxing, which is caught here, and the result is 0.0.
     */
    public static double roundToTwoDecimals(Double d) {
        try {
            BigDecimal bd = BigDecimal.valueOf(d);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bd.doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    /**
     * The field is set only for a MainActivity; any other context leaves it unchanged.
     */
    protected void setMainActivity(Context activity) {
        if (activity instanceof MainActivity)
            this.mainActivity = (MainActivity) activity;
    }

    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setMainActivity(context);

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps the checked radio id to the stored flag: INR saves true, USD saves false, and any
        // other id is ignored.
        switch (i) {
            case R.id.radioINRCurrency:
                UserDataPreferences.setIndianCurrency(mainActivity, true);

                break;
            case R.id.radioUSDCurrency:
                UserDataPreferences.setIndianCurrency(mainActivity, false);

                break;
        }

    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // These ids must already exist in the menu the activity inflated, because findItem returns
        // null for an absent id.
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.itemRemove).setVisible(false);
        menu.findItem(R.id.itemDelete).setVisible(false);
        menu.findItem(R.id.itemSearch).setVisible(false);
        menu.findItem(R.id.itemNotification).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.setting_fragment, container, false);

        keyguardManager = (KeyguardManager) getActivity().getSystemService(getActivity().KEYGUARD_SERVICE);
        fingerprintManager = (FingerprintManager) getActivity().getSystemService(getActivity().FINGERPRINT_SERVICE);
        // Binding must happen before any bound field is used; layoutLoginFinger and
        // checkLoginFinger are touched right after.
        ButterKnife.bind(this, view);
        // A null manager means the system offers no fingerprint service, so the whole fingerprint
        // card is hidden.
        if (fingerprintManager == null) {
            layoutLoginFinger.setVisibility(View.GONE);
        }
        // The box is checked before its listener is set, so restoring it does not rerun the
        // enrollment and lock-screen checks.
        if (UserDataPreferences.isFingerPrintLogin(getContext())) {
            checkLoginFinger.setChecked(true);
        }
        checkLoginFinger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning it off is always saved. Turning it on is saved only when a fingerprint is
                // enrolled and the lock screen is secure. Otherwise the box is forced back off.
                if (!b) {
                    UserDataPreferences.setLoginFingerPrint(getContext(), false);
                } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                    AppConstant.showAlertDialog(getContext(), "Message", "Register at least one fingerprint in Settings.");
                    compoundButton.setChecked(false);
                } else if (!keyguardManager.isKeyguardSecure()) {
                    compoundButton.setChecked(false);
                    AppConstant.showAlertDialog(getContext(), "Message", "Lock screen security not enabled in Settings.");
                } else {
                    UserDataPreferences.setLoginFingerPrint(getContext(), b);
                }
            }
        });
        dollarRate = UserDataPreferences.getDollarValue(mainActivity);
        // With a stored rate of 83.456, the label reads "1 - USD$ = 83.46₹".
        txtCurrencyRate.setText("1 - USD$ = " + roundToTwoDecimals(dollarRate) + "₹");

        Log.e("DollarValues", "" + dollarRate);
        radioGrpCurrency.setOnCheckedChangeListener(this);
        checkWishlist.setOnCheckedChangeListener(this);
        btnTakeTour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting all showcase records makes the tutorial hints show again; the host
                // then swaps in a new DiamondFragment, keeps it in currentFragment2 and renames
                // the action bar.
                MaterialShowcaseView.resetAll(getActivity());
                mainActivity.currentFragment2 = new DiamondFragment();
                mainActivity.replaceFragment(mainActivity.currentFragment2, "Diamonds");
                mainActivity.setActionBarTitle("Diamonds");
            }
        });
        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openChangePassword();
            }
        });
        // A tap anywhere on the row flips the checkbox, and the flip saves the flag through
        // onCheckedChanged below.
        linWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkWishlist.isChecked()) {
                    checkWishlist.setChecked(false);
                } else {
                    checkWishlist.setChecked(true);
                }
            }
        });

        // The listeners set above are already active, so checking a radio button here stores the
        // same currency again.
        if (UserDataPreferences.isIndianCurrency(mainActivity)) {
            radioINRCurrency.setChecked(true);
        } else {
            radioUSDCurrency.setChecked(true);
        }

        if (UserDataPreferences.isWishListSaved(mainActivity)) {
            checkWishlist.setChecked(true);
        } else {
            checkWishlist.setChecked(false);
        }

        return view;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        ButterKnife.bind(getActivity());
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            setMainActivity(activity);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only checkWishlist uses this listener, so every call saves the wishlist flag.
        UserDataPreferences.setWishListSaved(mainActivity, b);
    }
}
