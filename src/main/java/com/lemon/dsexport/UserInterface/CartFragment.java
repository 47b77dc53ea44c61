/*
 * Shows the user's cart of stones as a paged list, keeps a live price summary of the checked rows,
 * and passes the chosen rows to the confirm, delete, compare, deal or offer actions.
 * GetTrackResult requests one page at a time and fills or appends JSON strings into cartItems and
 * checkedStates, which CartAdapter and updateSummary share by row position. updateSummary turns
 * the checked rows into selectedItems, selectedIndices, stockIds and the dealEligible and
 * canBargain flags, and onClick reads them afterwards. The fragment must be attached before
 * onCreateView, because view setup and every request use activity.
 */
package com.lemon.dsexport.UserInterface;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lemon.dsexport.Adapter.CartAdapter;
import com.lemon.dsexport.AsynkTask.PurchaseFromResultTask;
import com.lemon.dsexport.AsynkTask.RemoveFromCart;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.Model.KamUsersCustomers;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.Bookends;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.CustomMessageView;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

public class CartFragment  extends Fragment implements View.OnClickListener {
    
    /**
     * Created in onCreateView from the attached activity; the cart callbacks, updateSummary and
     * onClick show all their notices through it.
     */
    private CustomMessageView messageView;
    /**
     * Set by the scroll listener on each scroll state change; showLoadingFooter scrolls to
     * totalItemCount so the new footer comes into view.
     */
    private int totalItemCount, lastVisibleItem,

    firstVisibleItem;

    private LinearLayout headerLayout;

    private FrameLayout mainFrame, bottomFrame;
    private LinearLayout filterHeaderImgLayout;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private CartAdapter cartAdapter;
    private Bookends<CartAdapter> bookends;
    ImageView progressBar;

    /**
     * isLoading is set only by the scroll listener and cleared when a later page returns, so only
     * one extra page is requested at a time. dealEligible and canBargain are recomputed by
     * updateSummary and decide which screen backLin5 opens.
     */
    private boolean isLoading, canBargain, dealEligible;
    private AsyncTask<Void, Void, Void> currentTask;

    /**
     * page is the next page to request: it starts at 1 and grows by one only after a 200 response,
     * so (page - 1) * pageSize is how many rows have been requested so far. recordCount is the
     * total from the page-1 response.
     */
    private int recordCount, page=1, pageSize = 40;
    /**
     * These five values are filled by updateSummary from the checked rows and passed as extras to
     * DealActivity.
     */
    private int selectedPcs;
    private Double selectedCarats;
    private Double pricePerCarat;
    private Double dealPrice, discount;
    /**
     * Each entry is one row's JSON object kept as a string; a row's position in this list is its
     * key in checkedStates and selectedIndices.
     */
    private ArrayList<String> cartItems;
    /**
     * Positions of the checked rows, kept as strings; null until the first updateSummary.
     */
    private ArrayList<String> selectedIndices;

    private TextView stoneCountText,pricePerCaratText,totalCaratText,discountText,avgPriceText,totalAmountText,
            rapPriceText,otherPriceText,backDiscountText,onlineText,volumeDiscountText,filterDataText,noResultText;

    /**
     * Parsed objects of the checked rows, rebuilt on each updateSummary and sent as a string to
     * OfferActivity and DiamondCompareActivity.
     */
    private JSONArray selectedItems;
    /**
     * Comma-joined ID values of the checked rows, passed to DealActivity as stockId.
     */
    private String stockIds;
    MainActivity activity;

    SearchableSpinner clientSpinner;
    List<KamUsersCustomers> customers;
    /**
     * Holds the user's own name unless a customer is picked in clientSpinner; it is sent with
     * every page request and with purchases.
     */
    String loginUserName="";
    /**
     * Keyed by row position as a string ("0", "1", ...) and filled together with cartItems;
     * updateSummary treats each true value as a checked row.
     */
    public HashMap<String, Boolean> checkedStates;

    /**
     * Does nothing when the shared footer view or the wrapper is missing, so a page load that
     * starts early cannot fail here.
     */
    private void showLoadingFooter() {
        if(AppConstant.getLoadingFooter(activity) != null) {
            if (bookends != null) {
                bookends.addFooter(AppConstant.getLoadingFooter(activity));
                bookends.notifyDataSetChanged();
                // totalItemCount was last read by the scroll listener, so this scrolls to the slot
                // where the footer has just been added.
                recyclerView.scrollToPosition(totalItemCount);
            }
        }
    }

