package com.lemon.dsexport.UserInterface;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.FlipAnimation;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.CustomMessageView;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

import uk.co.deanwild.materialshowcaseview.ShowCaseFinishListener;

public class DiamondFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener, TextWatcher {
    private TextView backDiscountText;
    private TextView onlineDiscountText;
    private TextView volumeDiscountText;
    private RecyclerView diamondRecycler;
    private MainActivity mainActivity;
    private RadioButton colorRadio;
    private LinearLayout frontLayout;
    private LinearLayout backLayout;
    private LinearLayout containerLayout;
    private CheckBox cut3XBox;
    private CheckBox cutExBox;
    private FrameLayout bottomFrame;
    private TextView selectedCountText;
    private CustomMessageView messageView;
    private CheckBox polishExBox;
    private ArrayList<String> selectedIndexes;
    private CheckBox symmetryExBox;
    ArrayList<HashMap<String, String>> detailRows;
    private LinearLayout fancyColorLayout;
    private CheckBox checkBoxFluo;
    private int currentPage;
    private String fromDateButtonText;
    private EditText searchEditText;
    View contentView;
    private LinearLayout caratLayout;
    private CheckBox clarityCheckBox;
    private int pageCount;
    private String toDateButtonText;
    View rootView;
    private CheckBox colorCheckBox;
    private boolean canBargain;
    private boolean isLoading;
    private boolean suppressCheckChange;
    private boolean availableForDeal;
    private boolean cartChecked;
    private LinearLayout wishListLayout;
    private JSONStringer jsonWriter;
    private boolean fancyFilterActive;
    private JSONArray selectedStones;
    private String selectedIds;
    private Button culetButton;
    private int dealPcs;
    private Button girdleThickFromButton;
    private Double dealCarats;
    private Button girdleThickToButton;
    private Double averagePrice;
    private Button girdleConditionButton;
    private ArrayList<String> diamondData;
    private Double backDiscount;
    private Double dealPrice;
    private LinearLayout detailsLayout;
    private RecyclerView colorRecyclerView;
    private TextView stoneCountText;
    private RecyclerView wishListRecycler;
    private TextView pricePerCaratText;
    private RecyclerView chartRecycler;
    private TextView caratLabel2;
    private RecyclerView fancyOvertoneRecyclerView;
    private TextView discountText;
    private TextView avgPriceText;
    private TextView totalAmountText;
    private TextView rapPriceText;
    private TextView finalAmountText;
    public ArrayList<String> items = new ArrayList<>();
    private boolean isDatePickerOpen = false;
    private boolean isDatePickerOpenFlag = false;
    private ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    private boolean discountApplied = false;

