/*
 * Shows the signed-in user's tracked diamonds as a paged list, with a running price summary for
 * the rows the user checks. GetTrackResult posts to the watch-list service for one page of
 * pageSize rows at a time. Page 1 is requested from onCreateView, reloadData or the retry text,
 * and later pages from the scroll listener. Each row is kept as a JSON string in trackItems, and
 * selectionStates maps its position, as a string, to whether it is checked. updateSelectionSummary
 * turns the checked rows into totals, discounts and the deal and bargain flags. The bottom action
 * buttons in onClick then read those values to confirm, delete, compare, or open a deal or offer.
 */
package com.lemon.dsexport.UserInterface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lemon.dsexport.Adapter.TrackAdapter;
import com.lemon.dsexport.AsynkTask.PurchaseFromResultTask;
import com.lemon.dsexport.AsynkTask.RemoveFromFromTrack;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.Bookends;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.CustomMessageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Must be attached to a MainActivity before its view is created, because onAttach casts the host
 * and initViews uses it for the list, image loading and messages.
 */
public class TrackFragment extends Fragment implements View.OnClickListener {
    private TextView titleText, noResultText,noOfStonesText,totalCaratText,avgPriceText,rapPriceText,otherPriceText,
            backDiscountText,onlineText,volumeDiscountText,pricePerCaratText,totalAmountText,discountText;
    private LinearLayout headerLayout,filterHeaderLayout;
    /**
     * Keyed by list position as a decimal string ("0", "1", ...). updateSelectionSummary reads
     * keys 0 to size-1, so the keys are expected to match trackItems indexes. The map is passed
     * with trackItems to AppConstant fillList and appendList when pages arrive.
     */
    public HashMap<String, Boolean> selectionStates;
    private FrameLayout bottomFrame,mainFrame;
    /**
     * Checked rows as JSON objects, rebuilt by every updateSelectionSummary call. It stays null
     * until the first call, which the compare and deal buttons check for.
     */
    private JSONArray selectedJson;
    private CustomMessageView messageView;
    /**
     * trackItems holds one JSON string per row in list order. selectedPositions holds the checked
     * indexes as strings and is null until updateSelectionSummary first runs.
     */
    private ArrayList<String> trackItems,selectedPositions;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private TrackAdapter adapter;
    private Bookends<TrackAdapter> bookends;
    private MainActivity activity;
    /**
     * currentPage is the next page to request and advances only after a 200 reply, so (currentPage
     * - 1) * pageSize is how many rows have been asked for so far. totalRecords is taken from the
     * page 1 reply only.
     */
    private int pageSize = 40;
    private int currentPage = 1;
    private int totalRecords;
    ImageView progressBar;
    private int childCount, itemCount, firstVisiblePosition;
    /**
     * Set only by the scroll listener and cleared in onPostExecute for pages after the first, so a
     * second scroll cannot start another page load while one is running.
     */
    private boolean isLoading;
    private AsyncTask<Void, Void, Void> loadTask;
    /**
     * Deal figures from the last summary, taken before the online, cash and volume discounts are
     * applied, and sent to DealActivity by backLin5.
     */
    private Double dealCarats, dealRapPrice, dealDiscount, dealPrice;
    private int dealPcs;
    /**
     * Comma-separated ID values of the checked rows, with no trailing comma.
     */
    private String stockIds;
    /**
     * Set by updateSelectionSummary. In backLin5, dealAvailable opens DealActivity; failing that,
     * canBargain opens OfferActivity; otherwise a message is shown.
     */
    private boolean dealAvailable, canBargain;