    private void hideLoadingFooter() {
        if(AppConstant.getLoadingFooter(activity) != null) {
            if (bookends != null) {
                bookends.removeFooter(AppConstant.getLoadingFooter(activity));
                bookends.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rounds half up to two places and returns the text, e.g. 3395.705 becomes "3395.71". On null
     * input, or on a NaN or infinite value, BigDecimal throws, the catch logs it and null is
     * returned; callers that parse the result then throw into their own catch.
     */
    private String formatAmount(Double amount) {
        String value=null;
        try {
            value = String.valueOf(BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_HALF_UP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Starts over from page 1 after a purchase, delete, deal or offer. The list and the check map
     * are emptied first so the page-1 response replaces them, and the summary is reset at once to
     * its zero state because nothing is checked.
     */
    private void reloadCarts() {
        cartItems.clear();
        checkedStates.clear();
        page=1;

        if(AppConstant.isNetworkAvailable(activity)) {
            new GetTrackResult().execute();
        } else {
            AppConstant.showNoInternetMessage(activity);

            // cartItems was just cleared, so this branch always hides the list.
            if(cartItems.size()==0) {
                recyclerView.setVisibility(View.GONE);
                noResultText.setVisibility(View.VISIBLE);
            }
        }

        updateSummary(false);
    }

    /**
     * activity keeps its old value when the host is not a MainActivity.
     */
    protected void attachActivity(Context context) {
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    /**
     * Looks up and wires every view, wraps the adapter over cartItems in Bookends so a loading
     * footer can be added, and sets up paging on scroll; it reads activity, so attach must have
     * happened first.
     */
    private void initViews(View view) {
        
        bottomFrame = (FrameLayout) view.findViewById(R.id.frameBottom);
        LinearLayout frontLayout = (LinearLayout) view.findViewById(R.id.layoutFront);
        frontLayout.setVisibility(View.GONE);
        LinearLayout backLayout = (LinearLayout) view.findViewById(R.id.layoutBack);
        // For the ADMIN role the bottom action bar is hidden, so none of the backLin actions can
        // be reached.
        if (UserDataPreferences.getRoleName(getActivity()).equalsIgnoreCase("ADMIN"))
            backLayout.setVisibility(View.GONE);
        else
            backLayout.setVisibility(View.VISIBLE);
        headerLayout = (LinearLayout) view.findViewById(R.id.layoutHeader);
        filterHeaderImgLayout = (LinearLayout) view.findViewById(R.id.filterHeaderImgLayout);
        stoneCountText = (TextView)view.findViewById(R.id.txtNoOfStone);
        pricePerCaratText = (TextView)view.findViewById(R.id.txtPricePerCarat);
        totalCaratText = (TextView)view.findViewById(R.id.txtTotalCarat);
        discountText = (TextView)view.findViewById(R.id.txtDiscount);
        avgPriceText = (TextView)view.findViewById(R.id.txtAvgPrice);
        totalAmountText = (TextView)view.findViewById(R.id.txtTotalAmount);
        rapPriceText = (TextView)view.findViewById(R.id.txtRapPrice);
        otherPriceText = (TextView)view.findViewById(R.id.txtOtherPrice);
        backDiscountText = (TextView)view.findViewById(R.id.txtBackDisc);
        onlineText = (TextView)view.findViewById(R.id.txtOnline);
        volumeDiscountText = (TextView)view.findViewById(R.id.txtVolumeDisc);
        filterDataText = (TextView) view.findViewById(R.id.filterData);
        filterDataText.setText("In Cart");
        mainFrame=(FrameLayout)view.findViewById(R.id.frameLayoutMain);

        recyclerView = (RecyclerView) view.findViewById(R.id.diamondRecyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        progressBar=(ImageView)view.findViewById(R.id.progressBarr);
        Glide.with(activity).load(Uri.parse("file:///android_asset/loading_pd.gif")).into(progressBar);
        noResultText = (TextView) view.findViewById(R.id.txtNoResult);
        noResultText.setText("No Result found.\nTap here to retry");

        // cartItems is created here and handed to CartAdapter; later loads change this same list
        // in place instead of replacing it, so the adapter always sees the current rows.
        cartItems=new ArrayList<>();
        cartAdapter=new CartAdapter(cartItems, activity,this);
        bookends=new Bookends<CartAdapter>(cartAdapter);
        recyclerView.setAdapter(bookends);

        noResultText.setOnClickListener(this);

        LinearLayout backLin1 = (LinearLayout) view.findViewById(R.id.backLin1);
        LinearLayout backLin2 = (LinearLayout) view.findViewById(R.id.backLin2);
        LinearLayout backLin3 = (LinearLayout) view.findViewById(R.id.backLin3);
        LinearLayout backLin4 = (LinearLayout) view.findViewById(R.id.backLin4);
        LinearLayout backLin5 = (LinearLayout) view.findViewById(R.id.backLin5);
        LinearLayout backLin6 = (LinearLayout) view.findViewById(R.id.backLin6);
        LinearLayout backLin7 = (LinearLayout) view.findViewById(R.id.backLin7);
        LinearLayout backLin8 = (LinearLayout) view.findViewById(R.id.backLin8);
        LinearLayout backLin10 = (LinearLayout) view.findViewById(R.id.backLin10);

        // The second action slot is relabelled as Delete, and onClick handles backLin2 as a
        // delete.
        ImageView backImag2 = (ImageView)view.findViewById(R.id.backImag2);
        backImag2.setImageResource(R.drawable.icon_delete);
        TextView txtBack2 = (TextView) view.findViewById(R.id.txtBack2);
        txtBack2.setText("Delete");

        backLin1.setOnClickListener(this);
        backLin2.setOnClickListener(this);
        backLin4.setOnClickListener(this);
        backLin5.setOnClickListener(this);
        backLin6.setOnClickListener(this);
        backLin7.setOnClickListener(this);
        backLin8.setOnClickListener(this);
        backLin10.setOnClickListener(this);

        // Hidden slots do nothing: backLin3 has no listener, and 6, 7, 8 and 10 have listeners but
        // no case in onClick.
        backLin3.setVisibility(View.GONE);
        backLin6.setVisibility(View.GONE);
        backLin7.setVisibility(View.GONE);
        backLin8.setVisibility(View.GONE);
        backLin10.setVisibility(View.GONE);

        filterHeaderImgLayout.setOnClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // firstVisibleItem holds the number of attached children and lastVisibleItem the
                // first visible position, so their sum reaches totalItemCount once the last row is
                // on screen.
                firstVisibleItem = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                // load the next page once the end of the list is reached and more records remain
                if (!(firstVisibleItem + lastVisibleItem >= totalItemCount && recordCount > (page - 1) * pageSize && !isLoading)) {
                    return;
                }

                // With recordCount 95 and pageSize 40, after two pages page is 3 and 95 > 80
                // allows a third load. After it page is 4, and 95 > 120 stops further loads.
                if(AppConstant.isNetworkAvailable(activity)) {
                    isLoading = true;

                    // A load still running is cancelled first, so two pages are never appended at
                    // once.
                    if(currentTask != null) {
                        currentTask.cancel(true);
                    }

                    currentTask = new GetTrackResult().execute();

                } else {
                    AppConstant.showNoInternetMessage(activity);
                }
            }
        });
        clientSpinner = (SearchableSpinner) view.findViewById(R.id.spClient);
        clientSpinner.setVisibility(View.GONE);
        clientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is taken as the user's own entry, so list position p maps to
                // customers[p - 1], and that customer's key becomes loginUserName for later
                // requests.
                if(position>0)
                    loginUserName = customers.get(position-1).getKey();
                else
                    loginUserName = UserDataPreferences.getUserName(getActivity());
                ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // customers starts empty here, and the spinner was hidden above.
        customers = new ArrayList<>();
        List<String> brokerList = new ArrayList<String>();
    }

    /**
     * Rebuilds the selection from checkedStates and recomputes every summary figure. Passing true
     * for flip lets the header open on the first check. Everything runs inside one try, so a JSON
     * or parse failure ends the update with only the texts set so far.
     */
    public void updateSummary(boolean flip) {

        try {
            selectedItems = new JSONArray();
            selectedIndices = new ArrayList<>();
            selectedIndices.clear();
            stockIds = "";

            // Walks keys "0" to size - 1, so the keys must be contiguous positions; a missing key
            // unboxes null and throws into the outer catch.
            for (int i = 0; i < checkedStates.size(); i++)
            {
                if (checkedStates.get(String.valueOf(i)))
                {
                    selectedIndices.add(i + "");
                }
            }

            // With nothing checked every figure shows zero and the header closes. dealEligible and
            // canBargain keep their earlier values, but the empty selectedItems makes backLin5
            // stop before it reads them.
            if(selectedIndices.size() == 0) {

                stoneCountText.setText("0");
                totalCaratText.setText("0.00");
                avgPriceText.setText("0.00");
                rapPriceText.setText("0.00");
                otherPriceText.setText("0.00");
                backDiscountText.setText("0.00");
                onlineText.setText("0.00");
                volumeDiscountText.setText("0.00");
                pricePerCaratText.setText("0.00");
                totalAmountText.setText("0.00");
                discountText.setText("0.00 %");

                if(headerLayout.getVisibility() == View.VISIBLE)
                    AppConstant.collapse(headerLayout);
            }
            else {
                // Opens the header only on the first checked row of a flip, so later checks do not
                // reopen a header the user closed.
                if(headerLayout.getVisibility() == View.GONE && flip && selectedIndices.size() == 1) {
                    headerLayout.setVisibility(View.VISIBLE);
                    AppConstant.expand(headerLayout);
                }

                // rp sums rap price times carats, oPrice sums the row price times carats, and cts
                // sums carats; each term is rounded half even to two places, so 0.125 ct counts as
                // 0.12.
                double rp=0,oPrice=0,cts=0;

                for(int i=0; i<selectedIndices.size(); i++) {

                    try {

                        JSONObject obj = new JSONObject(cartItems.get(Integer.parseInt(selectedIndices.get(i))));
                        selectedItems.put(obj);

                        stockIds += (obj.has("ID") && !obj.isNull("ID")? obj.getString("ID")  : "") + ",";

                        // The status is read for the first row, and after that only while
                        // dealEligible stays true. Once a row has an empty, In show or In
                        // discussion status, both flags are false and later rows are not read
                        // again. At i == 0 the flags are always reset, so values from an earlier
                        // call never carry over.
                        if(i == 0 || dealEligible) {

                            final String status = (obj.has("availablestatus") && !obj.isNull("availablestatus")? obj.getString("availablestatus") : "");

                            if(status.equals("") || status.equalsIgnoreCase("In show") || status.equalsIgnoreCase("In discussion")) {
                                canBargain = dealEligible = false;
                            }
                            else {
                                dealEligible = true;

                                // canBargain ends up following the last checked row whose status
                                // was read.
                                canBargain = (obj.has("CanBargain") && !obj.isNull("CanBargain") && obj.getBoolean("CanBargain"));
                            }
                        }

                        double totalCarat = (obj.has("size") && !obj.isNull("size")? (double)obj.getDouble("size"):0);
                        double rapPricePerCarat = (obj.has("rapnetcaratprice") && !obj.isNull("rapnetcaratprice")? (double)obj.getDouble("rapnetcaratprice"):0);
                        double finalPrice = (obj.has("C_rapnetprice") && !obj.isNull("C_rapnetprice")? (double)obj.getDouble("C_rapnetprice"):0);

                        // The rounded BigDecimal is turned back into a double through its text
                        // form.
                        cts += Double.valueOf(String.valueOf(BigDecimal.valueOf(totalCarat).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
                        rp += Double.valueOf(String.valueOf(BigDecimal.valueOf(rapPricePerCarat * totalCarat).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
                        oPrice += Double.valueOf(String.valueOf(BigDecimal.valueOf(finalPrice * (totalCarat)).setScale(2, BigDecimal.ROUND_HALF_EVEN)));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Drops the comma added after each ID. A row without ID still adds an empty entry,
                // e.g. "12,,15".
                if(!stockIds.equals(""))
                    stockIds = stockIds.substring(0, stockIds.length() - 1);

                // Overall discount in percent of the row price against the rap price: rp 10000 and
                // oPrice 7000 give 70 - 100 = -30.00.
                double disc = Double.valueOf(formatAmount(((oPrice / rp) * 100) - 100));

                // The stored percentages are rounded to two places before use.
                final double onlineDisc = Double.valueOf(formatAmount(UserDataPreferences.getOnlineDiscount(activity)));
                final double cashDisc = Double.valueOf(formatAmount(UserDataPreferences.getCashDiscount(activity)));
                final double customerDisc = Double.valueOf(formatAmount(UserDataPreferences.getCustomerDiscount(activity)));

                stoneCountText.setText("" + selectedIndices.size());
                totalCaratText.setText(formatAmount(cts));
                // Both the average text and the rap text show the rap price per carat, rp / cts.
                AppConstant.setPriceText(activity, avgPriceText, (rp / cts));
                AppConstant.setPriceText(activity, rapPriceText, (rp / cts));
                // Price per carat after the overall discount: with rp 10000, disc -30 and cts 2,
                // dp = 10000 * 70 / 200 = 3500.
                double dp = Double.valueOf(rp) * (100 + Double.valueOf(disc)) / (100 * cts);

                // Kept for the DealActivity extras that onClick sends.
                selectedPcs = selectedIndices.size();
                selectedCarats = cts;
                pricePerCarat = (rp / cts);
                dealPrice = new Double(dp);
                discount = new Double(disc);

                AppConstant.setPriceText(activity, otherPriceText, dp);
                backDiscountText.setText(formatAmount(disc));
                onlineText.setText(formatAmount(onlineDisc));

                // The online and cash percentages are applied one after another as multipliers:
                // with dp 3500, online -2 and cash -1, 3500 * 0.98 = 3430, then * 0.99 = 3395.70.
                dp = ((dp * (100 + onlineDisc) / 100) * (100 + cashDisc) / 100);

                // The customer percentage is applied only when it is zero or negative; a positive
                // value leaves dp unchanged.
                if(customerDisc <= 0) {
                    dp = (dp * (100 + customerDisc) / 100);
                }

                // Volume tiers are matched against past purchases plus this selection's total, dp
                // * cts.
                double minAmt = UserDataPreferences.getPastPurchaseDiscount(activity) + (dp * cts);
                // pastRange[0] is shown as the extra percent and pastRange[1] as the amount
                // needed; null means no message.
                Double[] pastRange = UserDataPreferences.getVolumeDiscountRange(activity, minAmt);
                if(pastRange != null) {
                    String message;
                    if(UserDataPreferences.isIndianCurrency(activity)) {
                        // For Indian currency the threshold is multiplied by getDollarValue and
                        // shown with the rupee sign; otherwise it is shown in dollars.
                        message = "You will be eligible for an extra " + formatAmount(pastRange[0]) + "% discount, if your minimum amount is equal or greater than \u20B9"+formatAmount(Double.valueOf(formatAmount(pastRange[1]))*(UserDataPreferences.getDollarValue(activity)));
                    }
                    else {
                        message = "You will be eligible for an extra " + formatAmount(pastRange[0]) + "% discount, if your minimum amount is equal or greater than $"+formatAmount(pastRange[1]);
                    }
                    messageView.showMessage(message, "Message", 5000, 2);
                }

                // The volume percent is negated so that it lowers the price: a tier of 1.5 gives
                // extraDisc -1.5, and then dp * 98.5 / 100.
                double extraDisc = -(Double.valueOf(formatAmount(UserDataPreferences.getVolumeDiscountPercent(activity, (dp * cts) + UserDataPreferences.getPastPurchaseDiscount(activity)))));

                volumeDiscountText.setText(formatAmount(extraDisc));

                dp =  (dp * (100 + extraDisc) / 100);

                AppConstant.setPriceText(activity, pricePerCaratText, Double.valueOf(formatAmount(dp)));
                AppConstant.setPriceText(activity, totalAmountText, dp * cts);
                // Final discount against rap after every step: dp 3000, cts 2 and rp 10000 give
                // 100 * 6000 / 10000 - 100 = -40.00 %.
                discountText.setText((formatAmount(100 * dp * cts / rp  - 100)) + " %");

                // A selection that passed the status check stays a deal only if it meets all three
                // system minimums: carats, stone count, and total amount at the rounded price per
                // carat.
                if(dealEligible) {
                    dealEligible = (UserDataPreferences.getSysConfigValue(activity, "MinCaratForDiscussion") <= cts
                            && UserDataPreferences.getSysConfigValue(activity, "MinStoneForDiscussion") <= selectedIndices.size()
                            && UserDataPreferences.getSysConfigValue(activity, "TotalminAmountForDeal") <= (Double.valueOf(formatAmount(dp)) * cts));
                    // When it misses them, bargaining stays allowed only if it already was and the
                    // carat minimum alone is met. A deal never also bargains, so backLin5 always
                    // has a single path.
                    if(!dealEligible) {
                        if (canBargain && UserDataPreferences.getSysConfigValue(activity, "MinCaratForDiscussion") <= cts) {
                            canBargain = true;
                        } else {
                            canBargain = false;
                        }
                    }
                    else
                        canBargain = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the summary header; a call opens it only when the header is GONE at that moment.
     */
    public void toggleFilterHeader() {

        if(headerLayout.getVisibility() == View.GONE) {
            headerLayout.setVisibility(View.VISIBLE);
            AppConstant.expand(headerLayout);
        }
        else {
            AppConstant.collapse(headerLayout);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 4 and 5 match the ones backLin5 uses for OfferActivity and DealActivity, so the
        // cart reloads when either screen returns with them.
        if(resultCode == 4 || resultCode == 5) {
            reloadCarts();
        }
    }

    /**
     * Callback for the cart tasks, which are given this fragment. Success shows the message with
     * no title and reloads the cart, a non-200 status shows the server error, and a 200 with a
     * false result shows the message as a warning.
     */
    public void showCartResult(int statusCode, boolean result, String message) {

        try {

            if (statusCode == 200 && result) {
                messageView.showMessage("", message, 5000, 0);
                reloadCarts();
            } else if (statusCode != 200) {
                AppConstant.showServerError(activity);
            } else if (!result) {
                messageView.showMessage("", message, 3000, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same branching as showCartResult; only the titles differ. Success is titled "Success", and
     * on failure the message is the title with "Message" as the body.
     */
    public void showCartResultTitled(int statusCode, boolean result, String message) {

        try {

            if (statusCode == 200 && result) {
                messageView.showMessage("Success", message, 5000, 0);
                reloadCarts();
            } else if (statusCode != 200) {
                AppConstant.showServerError(activity);
            } else if (!result) {
                messageView.showMessage(message, "Message", 3000, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets activity before onCreateView needs it.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachActivity(context);
    }

    // devices below API 23 only call the Activity overload
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The version guard stops attachActivity from running a second time on newer devices,
        // where the Context overload has already run.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            attachActivity(activity);
        }
    }

    /**
     * Each handler reads selectedItems, selectedIndices, stockIds and the flags as updateSummary
     * last left them, so the summary must be current when a button is tapped.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.backLin5:

                // selectedItems is null before the first updateSummary and empty when nothing is
                // checked.
                if(selectedItems == null) {
                    messageView.showMessage("Please select minimum one cart", "Message", 3000, 1);
                }
                else if(selectedItems.length() == 0) {
                    messageView.showMessage("Please select minimum one cart", "Message", 3000, 1);
                }
                else if(dealEligible) {

                    // The deal path stores result code 5 with setResultCode and also starts with
                    // request code 5, which onActivityResult reloads on.
                    Intent dealIntent = new Intent(activity, DealActivity.class);
                    dealIntent.putExtra("dealPcs", selectedPcs);
                    dealIntent.putExtra("dealCts", selectedCarats);
                    dealIntent.putExtra("dealRapPrice", pricePerCarat);
                    dealIntent.putExtra("dealDiscount", discount);
                    dealIntent.putExtra("dealPrice", dealPrice);
                    dealIntent.putExtra("stockId", stockIds);
                    UserDataPreferences.setResultCode(activity, 5);
                    activity.startActivityForResult(dealIntent, 5);
                }
                else if(canBargain) {

                    // The offer path passes every selected row as one JSON string and uses code 4.
                    Intent offerIntent = new Intent(activity, OfferActivity.class);
                    offerIntent.putExtra("data", selectedItems.toString());
                    UserDataPreferences.setResultCode(activity, 4);
                    activity.startActivityForResult(offerIntent, 4);
                }
                else {
                    messageView.showMessage("Some of the selected stone(s) those are on Under offer/In show, so please select only available stone(s).", "Message", 6000, 1);
                }

                break;

            case R.id.backLin1:

                // Blocks only while the customer spinner is shown and the pick is still the user's
                // own name; initViews hides the spinner.
                if (clientSpinner.getVisibility() == View.VISIBLE && loginUserName.equalsIgnoreCase(UserDataPreferences.getUserName(activity))) {
                    Toast.makeText(activity, "Select Customer", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(selectedIndices == null) {
                    messageView.showMessage("Please select minimum one cart for confirmation", "Message", 3000, 1);
                }
                else if(selectedIndices.size() == 0) {
                    messageView.showMessage("Please select minimum one cart for confirmation", "Message", 3000, 1);
                }
                else {

                    if (AppConstant.isNetworkAvailable(activity)) {
                        // The purchase is built in the OK handler, so nothing is sent until the
                        // user confirms.
                        AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle("Confirm").setMessage("Are You Sure, You Want To Confirm This stone(s)?").setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // Stops at the first In show row and sends nothing. Other
                                // statuses, In discussion included, pass through.
                                boolean avail = false;
                                String cartIds = "";

                                for (int i = 0; i < selectedIndices.size(); i++) {
                                    try {
                                        JSONObject obj = new JSONObject(cartItems.get(Integer.parseInt(selectedIndices.get(i))));

                                        final String status = (obj.has("availablestatus") && !obj.isNull("availablestatus")? obj.getString("availablestatus") : "");
                                        if(status.equalsIgnoreCase("In show")) {
                                            avail = true;
                                            break;
                                        }
                                        else {
                                            // The separator goes before every id except the first,
                                            // so "7" becomes "7,9"; a row that fails to parse or
                                            // lacks cartid is skipped by the catch.
                                            cartIds += cartIds.equals("")? obj.getString("cartid") : "," + obj.getString("cartid");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if(avail) {
                                    messageView.showMessage("Some of the selected stone(s) those are on In show, so please select only available stone(s).", "You can't add data for confirmation.", 5000, 1);
                                }
                                else {
                                    // The task gets this fragment so it can report its result
                                    // back.
                                    new PurchaseFromResultTask(activity, cartIds,loginUserName, CartFragment.this).execute();
                                }
                            }
                        }).setCancelable(true).show();
                    } else {
                        AppConstant.showNoInternetMessage(activity);
                    }
                }

                break;

            case R.id.backLin2:

                if(selectedIndices == null) {
                    messageView.showMessage("Please select minimum one cart", "Message", 3000, 1);
                }
                else if(selectedIndices.size() == 0) {
                    messageView.showMessage("Please select minimum one cart", "Message", 3000, 1);
                }
                else {

                    if (AppConstant.isNetworkAvailable(activity)) {
                        AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle("Delete").setMessage("Are you sure want to delete?").setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                int pts = selectedIndices.size();
                                String cartIds = "";

                                // Every selected row's cartid is collected with no status check; a
                                // row that fails to parse or lacks cartid is skipped by the catch.
                                for (int i = 0; i < selectedIndices.size(); i++) {
                                    try {
                                        JSONObject obj = new JSONObject(cartItems.get(Integer.parseInt(selectedIndices.get(i))));
                                        cartIds += cartIds.equals("")? obj.getString("cartid") : "," + obj.getString("cartid");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // RemoveFromCart also gets this fragment so it can report back.
                                new RemoveFromCart(activity, cartIds, CartFragment.this).execute();
                            }
                        }).setCancelable(true).show();
                    } else {
                        AppConstant.showNoInternetMessage(activity);
                    }
                }

                break;

            case R.id.backLin4:

                // Comparison needs at least two selected rows; a null or one-row selection shows
                // the same notice.
                if(selectedItems == null) {
                    messageView.showMessage("At Least two Items are required for comparison.", "Message", 3000, 1);
                }
                else if(selectedItems.length() > 1) {
                    Intent svIntent = new Intent(getActivity(), DiamondCompareActivity.class);
                    svIntent.putExtra("data", selectedItems.toString());
                    getActivity().startActivity(svIntent);
                }
                else {
                    messageView.showMessage("At Least two Items are required for comparison.", "Message", 3000, 1);
                }

                break;

            case R.id.filterHeaderImgLayout:

                toggleFilterHeader();

                break;

            case R.id.txtNoResult:

                // The retry asks for page 1 again without clearing cartItems; the page-1 response
                // goes through fillList.
                page=1;

                if(AppConstant.isNetworkAvailable(activity)) {
                    currentTask = new GetTrackResult().execute();
                } else {
                    AppConstant.showNoInternetMessage(activity);

                    if(cartItems.size()==0) {
                        recyclerView.setVisibility(View.GONE);
                        noResultText.setVisibility(View.VISIBLE);
                    }
                }

                break;
        }
    }

    /**
     * All four items must already be in the menu, because findItem returns null for a missing id
     * and the call would then throw.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.itemRemove).setVisible(false);
        menu.findItem(R.id.itemDelete).setVisible(false);
        menu.findItem(R.id.itemSearch).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        View rootView = null;

        // Inflates with PollsTheme applied over activity, so activity must already be set here.
        ContextThemeWrapper ctw = new ContextThemeWrapper(activity, R.style.PollsTheme);
        LayoutInflater localInflater = inflater.cloneInContext(ctw);
        rootView = localInflater.inflate(R.layout.diamond_fragment, container, false);

        // checkedStates and messageView are created before initViews and the first load, because
        // the adapter, updateSummary and onPostExecute use them.
        checkedStates = new HashMap<>();
        messageView = new CustomMessageView(activity);
        initViews(rootView);
        String userType = UserDataPreferences.getUserType(getActivity());
        // loginUserName is set before the first request, because the request query includes it.
        loginUserName = UserDataPreferences.getUserName(getActivity());
        if(AppConstant.isNetworkAvailable(activity)) {
            // The first load runs on the thread pool executor; every later load uses execute().
            currentTask = new GetTrackResult().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AppConstant.showNoInternetMessage(activity);

            if(cartItems.size()==0) {
                recyclerView.setVisibility(View.GONE);
                noResultText.setVisibility(View.VISIBLE);
            }
        }
        return rootView;
    }

    /**
     * One page request. onPreExecute shows loading, doInBackground posts on a background thread
     * and keeps the status and rows, and onPostExecute merges the rows on the main thread and
     * advances page. page, pageSize and loginUserName are read from the fragment when the task
     * runs.
     */
    public class GetTrackResult extends AsyncTask<Void, Void, Void> {

        private int statusCode;
        private JSONArray rows;

        @Override
        protected Void doInBackground(Void... voids) {

            JSONParser jsonParser= new JSONParser(activity);

            try {

                JSONStringer jsonStringer = new JSONStringer()
                        .object()
                        .key("SearchUserName").value(UserDataPreferences.getUserName(activity))
                        .endObject();

                // The body carries only SearchUserName. The credentials, page, page size and
                // loginUserName go in the query, and each text value is passed through Uri.encode.
                String[] response = jsonParser.makePostRequest("https://shop.example/WServices/GenerelService.svc/GetCartResult?userName="+ Uri.encode(UserDataPreferences.getUserName(getContext()))+"&password="+Uri.encode(UserDataPreferences.getPassword(getContext()))+"&page="+page+"&rows="+pageSize+"&loginUserName="+Uri.encode(loginUserName), jsonStringer.toString());

                // response[0] is the status and response[1] the body. Any exception leaves
                // statusCode at 0 and rows null, and onPostExecute treats that as a failed load.
                statusCode = Integer.valueOf(response[0]);

                if (statusCode == 200) {
                    JSONObject obj = new JSONObject(response[1]);

                    // recordCount is taken only from the page-1 response; later pages keep it.
                    if (Integer.parseInt(obj.getString("page")) == 1) {
                        recordCount = Integer.parseInt(obj.getString("records"));
                    }

                    rows = obj.getJSONArray("rows");
                }

            }catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {

                // A page-1 load uses the full progress image. Later pages use the footer and clear
                // isLoading before the status check, so a failed later page does not block further
                // scroll loads.
                if (page == 1) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    isLoading = false;
                    hideLoadingFooter();
                }

                if (statusCode == 200) {

                    // A 200 response without rows still advances page.
                    if (rows != null) {
                        if (page == 1) {
                            AppConstant.fillList(rows, cartItems, checkedStates);
                        } else {
                            AppConstant.appendList(rows, cartItems, checkedStates);
                        }
                    }

                    // page advances only on 200, so a failed request retries the same page.
                    page++;

                    if (cartItems.size() > 0) {
                        noResultText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        updateSummary(false);
                        bookends.notifyDataSetChanged();

                        // page is 2 right after the first page loads, so the header opens once on
                        // the first load.
                        if(page == 2 && headerLayout.getVisibility() == View.GONE)
                            AppConstant.expand(headerLayout);
                    } else {
                        noResultText.setVisibility(View.VISIBLE);
                    }

                } else {

                    // A failed page-1 load clears the list and shows the retry text; a failed
                    // later page leaves the rows already shown.
                    if (page == 1) {
                        cartItems.clear();
                        recyclerView.setVisibility(View.GONE);
                        noResultText.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Page 1 hides the list behind the progress image; later pages keep the list and add
            // the footer.
            if (page == 1) {
                progressBar.setVisibility(View.VISIBLE);
                noResultText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                showLoadingFooter();
            }

        }
    }

}