    private void showTutorial() {
        try {
            // Waits for the list's first row to be laid out before pointing the hints at it.
            diamondRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recycler.ShowcaseConfig config = new recycler.ShowcaseConfig();
                    config.f(20L);

                    recycler.MaterialShowcaseSequence sequence = new recycler.MaterialShowcaseSequence(mainActivity, "Diamondrecycler", new ShowCaseFinishListener() {
                        @Override
                        public void a(boolean isPerformed, String id) {
                            if (isPerformed && id.equals("Diamondrecycler")) {
                                showFrontBottomShowcase();
                            }
                        }
                    });

                    sequence.e(config);

                    // This needs at least one row laid out. The try block covers only the listener
                    // registration, not this callback.
                    LinearLayout view = (LinearLayout) diamondRecycler.getChildAt(0).findViewById(R.id.layoutRow);

                    int[] location1 = new int[2];
                    view.getLocationInWindow(location1);

                    int cx = location1[0] + view.getWidth() / 2;
                    int cv = location1[1] + view.getHeight() / 2;
                    // The rect holds left, top, width and bottom of the row in window coordinates.
                    int rect[] = {location1[0], location1[1], view.getWidth(), location1[1] + view.getHeight()};

                    sequence.c(diamondRecycler, "Click to select Diamond.", "GOT IT", new Point(cx, cv), rect, 0,
                            mainActivity.getResources().getDrawable(R.drawable.single_tap));
                    sequence.c(diamondRecycler, "Swipe from left to right to view Diamond Details.", "GOT IT", new Point(cx, cv), rect, 0, mainActivity.getResources().getDrawable(R.drawable.swipe_left));
                    sequence.h();

                    // The listener removes itself after the first layout, so the sequence is built
                    // only once.
                    diamondRecycler.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exactly one of the four lists is left visible.
     */
    private void showRecycler(RecyclerView recyclerView) {
        colorRecyclerView.setVisibility(View.GONE);
        wishListRecycler.setVisibility(View.GONE);
        chartRecycler.setVisibility(View.GONE);
        fancyOvertoneRecyclerView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void replaceFragment(Fragment fragment, String backStateName) {
        FragmentManager manager = getActivity().o();

        for (int i = 0; i < manager.d(); i++) {
            manager.h();
        }

        FragmentTransaction ft = manager.a();
        ft.q(R.id.nav_contentframe, fragment);
        ft.f(backStateName);
        ft.h();
    }

    protected void attachActivity(Context ctx) {
        // If the host is not a MainActivity, mainActivity keeps its previous value, which may be
        // null.
        if (ctx instanceof MainActivity) {
            this.mainActivity = (MainActivity) ctx;
        }
    }

    public void updateSelection(ArrayList<String> selectedIndexes, boolean scroll) {
        this.selectedIndexes = new ArrayList<String>();
        // The field shares the caller's list, so later changes to that list also show up here.
        this.selectedIndexes = selectedIndexes;

        if (selectedIndexes.size() > 0) {
            if (frontLayout.getVisibility() == View.VISIBLE)
                flipPanel();

            showBackBottomShowcase();

            if (!UserDataPreferences.isLoggedIn(mainActivity)) {
                detailsLayout.setVisibility(View.GONE);
                AppConstant.collapse(detailsLayout);
            } else {
                // Details open on their own only for a logged-in user, a single selected stone and
                // a scroll request.
                if (detailsLayout.getVisibility() == View.GONE && scroll == true && selectedIndexes.size() == 1) {
                    detailsLayout.setVisibility(View.VISIBLE);
                    AppConstant.expand(detailsLayout);
                }
            }

            try {
                selectedStones = new JSONArray();
                selectedIds = "";
                double totalCarat = 0, dblTotalCarat = 0, avg_diamond_price_d = 0;
                for (int i = 0; i < selectedIndexes.size(); i++) {
                    try {
                        // Entries in selectedIndexes are positions in diamondData stored as
                        // strings. A stone that throws is skipped from that point on, though
                        // anything it already added stays in.
                        JSONObject jsonObject = new JSONObject(diamondData.get(Integer.parseInt(selectedIndexes.get(i))));
                        selectedStones.put(jsonObject);
                        selectedIds += (jsonObject.has("ID") && !jsonObject.isNull("ID") ? jsonObject.getString("ID") : "") + ",";

                        // Deal status comes from the first stone and is checked again on later
                        // stones only while the deal is still open. An empty, "In show" or "In
                        // discussion" stone closes it for the rest of the loop. canBargain ends up
                        // with the value from the last stone checked while the deal was open.
                        if (i == 0 || availableForDeal) {
                            String availablestatus = "";
                            availablestatus = jsonObject.has("availablestatus") && !jsonObject.isNull("availablestatus") ? jsonObject.getString("availablestatus") : "";

                            if (!availablestatus.equals("") && !availablestatus.equalsIgnoreCase("In show") && !availablestatus.equalsIgnoreCase("In discussion")) {
                                availableForDeal = true;
                                canBargain = jsonObject.has("CanBargain") && !jsonObject.isNull("CanBargain") && jsonObject.getBoolean("CanBargain") ? true : false;
                            } else {
                                canBargain = false;
                                availableForDeal = false;
                            }
                        }

                        double size = jsonObject.has("size") && !jsonObject.isNull("size") ? jsonObject.getDouble("size") : 0;
                        Log.e("size", String.valueOf(size));

                        double rapPrice = jsonObject.has("rapnetcaratprice") && !jsonObject.isNull("rapnetcaratprice") ? jsonObject.getDouble("rapnetcaratprice") : 0;
                        Log.e("rapnetcaratprice", String.valueOf(rapPrice));

                        double cRapPrice = jsonObject.has("C_rapnetprice") && !jsonObject.isNull("C_rapnetprice") ? jsonObject.getDouble("C_rapnetprice") : 0;
                        Log.e("C_rapnetprice", String.valueOf(cRapPrice));

                        // Each stone's carats and value are rounded to two places with HALF_EVEN
                        // before summing, so the totals are sums of rounded figures. For example,
                        // 0.305 ct adds 0.30 and 1.015 ct adds 1.02.
                        BigDecimal bigD = BigDecimal.valueOf(size);
                        totalCarat += Double.valueOf(String.valueOf(bigD.setScale(2, RoundingMode.HALF_EVEN)));
                        Log.e("totalCarat", String.valueOf(totalCarat));

                        bigD = BigDecimal.valueOf(rapPrice * size);
                        dblTotalCarat += Double.valueOf(String.valueOf(bigD.setScale(2, RoundingMode.HALF_EVEN)));
                        Log.e("avgPrice", String.valueOf(dblTotalCarat));

                        bigD = BigDecimal.valueOf(cRapPrice * size);
                        avg_diamond_price_d += Double.valueOf(String.valueOf(bigD.setScale(2, RoundingMode.HALF_EVEN)));
                        Log.e("C_avgPrice", String.valueOf(avg_diamond_price_d));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Every stone adds its ID and a comma, with an empty entry when the ID is missing,
                // for example "12,,15". Only the final comma is removed.
                if (!selectedIds.equals("")) {
                    selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                }

                // Back discount is the percent gap between the two rounded totals. For 0.50 ct at
                // rap 4000 and C 3000, plus 1.00 ct at rap 8000 and C 6000, the totals are 7500
                // and 10000, giving 7500 / 10000 * 100 - 100 = -25. Any exception from here on
                // jumps to the outer catch, and the labels not yet set keep their old values.
                double d = Double.valueOf(formatPrice(Double.valueOf(avg_diamond_price_d / dblTotalCarat * 100 - 100)));
                double totalbefore = d;
                Log.e("backDisc", String.valueOf(d));

                // Each rate is passed through formatPrice and parsed back, so later steps use the
                // formatted value.
                d = Double.valueOf(formatPrice(UserDataPreferences.getOnlineDiscount(mainActivity)));
                double onlineDisc = d;
                Log.e("onlineDisc", String.valueOf(d));

                d = Double.valueOf(formatPrice(UserDataPreferences.getCashDiscount(mainActivity)));
                double cashDisc = d;
                Log.e("cashDisc", String.valueOf(d));

                d = Double.valueOf(formatPrice(UserDataPreferences.getCustomerDiscount(mainActivity)));
                double customerDisc = d;
                Log.e("customerDisc", String.valueOf(d));


                stoneCountText.setText(selectedIndexes.size() + "");
                Log.e("txtNoOfStone", String.valueOf(selectedIndexes.size()));

                caratLabel2.setText(formatPrice(totalCarat));
                Log.e("txtTotalCarat", String.valueOf(formatPrice(totalCarat)));

                double avgPrice = dblTotalCarat / totalCarat;
                AppConstant.setPrice(mainActivity, avgPriceText, Double.valueOf(formatPrice(avgPrice)));
                Log.e("txtAvgPrice", String.valueOf(Double.valueOf(formatPrice(avgPrice))));

                AppConstant.setPrice(mainActivity, rapPriceText, Double.valueOf(formatPrice(avgPrice)));
                Log.e("txtRapPrice", String.valueOf(Double.valueOf(formatPrice(avgPrice))));

                // Per-carat price after the back discount is rap total * (100 + back) / (carats *
                // 100). In the example that is 10000 * 75 / 150 = 5000.
                d = Double.valueOf(formatPrice(dblTotalCarat)) * (totalbefore + 100) / (totalCarat * 100);
                double finalAmount = d;
                Log.e("finalAmount", String.valueOf(finalAmount));

                // dealPrice holds the price after the back discount only, before the online, cash,
                // customer and volume discounts.
                dealPcs = selectedIndexes.size();
                dealCarats = totalCarat;
                averagePrice = avgPrice;
                dealPrice = new Double(d);
                backDiscount = new Double(totalbefore);

                AppConstant.setPrice(mainActivity, finalAmountText, Double.valueOf(formatPrice(d)));

                backDiscountText.setText(formatPrice(totalbefore));
                Log.e("txtBackDisc", String.valueOf(totalbefore));

                onlineDiscountText.setText(formatPrice(onlineDisc));
                Log.e("txtOnline", String.valueOf(onlineDisc));

                Log.e("finalAmount", String.valueOf(finalAmount));
                // Each later discount is a signed percent and compounds on the running per-carat
                // price, with negative values lowering it. Online -2 then cash -1 takes 5000 to
                // 4900 and then to 4851.
                finalAmount = (finalAmount * (100 + onlineDisc)) / 100;
                Log.e("finalAmount OnlineDisc", String.valueOf(finalAmount));

                finalAmount = (finalAmount * (100 + cashDisc)) / 100;
                Log.e("finalAmountcashDisc", String.valueOf(finalAmount));

                // Only a zero or negative customer discount is applied. A positive value is
                // ignored.
                if (customerDisc <= 0) {
                    finalAmount = (finalAmount * (100 + customerDisc)) / 100;
                }

                if (UserDataPreferences.isLoggedIn(mainActivity)) {
                    // Volume tiers are judged on this selection's total plus the cart total, so
                    // stones already in the cart count toward the threshold.
                    Double[] arr = UserDataPreferences.getNextVolumeDiscount(mainActivity, (finalAmount * totalCarat) + UserDataPreferences.getCartTotal(mainActivity));
                    if (arr != null) {
                        if (UserDataPreferences.isRupeeCurrency(mainActivity)) {
                            // The tier minimum in arr[1] is multiplied by the rupee rate only for
                            // display. The percent in arr[0] is shown unchanged.
                            messageView.show("You will be eligible for an extra " + formatPrice(arr[0]) + "% discount, if your minimum amount is equal or greater than ₹" + formatPrice(Double.valueOf(formatPrice(arr[1])) * UserDataPreferences.getRupeeRate(mainActivity)), "Message", 5000, 2);
                        } else {
                            messageView.show("You will be eligible for an extra " + formatPrice(arr[0]) + "% discount, if your minimum amount is equal or greater than $" + formatPrice(arr[1]), "Message", 5000, 2);
                        }
                    }
                }

                // The returned volume discount is negated before use, so a returned 3 lowers the
                // price by 3%.
                double disc = -Double.valueOf(formatPrice(UserDataPreferences.getVolumeDiscount(mainActivity, Double.valueOf((finalAmount * totalCarat) + UserDataPreferences.getCartTotal(mainActivity).doubleValue()))));
                volumeDiscountText.setText(formatPrice(disc));
                Log.e("txtVolumeDisc", String.valueOf(disc));

                finalAmount = (finalAmount * (100 + disc)) / 100;
                Log.e("finalAmount Volume", String.valueOf(finalAmount));

                AppConstant.setPrice(mainActivity, pricePerCaratText, Double.valueOf(formatPrice(finalAmount)));
                Log.e("txtPricePerCarat", String.valueOf(finalAmount));

                // The total uses the formatted per-carat price times carats, so it matches the
                // figures shown.
                AppConstant.setPrice(mainActivity, totalAmountText, Double.valueOf(formatPrice(finalAmount)) * totalCarat);
                Log.e("txtTotalAmount", String.valueOf(Double.valueOf(formatPrice(finalAmount)) * totalCarat));

                // This is the overall percent against rap. It is 4851 * 1.5 / 10000 * 100 - 100 =
                // -27.235 when no volume discount applies.
                double discount = (100 * finalAmount * totalCarat) / dblTotalCarat;
                discountText.setText(formatPrice(discount - 100) + " %");
                Log.e("txtDiscount", String.valueOf(discount));

                // A deal stays open only if carats, stone count and total amount all reach their
                // stored minimums, and then bargaining is turned off. If any minimum is missed,
                // the deal closes, and bargaining stays on only if it was already allowed and the
                // carat minimum is met.
                if (availableForDeal) {
                    if (UserDataPreferences.getDouble(mainActivity, "MinCaratForDiscussion") <= totalCarat && UserDataPreferences.getDouble(mainActivity, "MinStoneForDiscussion") <= selectedIndexes.size() && UserDataPreferences.getDouble(mainActivity, "TotalminAmountForDeal") <= Double.valueOf(formatPrice(finalAmount)) * totalCarat) {
                        availableForDeal = true;
                        canBargain = false;
                    } else {
                        availableForDeal = false;
                        if (canBargain && UserDataPreferences.getDouble(mainActivity, "MinCaratForDiscussion") <= totalCarat) {
                            canBargain = true;
                        } else {
                            canBargain = false;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            stoneCountText.setText("0");
            caratLabel2.setText("0.00");
            avgPriceText.setText("0.00");
            rapPriceText.setText("0.00");
            finalAmountText.setText("0.00");
            backDiscountText.setText("0.00");
            onlineDiscountText.setText("0.00");
            volumeDiscountText.setText("0.00");
            pricePerCaratText.setText("0.00");
            totalAmountText.setText("0.00");
            discountText.setText("0.00 %");

            if (frontLayout.getVisibility() == View.GONE)
                flipPanel();

            if (detailsLayout.getVisibility() == View.VISIBLE)
                AppConstant.collapse(detailsLayout);
        }

    }

    public void flipPanel() {
        // ADMIN logins never flip. The direction is reversed when the front is hidden, so each
        // call toggles between the faces.
        if (!UserDataPreferences.getLoginType(getActivity()).equalsIgnoreCase("ADMIN")) {
            FlipAnimation flip = new FlipAnimation(frontLayout, backLayout);

            if (frontLayout.getVisibility() == View.GONE) {
                flip.reverse();
            }

            bottomFrame.startAnimation(flip);
        }
    }

    /**
     * When logged in, this toggles the details panel open or closed. When logged out, the panel is
     * always hidden.
     */
    public void updateEligibilityView() {
        if (!UserDataPreferences.isLoggedIn(mainActivity)) {
            detailsLayout.setVisibility(View.GONE);
            AppConstant.collapse(detailsLayout);
        } else {
            if (detailsLayout.getVisibility() == View.GONE) {
                detailsLayout.setVisibility(View.VISIBLE);
                AppConstant.expand(detailsLayout);
            } else {
                AppConstant.collapse(detailsLayout);
            }
        }
    }

    public void handleCartResult(int responseCode, boolean error, String message) {
        try {
            // A 200 with error set shows the cart notice, using the server message as its title,
            // and resets the search. A non-200 shows the error dialog. A 200 without error shows
            // the server message.
            if (responseCode == 200 && error == true) {
                messageView.show("Addition to Cart does not Confirm your buy. Please add stone(s) to Confirm to Confirm.", message, 5000, 0);
                resetSearch();
            } else if (responseCode != 200) {
                AppConstant.showErrorDialog(mainActivity);
            } else if (error != true) {
                messageView.show(message, "Message", 3000, 1);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String result = requestCode + "";

        // Only result codes 1, 2 and 3 reset the search, so RESULT_OK (-1) and RESULT_CANCELED (0)
        // leave it as is.
        if (resultCode == 1 || resultCode == 2 || resultCode == 3) {
            resetSearch();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        attachActivity(activity);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            // These four boxes only refresh the filter count. The linking and colouring below do
            // not apply to them.
            case R.id.checkHeartAndArrowS:
            case R.id.checkInShow:
            case R.id.checkLetestListing:
            case R.id.checkNoBgm:
                updateFilterCount();
                break;
            default:
                // Set while this method unchecks linked boxes itself, so their own callbacks skip the linking.
                if (suppressCheckChange) {
                    suppressCheckChange = false;
                } else {
                    if (isChecked) {
                        buttonView.setTextColor(Color.WHITE);
                        // Checking 3X checks all three EX boxes. Checking the last of the three EX
                        // boxes checks 3X.
                        if (buttonView.getId() == R.id.checkboxCut3X) {
                            cutExBox.setChecked(true);
                            polishExBox.setChecked(true);
                            symmetryExBox.setChecked(true);
                        }

                        if ((buttonView.getId() == R.id.checkboxCutEX || buttonView.getId() == R.id.checkboxPolishEX || buttonView.getId() == R.id.checkboxSymmetryEX) && cutExBox.isChecked() && polishExBox.isChecked() && symmetryExBox.isChecked()) {
                            cut3XBox.setChecked(true);
                        }
                    } else {
                        buttonView.setTextColor(Color.BLACK);
                        if (buttonView.getId() == R.id.checkboxCut3X) {
                            suppressCheckChange = true;
                            cutExBox.setTextColor(Color.BLACK);
                            cutExBox.setChecked(false);
                            suppressCheckChange = true;
                            polishExBox.setTextColor(Color.BLACK);
                            polishExBox.setChecked(false);
                            suppressCheckChange = true;
                            symmetryExBox.setTextColor(Color.BLACK);
                            symmetryExBox.setChecked(false);
                        }

                        if (!suppressCheckChange && (buttonView.getId() == R.id.checkboxCutEX || buttonView.getId() == R.id.checkboxPolishEX || buttonView.getId() == R.id.checkboxSymmetryEX) && cut3XBox.isChecked()) {
                            suppressCheckChange = true;
                            cut3XBox.setTextColor(Color.BLACK);
                            cut3XBox.setChecked(false);
                        }
                    }
                }

                Log.e("cutCheckBoxList", "" + checkBoxes.size());
                int count = 0;
                // The loop starts at 1, so the first box in checkBoxes is never counted.
                for (int i = 1; i < checkBoxes.size(); i++) {
                    if (checkBoxes.get(i).isChecked()) {
                        ++count;
                    }
                }

                if (count == 0) {
                    selectedCountText.setVisibility(View.GONE);
                } else {
                    selectedCountText.setVisibility(View.VISIBLE);
                    selectedCountText.setText(count + "");
                }

                break;
        }

    }

}