    private void initViews(View view) {
        bottomFrame = (FrameLayout) view.findViewById(R.id.frameBottom);
        ((LinearLayout) view.findViewById(R.id.layoutFront)).setVisibility(View.GONE);
        LinearLayout backLinLayout = (LinearLayout) view.findViewById(R.id.layoutBack);
        // The back action bar is shown to every user type except ADMIN, compared
        // case-insensitively.
        if (!UserDataPreferences.getUserType(getActivity()).equalsIgnoreCase("ADMIN")) {
            backLinLayout.setVisibility(View.VISIBLE);
        } else {
            backLinLayout.setVisibility(View.GONE);
        }
        filterHeaderLayout = (LinearLayout) view.findViewById(R.id.filterHeaderImgLayout);
        headerLayout = (LinearLayout) view.findViewById(R.id.layoutHeader);
        noOfStonesText = (TextView) view.findViewById(R.id.txtNoOfStone);
        pricePerCaratText = (TextView) view.findViewById(R.id.txtPricePerCarat);
        totalCaratText = (TextView) view.findViewById(R.id.txtTotalCarat);
        discountText = (TextView) view.findViewById(R.id.txtDiscount);
        avgPriceText = (TextView) view.findViewById(R.id.txtAvgPrice);
        totalAmountText = (TextView) view.findViewById(R.id.txtTotalAmount);
        rapPriceText = (TextView) view.findViewById(R.id.txtRapPrice);
        otherPriceText = (TextView) view.findViewById(R.id.txtOtherPrice);
        backDiscountText = (TextView) view.findViewById(R.id.txtBackDisc);
        onlineText = (TextView) view.findViewById(R.id.txtOnline);
        volumeDiscountText = (TextView) view.findViewById(R.id.txtVolumeDisc);
        titleText = (TextView) view.findViewById(R.id.filterData);
        titleText.setText("Tracked Diamonds");
        mainFrame = (FrameLayout) view.findViewById(R.id.frameLayoutMain);
        recyclerView = (RecyclerView) view.findViewById(R.id.diamondRecyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        progressBar = (ImageView) view.findViewById(R.id.progressBarr);
        // Glide loads the animated loading image from the app's assets into the full-screen
        // loader.
        Glide.with(activity).load(Uri.parse("file:///android_asset/loading_dh.gif")).into(progressBar);
        noResultText = (TextView) view.findViewById(R.id.txtNoResult);
        noResultText.setText("No Result found.\nTap here to retry");
        trackItems = new ArrayList<>();
        // The adapter shares the trackItems list with this fragment, so changes to the list appear
        // only after bookends.notifyDataSetChanged. Bookends wraps the adapter so the loading
        // footer can be added and removed.
        adapter = new TrackAdapter(trackItems, activity,this);
        bookends = new Bookends<>(adapter);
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
        // The view with id backLin10 is held in the variable backLin9 and is hidden below.
        LinearLayout backLin9 = (LinearLayout) view.findViewById(R.id.backLin10);
        ImageView backImg3 = (ImageView) view.findViewById(R.id.backImag3);
        // The third action is relabelled Delete. Its click handler starts RemoveFromFromTrack with
        // the checked cart ids.
        backImg3.setImageResource(R.drawable.icon_delete);
        TextView backBack3 = (TextView) view.findViewById(R.id.backBack3);
        backBack3.setText("Delete");
        backLin1.setOnClickListener(this);
        backLin3.setOnClickListener(this);
        backLin4.setOnClickListener(this);
        backLin5.setOnClickListener(this);
        backLin6.setOnClickListener(this);
        backLin7.setOnClickListener(this);
        backLin8.setOnClickListener(this);
        backLin9.setOnClickListener(this);
        // backLin2 gets no click listener, and it is hidden along with backLin6 to backLin8 and
        // backLin10. Only confirm, delete, compare and deal/offer stay visible.
        backLin2.setVisibility(View.GONE);
        backLin6.setVisibility(View.GONE);
        backLin7.setVisibility(View.GONE);
        backLin8.setVisibility(View.GONE);
        backLin9.setVisibility(View.GONE);
        filterHeaderLayout.setOnClickListener(this);
        // Loads the next page when the end of the list is reached
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                childCount = layoutManager.getChildCount();
                itemCount = layoutManager.getItemCount();
                firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                // Loads more only when the last item is on screen, rows remain on the server and
                // no page load is running. Example: 8 children from position 32 with 40 items
                // gives 8 + 32 = 40 >= 40. With totalRecords 95 and currentPage 2, 95 > 40, so
                // page 2 is fetched.
                if ((childCount + firstVisiblePosition) >= itemCount &&
                        totalRecords > (currentPage - 1) * pageSize &&
                        !isLoading) {

                    if (AppConstant.isNetworkAvailable(activity)) {
                        isLoading = true;

                        // An earlier task still held in loadTask is cancelled before the new page
                        // load starts.
                        if (loadTask != null) {
                            loadTask.cancel(true);

                        }

                        loadTask = new GetTrackResult().execute();

                    } else {
                        // isLoading stays false on this path, so the next scroll tries again.
                        AppConstant.showNoInternetMessage(activity);
                    }
                }
            }
        });
    }


    /**
     * Adds the loading footer and scrolls to itemCount, the item count last read by the scroll
     * listener, to bring the footer into view. Nothing happens when AppConstant returns no footer
     * view.
     */
    private void showLoadingFooter() {
        if (AppConstant.getLoadingFooter(activity) != null) {
            if (bookends != null) {
                bookends.addFooter(AppConstant.getLoadingFooter(activity));
                bookends.notifyDataSetChanged();
                recyclerView.scrollToPosition(itemCount);
            }
        }
    }


    /**
     * Removes the footer view that showLoadingFooter added, using the same AppConstant lookup.
     */
    private void hideLoadingFooter() {

        if (AppConstant.getLoadingFooter(activity) != null) {
            if (bookends != null) {
                bookends.removeFooter(AppConstant.getLoadingFooter(activity));
                bookends.notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts over from page 1 after a purchase, a removal or a deal/offer result. Rows and
     * selections are dropped first so the reply fills an empty list.
     */
    private void reloadData() {
        trackItems.clear();
        selectionStates.clear();
        currentPage = 1;

        if (AppConstant.isNetworkAvailable(activity)) {
            // Unlike the scroll path, this task is not stored in loadTask and does not touch
            // isLoading.
            new GetTrackResult().execute();

        } else {
            AppConstant.showNoInternetMessage(activity);

            if (trackItems.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                noResultText.setVisibility(View.VISIBLE);
            }
        }

        // Because the selections were just cleared, this zeros every summary label and collapses
        // the header if it is open.
        updateSelectionSummary(false);
    }

    /**
     * Recomputes the summary labels, selectedJson, stockIds and the deal fields from the checked
     * rows. isHeaderClick lets the header open by itself when exactly one row is checked; the
     * calls in this class pass false.
     */
    public void updateSelectionSummary(boolean isHeaderClick) {
        try {
            selectedJson = new JSONArray();
            selectedPositions = new ArrayList<>();
            selectedPositions.clear();
            stockIds = "";

            // Walks keys "0" to size-1 and records each position whose value is true.
            for (int i = 0; i < selectionStates.size(); i++) {
                if (selectionStates.get(String.valueOf(i))) {
                    selectedPositions.add("" + i);
                }
            }

            if (selectedPositions.size() == 0) {
                noOfStonesText.setText("0");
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

                if (headerLayout.getVisibility() == View.VISIBLE) {
                    AppConstant.collapse(headerLayout);
                }

            } else {
                // The header opens by itself only when the header is gone, the update is
                // click-driven and exactly one row is checked.
                if (headerLayout.getVisibility() == View.GONE && isHeaderClick
                        && selectedPositions.size() == 1) {

                    headerLayout.setVisibility(View.VISIBLE);
                    AppConstant.expand(headerLayout);
                }

                // Running sums of carats, rap value (rap per-carat price times carats) and the
                // customer's rap-based value. Each term is rounded to two places before it is
                // added.
                double totalSize = 0, totalRapPrice = 0, totalCRapPrice = 0;
                JSONObject obj;

                for (int i = 0; i < selectedPositions.size(); i++) {
                    try {
                        // A row that fails to parse or convert is skipped by the inner catch, so
                        // it adds nothing to the totals and nothing after the failing step.
                        obj = new JSONObject(trackItems.get(Integer.parseInt(selectedPositions.get(i))));
                        selectedJson.put(obj);

                        String itemStockId = obj.has("ID") &&
                                !obj.isNull("ID") ? obj.getString("ID") : "";
                        stockIds += itemStockId + ",";

                        // The status check runs for the first row, and after that only while every
                        // row so far allowed a deal. Example: statuses Available, In discussion,
                        // Available give true, then false, then no check, leaving dealAvailable
                        // false. canBargain ends as set by the last row that was checked.
                        if (i == 0 || dealAvailable) {
                            String availableStatus = obj.has("availablestatus") &&
                                    !obj.isNull("availablestatus") ? obj.getString("availablestatus") : "";

                            // An empty, In show or In discussion status rules out both a deal and
                            // a bargain.
                            if (availableStatus.equals("") || availableStatus.equalsIgnoreCase("In show")
                                    || availableStatus.equalsIgnoreCase("In discussion")) {
                                dealAvailable = false;
                                canBargain = false;

                            } else {
                                dealAvailable = true;
                                if (obj.has("CanBargain") && !obj.isNull("CanBargain") &&
                                        obj.getBoolean("CanBargain")) {
                                    canBargain = true;
                                } else {
                                    canBargain = false;
                                }
                            }
                        }

                        double carat = obj.has("size") && !obj.isNull("size") ? obj.getDouble("size") : 0;
                        double rapPrice = obj.has("rapnetcaratprice") && !obj.isNull("rapnetcaratprice") ? obj.getDouble("rapnetcaratprice") : 0;
                        double cRapPrice = obj.has("C_rapnetprice") && !obj.isNull("C_rapnetprice") ? obj.getDouble("C_rapnetprice") : 0;

                        // BigDecimal.valueOf uses the double's shortest decimal form, so with
                        // half-even rounding 0.125 ct adds 0.12 while 0.135 ct adds 0.14.
                        totalSize += Double.valueOf(String.valueOf(BigDecimal.valueOf(carat).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
                        totalRapPrice += Double.valueOf(String.valueOf(BigDecimal.valueOf(rapPrice * carat).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
                        totalCRapPrice += Double.valueOf(String.valueOf(BigDecimal.valueOf(cRapPrice * carat).setScale(2, BigDecimal.ROUND_HALF_EVEN)));


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Drops the trailing comma, so IDs A and B give "A,B," and then "A,B".
                if (!stockIds.equals("")) {
                    stockIds = stockIds.substring(0, stockIds.length() - 1);
                }

                // Percent by which the customer value is below or above the rap value. Example: a
                // rap total of 10000 and a customer total of 8500 give 85 - 100 = -15.00. With a
                // zero rap total the ratio is not finite, formatAmount returns null and
                // Double.valueOf throws, so the outer catch ends the update.
                double rapNetDic = Double.valueOf(formatAmount((totalCRapPrice / totalRapPrice) * 100 - 100));
                // The stored online, cash and customer discounts are rounded to two places. Each
                // later step multiplies by (100 + d) / 100, so a negative value lowers the price.
                double onlineDisc = Double.valueOf(formatAmount(UserDataPreferences.getOnlineDiscount(activity)));
                double extraDisc = Double.valueOf(formatAmount(UserDataPreferences.getCashDiscount(activity)));
                double volumeDisc = Double.valueOf(formatAmount(UserDataPreferences.getCustomerDiscount(activity)));

                noOfStonesText.setText(selectedPositions.size() + "");
                totalCaratText.setText(formatAmount(totalSize));

                // The average and rap columns both show rap value per carat, for example 10000
                // over 2.00 ct gives 5000.
                AppConstant.setPriceText(activity, avgPriceText, totalRapPrice / totalSize);
                AppConstant.setPriceText(activity, rapPriceText, totalRapPrice / totalSize);
                // Customer price per carat before further discounts: 10000 * (100 - 15) / (2 *
                // 100) = 4250.
                double otherPrice = Double.valueOf(totalRapPrice) * (100 + rapNetDic) / (totalSize * 100);

                // In the running example dealPrice is 4250, the price before the online, cash and
                // volume steps below.
                dealPcs = selectedPositions.size();
                dealCarats = totalSize;
                dealRapPrice = totalRapPrice / totalSize;
                dealPrice = new Double(otherPrice);
                dealDiscount = new Double(rapNetDic);

                AppConstant.setPriceText(activity, otherPriceText, otherPrice);

                backDiscountText.setText(formatAmount(rapNetDic));
                onlineText.setText(formatAmount(onlineDisc));

                // The online and cash discounts are applied in turn. With -2 and -1, 4250 becomes
                // 4165 and then 4123.35.
                otherPrice = otherPrice * (100 + onlineDisc) / (100);
                otherPrice = otherPrice * (100 + extraDisc) / (100);

                // The customer discount is applied only when it is zero or negative; a positive
                // value is left out.
                if (volumeDisc <= 0) {
                    otherPrice = otherPrice * (100 + volumeDisc) / (100);
                }

                // Looks up a volume tier for past purchases plus this selection's amount (price
                // per carat times carats). A non-null result is shown in the message, with [0] as
                // the extra percent and [1] as the minimum amount.
                Double mdArr[] = UserDataPreferences.getVolumeDiscountRange(activity, (UserDataPreferences.getPastPurchaseDiscount(activity) +
                        (otherPrice * totalSize)));
                if (mdArr != null) {
                    // For Indian currency the threshold is rounded, multiplied by the stored
                    // dollar value and shown in rupees. Otherwise it is shown in dollars as
                    // stored.
                    if (UserDataPreferences.isIndianCurrency(activity)) {
                        messageView.showMessage("You will be eligible for an extra " +
                                        formatAmount(mdArr[0]) + "% discount, if your minimum amount is equal or greater than ₹"
                                        + formatAmount(Double.valueOf(formatAmount(mdArr[1])) *
                                        UserDataPreferences.getDollarValue(activity)),
                                "Message",
                                5000, 2);
                    } else {
                        messageView.showMessage("You will be eligible for an extra " +
                                        formatAmount(mdArr[0]) + "% discount, if your minimum amount is equal or greater than $"
                                        + formatAmount(mdArr[1]),
                                "Message",
                                5000, 2);
                    }
                }

                // volumeDisc is replaced by the negated volume discount percent for the same
                // amount. A 3 percent tier gives -3.00 and lowers the price by 3 percent on the
                // next step.
                volumeDisc = -Double.valueOf(formatAmount(UserDataPreferences.getVolumeDiscountPercent(activity,
                        Double.valueOf((
                                (otherPrice * totalSize) + (UserDataPreferences.getPastPurchaseDiscount(activity).doubleValue())
                        ))
                )));

                volumeDiscountText.setText(formatAmount(volumeDisc));
                otherPrice = otherPrice * (100 + volumeDisc) / 100;

                // The per-carat label shows the rounded price, while the total uses the unrounded
                // one.
                AppConstant.setPriceText(activity, pricePerCaratText, Double.valueOf(formatAmount(otherPrice)));
                AppConstant.setPriceText(activity, totalAmountText, (otherPrice * totalSize));

                // Overall discount against the rap value. With no volume discount, 4123.35 * 2 =
                // 8246.70 on a 10000 rap total gives -17.53 %.
                discountText.setText(formatAmount(100 * otherPrice * totalSize / totalRapPrice + -100) + " %");

                // A deal also needs the configured minimum carats, stone count and amount. Meeting
                // all three keeps the deal and turns bargaining off. Otherwise the deal is
                // dropped, and bargaining survives only if it was already allowed and the carat
                // minimum alone is met.
                if (dealAvailable) {
                    if (UserDataPreferences.getSysConfigValue(activity, "MinCaratForDiscussion") <= totalSize &&
                            UserDataPreferences.getSysConfigValue(activity, "MinStoneForDiscussion") <= selectedPositions.size() &&
                            UserDataPreferences.getSysConfigValue(activity, "TotalminAmountForDeal") <=
                                    (Double.valueOf(formatAmount(otherPrice)) * totalSize)) {

                        dealAvailable = true;
                        canBargain = false;

                    } else {
                        dealAvailable = false;
                        if (canBargain && UserDataPreferences.getSysConfigValue(activity, "MinCaratForDiscussion") <= totalSize) {
                            canBargain = true;
                        } else {
                            canBargain = false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rounds half up to two places and returns the decimal string, so 4123.345 gives "4123.35" and
     * 15 gives "15.00". Returns null when the value is null, NaN or infinite.
     */
    private String formatAmount(Double dob) {
        try {
            return String.valueOf(BigDecimal.valueOf(dob).setScale(2, BigDecimal.ROUND_HALF_UP));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Opens the summary header when it is gone, otherwise collapses it. The view is made visible
     * before AppConstant.expand runs.
     */
    public void toggleHeader() {
        if (headerLayout.getVisibility() == View.GONE) {
            headerLayout.setVisibility(View.VISIBLE);
            AppConstant.expand(headerLayout);

        } else {
            AppConstant.collapse(headerLayout);
        }
    }


    /**
     * Handles a purchase outcome three ways. A 200 with a booked deal shows success and reloads
     * from page 1. Any other code shows a server error. A 200 without a booking shows msg and
     * keeps the list and selection as they are.
     */
    public void onPurchaseResult(int requestCode, boolean dealBooked, String msg) {
        try {
            if (requestCode == 200 && dealBooked) {
                messageView.showMessage("Success", msg, 5000, 0);
                reloadData();

            } else if (requestCode != 200) {
                AppConstant.showServerError(activity);

            } else if (!dealBooked) {
                messageView.showMessage(msg, "Message", 3000, 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same three-way split for a removal. Only a successful removal reloads the list and
     * clears the selection.
     */
    public void onRemoveResult(int requestCode, boolean success, String msg) {
        try {
            if (requestCode == 200 && success) {
                messageView.showMessage("", msg, 5000, 0);
                reloadData();

            } else if (requestCode != 200) {
                AppConstant.showServerError(activity);

            } else if (!success) {
                messageView.showMessage("", msg, 3000, 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches page currentPage of the tracked list. doInBackground only sets statusCode, rows and,
     * for page 1, totalRecords; onPreExecute and onPostExecute run on the main thread and update
     * the views.
     */
    public class GetTrackResult extends AsyncTask<Void, Void, Void> {
        private int statusCode;
        private JSONArray rows;

        @Override
        protected Void doInBackground(Void... params) {
            JSONParser parser = new JSONParser(activity);

            try {
                // The request body names the user whose watch list is fetched. Paging and login
                // values go in the query string, URI-encoded.
                JSONStringer searchData = new JSONStringer()
                        .object()
                        .key("SearchUserName").value(UserDataPreferences.getUserName(activity))
                        .endObject();


                String pageDetails = "&page=" + currentPage + "&rows=" + pageSize + "&loginUserName=" + Uri.encode(UserDataPreferences.getUserName(activity));

                String url = "https://stock-service.example/WServices/GenerelService.svc/GetWatchListResult" +
                        "?userName=" + Uri.encode(UserDataPreferences.getUserName(getContext())) +
                        "&password=" + Uri.encode(UserDataPreferences.getPassword(getContext())) + pageDetails;

                // Index 0 of the returned array is read as the status code and index 1 as the JSON
                // body.
                String[] data = parser.makePostRequest(url, searchData.toString());
                statusCode = Integer.valueOf(data[0]);

                if (statusCode == 200) {
                    JSONObject obj = new JSONObject(data[1]);
                    // The total record count is read only from a page 1 reply, so it stays fixed
                    // while later pages load.
                    int page = Integer.parseInt(obj.getString("page"));

                    if (page == 1) {
                        totalRecords = Integer.parseInt(obj.getString("records"));
                    }

                    rows = obj.getJSONArray("rows");
                }

            } catch (Exception e) {
                // On any failure rows stays null. statusCode keeps whatever was parsed, or 0 if
                // parsing never got that far.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {
                // isLoading is cleared only for later pages, which matches the scroll listener,
                // the only place that sets it.
                if (currentPage == 1) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    isLoading = false;
                   hideLoadingFooter();

                }

                // Any 200 reply advances currentPage, whether or not rows was read.
                if (statusCode == 200) {
                    if (rows != null) {
                        if (currentPage == 1) {
                            // Page 1 goes through fillList and later pages through appendList, and
                            // both receive the selection map along with the rows.
                            AppConstant.fillList(rows, trackItems,
                                    selectionStates);
                        } else {
                            AppConstant.appendList(rows, trackItems,selectionStates);
                        }
                    }
                    currentPage++;

                    if (trackItems.size() > 0) {
                        noResultText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        // The summary is recomputed so its totals follow the updated rows.
                        updateSelectionSummary(false);

                        bookends.notifyDataSetChanged();

                        // currentPage is 2 right after the first page arrives, so the header opens
                        // once on the initial load.
                        if (currentPage == 2) {

                            if (headerLayout.getVisibility() == View.GONE) {
                                AppConstant.expand(headerLayout);
                            }
                        }
                    } else {
                        // With no rows at all the retry text is shown, and the list view keeps
                        // whatever visibility it had.
                        noResultText.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A failed later page leaves the loaded rows in place and currentPage
                    // unchanged, so the next scroll asks for the same page again.
                    if (currentPage == 1) {
                        trackItems.clear();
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

            // The first page shows the full-screen loader and hides the list. Later pages show the
            // footer below the existing rows.
            if (currentPage == 1) {
                progressBar.setVisibility(View.VISIBLE);
                noResultText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                showLoadingFooter();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Turns on the options menu so that onCreateOptionsMenu can hide the items this screen
        // does not use.
        setHasOptionsMenu(true);
        // The layout is inflated with the PollsTheme style applied over the host activity's
        // context.
        ContextThemeWrapper context = new ContextThemeWrapper(activity,R.style.PollsTheme);
        LayoutInflater localInflater = inflater.cloneInContext(context);
        View view = localInflater.inflate(R.layout.diamond_fragment, container, false);
        // selectionStates must exist before initViews and the first load, because load results and
        // updateSelectionSummary both use it.
        selectionStates = new HashMap<>();
        messageView = new CustomMessageView(activity);
        initViews(view);
        if (AppConstant.isNetworkAvailable(activity)) {
            // The first load runs on the thread pool executor, while later loads use execute().
            loadTask = new GetTrackResult().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            AppConstant.showNoInternetMessage(activity);

            if (trackItems.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                noResultText.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is cast to MainActivity, so any other host throws ClassCastException here.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads when resultCode is 6 or 7, the numbers stored by setResultCode and used as
        // request codes when backLin5 starts OfferActivity or DealActivity.
        if (resultCode == 6 || resultCode == 7) {
            reloadData();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // findItem returns null for an id that is not in the menu, so each of these ids must be in
        // the inflated menu or setVisible throws.
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.itemRemove).setVisible(false);
        menu.findItem(R.id.itemDelete).setVisible(false);
        menu.findItem(R.id.itemSearch).setVisible(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLin1:

                // selectedPositions is null until the first summary, so both null and empty mean
                // nothing is checked.
                if (selectedPositions == null) {
                    messageView.showMessage("Please select minimum one item for confirmation"
                            , "Message", 3000, 1);

                } else if (selectedPositions.size() == 0) {
                    messageView.showMessage("Please select minimum one ite for confirmation", "Message", 3000, 1);

                } else {
                    if (AppConstant.isNetworkAvailable(activity)) {
                        new AlertDialog.Builder(activity)
                                .setTitle("Confirm")
                                .setMessage("Are You Sure, You Want To Confirm This stone(s)?")
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                JSONObject obj;
                                String cartId = "";
                                boolean isUnderOffer = false;

                                // Builds a comma list of cart ids from the checked rows. It stops
                                // at the first row whose status is In show, which blocks the whole
                                // confirmation. A row without cartid is skipped by the catch.
                                for (int i = 0; i < selectedPositions.size(); i++) {
                                    try {
                                        obj = new JSONObject(trackItems.get(Integer.parseInt(selectedPositions.get(i))));

                                        String availableStatus = obj.has("availablestatus") &&
                                                !obj.isNull("availablestatus") ? obj.getString("availablestatus") : "";

                                        if (availableStatus.equalsIgnoreCase("In show")) {
                                            isUnderOffer = true;
                                            break;
                                        }

                                        if (cartId.equals("")) {
                                            cartId = obj.getString("cartid");
                                        } else {
                                            cartId += "," + obj.getString("cartid");
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (isUnderOffer) {
                                    messageView.showMessage("Some of the selected stone(s) those are on In show, so please select only available stone(s).",
                                            "You can't add data for confirmation.", 5000, 1);
                                } else {
                                    // Only the cart id list and this fragment are given to the
                                    // task; every other argument is null.
                                    new PurchaseFromResultTask(activity, cartId, null, null
                                            , TrackFragment.this, null, null, null)
                                            .execute();
                                }
                            }
                        }
                        ).setCancelable(true).show();

                    } else {
                        AppConstant.showNoInternetMessage(activity);
                    }
                }

                break;

            case R.id.backLin3:
                if (selectedPositions == null) {
                    messageView.showMessage("Please select minimum one item", "Message", 3000, 1);
                } else if (selectedPositions.size() == 0) {
                    messageView.showMessage("Please select minimum one item", "Message", 3000, 1);
                } else {
                    if (AppConstant.isNetworkAvailable(activity)) {
                        new AlertDialog.Builder(activity)
                                .setTitle("Delete")
                                .setMessage("Are you sure want to delete?")
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                String finalStockId = "" + selectedPositions.size();
                                JSONObject obj;
                                String cartId = "";

                                // Joins the cart ids of every checked row for the removal task,
                                // with no status check.
                                for (int i = 0; i < selectedPositions.size(); i++) {
                                    try {
                                        obj = new JSONObject(trackItems.get(Integer.parseInt(selectedPositions.get(i))));

                                        if (cartId.equals("")) {
                                            cartId = obj.getString("cartid");
                                        } else {
                                            cartId += "," + obj.getString("cartid");
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                new RemoveFromFromTrack(activity, cartId, TrackFragment.this)
                                        .execute();

                            }
                        }).setCancelable(true).show();

                    } else {
                        AppConstant.showNoInternetMessage(activity);
                    }
                }
                break;
            case R.id.backLin4:
                // Comparison needs at least two checked rows, taken from selectedJson as of the
                // last summary.
                if (selectedJson == null) {
                    messageView.showMessage("At Least two Items are required for comparison.", "Message", 3000, 1);
                } else if (selectedJson.length() > 1) {
                    Intent intent = new Intent(getActivity(), DiamondCompareActivity.class);
                    intent.putExtra("data", selectedJson.toString());
                    getActivity().startActivity(intent);
                } else {
                    messageView.showMessage("At Least two Items are required for comparison.", "Message", 3000, 1);
                }
                break;
            case R.id.backLin5:
                if (selectedJson == null) {
                    messageView.showMessage("Please select minimum one cart", "Message", 3000, 1);
                } else if (selectedJson.length() == 0) {
                    messageView.showMessage("Please select minimum one cart", "Message", 3000, 1);
                } else {
                    // The deal and bargain flags and figures are the ones left by the last
                    // updateSelectionSummary call.
                    if (dealAvailable) {
                        Intent dealIntent = new Intent(activity, DealActivity.class);
                        dealIntent.putExtra("dealPcs", dealPcs);
                        dealIntent.putExtra("dealCts", dealCarats);
                        dealIntent.putExtra("dealRapPrice", dealRapPrice);
                        dealIntent.putExtra("dealDiscount", dealDiscount);
                        dealIntent.putExtra("dealPrice", dealPrice);
                        dealIntent.putExtra("stockId", stockIds);
                        // The result code is saved before DealActivity starts with request code 7,
                        // and onActivityResult reloads on 7.
                        UserDataPreferences.setResultCode(activity, 7);
                        activity.startActivityForResult(dealIntent, 7);
                    } else {
                        if (canBargain) {
                            Intent intent = new Intent(activity, OfferActivity.class);
                            intent.putExtra("data", selectedJson.toString());
                            // The result code is saved before OfferActivity starts with request
                            // code 6, and onActivityResult reloads on 6.
                            UserDataPreferences.setResultCode(activity, 6);
                            activity.startActivityForResult(intent, 6);

                        } else {
                            messageView.showMessage("Some of the selected stone(s) those are on Under offer/In show, so please select only available stone(s).",
                                    "Message", 6000, 1);
                        }
                    }
                }
                break;

            case R.id.filterHeaderImgLayout:
                toggleHeader();
                break;

            case R.id.txtNoResult:
                // Retry resets to page 1 but keeps the current rows and selections; the page 1
                // reply then goes through fillList.
                currentPage = 1;
                if (AppConstant.isNetworkAvailable(activity)) {
                    loadTask = new GetTrackResult().execute();
                } else {
                    AppConstant.showNoInternetMessage(activity);

                    if (trackItems.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        noResultText.setVisibility(View.VISIBLE);
                    }
                }

                break;
            default:
                break;
        }
    }

}
