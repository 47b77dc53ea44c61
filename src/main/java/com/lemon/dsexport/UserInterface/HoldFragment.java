/*
 * Shows the stones on hold for the logged-in user, or for a client that an admin picks, and lets
 * the user release the selected ones. onCreateView and initViews build the views. onResume, a
 * spinner pick, scrolling to the bottom and tapping the no-result text each start a GetHoldResult
 * task. That task posts to the hold service and fills holdItems with JSON row strings, which a
 * HoldAdapter wrapped in Bookends displays. selectedMap marks ticked rows by index, and
 * updateSummary turns those rows into carat, price and discount totals. The delete button sends
 * the selected IDs to RemoveFromHold, and handleRemoveResponse reloads the list afterwards.
 */
package com.lemon.dsexport.UserInterface;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lemon.dsexport.Adapter.HoldAdapter;
import com.lemon.dsexport.AsynkTask.RemoveFromHold;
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


public class HoldFragment extends Fragment implements View.OnClickListener {
    private FrameLayout mainFrame, bottomFrame;
    /**
     * Keyed by row index as a string ("0", "1", …) and mapped to whether that row of holdItems is
     * ticked. updateSummary relies on the keys running from "0" up to size-1. It is public, so
     * code holding the fragment can reach it.
     */
    public HashMap<String, Boolean> selectedMap;
    /**
     * Each entry is one row from the server, stored as a JSON object string and parsed again
     * wherever a field is needed.
     */
    private ArrayList<String> holdItems;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView diamondRecyclerView;
    private HoldAdapter holdAdapter;
    private int lastVisiblePosition;
    ImageView progressBar;
    private LinearLayout filterHeaderLayout, summaryHeaderLayout;
    private MainActivity mainActivity;
    /**
     * pageNumber is the page the next load will treat as its own. Page 1 means a full reload with
     * the spinner. Any higher page means an append with a loading footer.
     */
    private int pageSize = 40, pageNumber = 1;
    private TextView txtAvgPrice, txtBackDisc, txtDiscount, txtNoOfStone, txtOnline, txtOtherPrice, txtPricePerCarat, txtRapPrice,
            txtTotalAmount, txtTotalCarat, txtVolumeDisc, filterDataText, txtNoResult;
    /**
     * The scroll listener overwrites firstVisiblePosition and totalItemCount on every scroll state
     * change. addFooter reuses totalItemCount as its scroll target.
     */
    private int firstVisiblePosition, totalItemCount, serverTotal;
    /**
     * Set before a load starts and cleared only when a later page finishes, so scrolling cannot
     * stack up parallel page requests.
     */
    private boolean isLoading;
    private CustomMessageView messageView;
    private Bookends<HoldAdapter> bookends;
    private JSONArray selectedJsonArray;
    private ArrayList<String> selectedIndexes;
    private String selectedIdList;
    private boolean canBargain, discussionEnabled;
    /**
     * Kept so that a new load can cancel the running one. A cancelled AsyncTask never runs
     * onPostExecute, so stale rows cannot land in the list.
     */
    private AsyncTask<Void, Void, Void> currentTask;
    SearchableSpinner clientSpinner;
    List<KamUsersCustomers> clientList;
    /**
     * The user whose holds are fetched and released. It starts as the logged-in user and changes
     * when an admin picks a client.
     */
    String loginUserName = "";

    /**
     * Fetches held stones in the background and then updates the list and summary on the main
     * thread. The pageNumber value at the time decides between a full replace and an append.
     */
    public class GetHoldResult extends AsyncTask<Void,Void,Void> {
        /**
         * Stays 0 if the request throws before a status is read, so onPostExecute treats that case
         * like any other non-200 reply.
         */
        private int statusCode;
        private JSONArray dataArray;
        @Override
        protected Void doInBackground(Void... params) {
            JSONParser jsonParser = new JSONParser(mainActivity);
            try {
                String requestMethod, urlPath;
                requestMethod = "GetHoldStoneResult";
                // The body names the logged-in user. The query string names loginUserName, which
                // can differ when an admin has picked a client.
                String postParamsWithSort = new JSONStringer().object().key("SearchUserName")
                        .value(UserDataPreferences.getUserName(mainActivity))
                        .endObject().toString();

                urlPath = "https://service.example/WServices/GenerelService.svc/"
                        + requestMethod + "?sidx=&sord=&page=1&rows=20&_search=false" + "&loginUserName=" +Uri.encode(loginUserName)+ "&password="+Uri.encode(UserDataPreferences.getPassword(getContext()))+ "&UserRole=" + UserDataPreferences.getRoleName(getContext());

                String[] result = jsonParser.makePostRequest(urlPath, postParamsWithSort);
                // result[0] holds the HTTP status and result[1] the body. A non-numeric status
                // throws here and leaves statusCode at 0.
                statusCode = Integer.valueOf(result[0]);
                if (statusCode == 200) {
                    // The body must be a JSON array, or parsing throws and leaves dataArray null.
                    dataArray = new JSONArray((result[1]));
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A first page hides the list behind the loading image. Later pages keep the list
            // visible and show a footer row instead.
            if (pageNumber == 1) {
                progressBar.setVisibility(View.VISIBLE);
                txtNoResult.setVisibility(View.GONE);
                diamondRecyclerView.setVisibility(View.GONE);
            } else {
                addFooter();
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (pageNumber == 1) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    // Only later-page loads set isLoading here. For a first page, the spinner
                    // listener's isLoading flag is still set when this runs, and nothing in this
                    // method clears it.
                    isLoading = false;
                    removeFooter();
                }
                if (statusCode == 200) {
                    if (dataArray != null) {
                        // Page 1 replaces the rows and selection through fillList, and later pages
                        // add to them through appendList, both given holdItems and selectedMap.
                        if (pageNumber == 1) {
                            AppConstant.fillList(dataArray, holdItems, selectedMap);
                        } else {
                            AppConstant.appendList(dataArray, holdItems, selectedMap);
                        }
                    }
                    // Advances even when dataArray is null, because a 200 reply counts as one
                    // consumed page.
                    pageNumber++;
                    if (holdItems.size() > 0) {
                        txtNoResult.setVisibility(View.GONE);
                        diamondRecyclerView.setVisibility(View.VISIBLE);
                        updateSummary(false);
                        bookends.notifyDataSetChanged();
                        // pageNumber is 2 right after the first page arrives, so the summary
                        // header opens once per fresh load and not on every appended page.
                        if (pageNumber == 2) {
                            if (summaryHeaderLayout.getVisibility() == View.GONE) {
                                AppConstant.expand(summaryHeaderLayout);
                            }
                        }
                    } else {
                        txtNoResult.setVisibility(View.VISIBLE);
                    }
                } else if (pageNumber == 1) {
                    holdItems.clear();
                    diamondRecyclerView.setVisibility(View.GONE);
                    txtNoResult.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Rounds to two places with HALF_UP and returns the plain string, so 12.345 gives "12.35". It
     * returns null when BigDecimal.valueOf throws, for example on NaN or infinity from a 0/0
     * ratio. Callers that wrap the result in Double.valueOf then throw, and their catch block
     * takes over.
     */
    private String formatAmount(Double amount) {

        try {
            BigDecimal bigDecimal = BigDecimal.valueOf(amount);
            return String.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initViews(View view) {
        bottomFrame = (FrameLayout) view.findViewById(R.id.frameBottom);
        LinearLayout layoutFront = (LinearLayout) view
                .findViewById(R.id.layoutFront);
        // The layout has front and back action bars. Only the back bar is used here, and of its
        // buttons only backLin9 stays visible.
        layoutFront.setVisibility(View.GONE);
        LinearLayout layoutBack = (LinearLayout) view
                .findViewById(R.id.layoutBack);
        layoutBack.setVisibility(View.VISIBLE);
        summaryHeaderLayout = (LinearLayout) view.findViewById(R.id.layoutHeader);
        filterHeaderLayout = (LinearLayout) view
                .findViewById(R.id.filterHeaderImgLayout);
        txtNoOfStone = (TextView) view.findViewById(R.id.txtNoOfStone);
        txtPricePerCarat = (TextView) view
                .findViewById(R.id.txtPricePerCarat);
        txtTotalCarat = (TextView) view.findViewById(R.id.txtTotalCarat);
        txtDiscount = (TextView) view.findViewById(R.id.txtDiscount);
        txtAvgPrice = (TextView) view.findViewById(R.id.txtAvgPrice);
        txtTotalAmount = (TextView) view.findViewById(R.id.txtTotalAmount);
        txtRapPrice = (TextView) view.findViewById(R.id.txtRapPrice);
        txtOtherPrice = (TextView) view.findViewById(R.id.txtOtherPrice);
        txtBackDisc = (TextView) view.findViewById(R.id.txtBackDisc);
        txtOnline = (TextView) view.findViewById(R.id.txtOnline);
        txtVolumeDisc = (TextView) view.findViewById(R.id.txtVolumeDisc);
        filterDataText = (TextView) view.findViewById(R.id.filterData);
        filterDataText.setText(getResources().getString(R.string.InHold));

        mainFrame = (FrameLayout) view.findViewById(R.id.frameLayoutMain);
        diamondRecyclerView = (RecyclerView) view.findViewById(R.id.diamondRecyclerView);
        // Rows are appended, not resized, so the RecyclerView may skip remeasuring itself when the
        // adapter changes.
        diamondRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mainActivity);
        diamondRecyclerView.setLayoutManager(layoutManager);
        progressBar = (ImageView) view.findViewById(R.id.progressBarr);
        Glide.with(mainActivity).load(Uri.parse("file:///android_asset/loading_pd.gif")).into(progressBar);

        txtNoResult = (TextView) view.findViewById(R.id.txtNoResult);
        txtNoResult.setText("No Result found.\nTap here to retry");
        holdItems = new ArrayList<>();
        holdAdapter = new HoldAdapter(holdItems, mainActivity, this);
        // Bookends wraps the adapter so a loading footer can be added and removed around the rows.
        // Changes are therefore announced on bookends, not on holdAdapter.
        bookends = new Bookends<>(holdAdapter);
        diamondRecyclerView.setAdapter(bookends);
        txtNoResult.setOnClickListener(HoldFragment.this);

        LinearLayout backLinLeft = (LinearLayout) view
                .findViewById(R.id.backLin1);
        LinearLayout backLinLeft2 = (LinearLayout) view
                .findViewById(R.id.backLin2);
        LinearLayout backLinLeft3 = (LinearLayout) view
                .findViewById(R.id.backLin3);
        LinearLayout backLinLeft4 = (LinearLayout) view
                .findViewById(R.id.backLin4);
        LinearLayout backLinLeft5 = (LinearLayout) view
                .findViewById(R.id.backLin5);
        LinearLayout backLinLeft6 = (LinearLayout) view
                .findViewById(R.id.backLin6);
        LinearLayout backLinLeft7 = (LinearLayout) view
                .findViewById(R.id.backLin7);
        LinearLayout backLinLeft8 = (LinearLayout) view
                .findViewById(R.id.backLin8);
        LinearLayout backLinLeft9 = (LinearLayout) view
                .findViewById(R.id.backLin9);
        clientSpinner = (SearchableSpinner)  view.findViewById(R.id.spClient);

        final ImageView backImage = (ImageView) view
                .findViewById(R.id.backImag2);
        // backLin9 is relabelled and re-iconed as the delete action. Its clicks go to onClick,
        // which releases the selected stones from hold.
        backImage.setImageResource(R.drawable.icon_delete);
        TextView mTxt = (TextView) view.findViewById(R.id.txtBack2);
        mTxt.setText(getResources().getString(R.string.Delete));

        backLinLeft.setVisibility(View.GONE);
        backLinLeft2.setVisibility(View.GONE);
        backLinLeft3.setVisibility(View.GONE);
        backLinLeft4.setVisibility(View.GONE);
        backLinLeft5.setVisibility(View.GONE);
        backLinLeft6.setVisibility(View.GONE);
        backLinLeft7.setVisibility(View.GONE);
        backLinLeft7.setVisibility(View.GONE);
        backLinLeft8.setVisibility(View.GONE);
        backLinLeft9.setOnClickListener(this);
        clientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 stands for the logged-in user, so position n maps to clientList entry
                // n-1. For example, position 3 takes the key of clientList.get(2).
                if (position > 0) {
                    loginUserName = clientList.get(position - 1).getKey();
                } else {
                    loginUserName = UserDataPreferences.getUserName(getActivity());
                }
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                // Changing the user always restarts from page 1 with an empty list, and cancels
                // any load still running for the previous user.
                holdItems.clear();
                pageNumber = 1;
                if (AppConstant.isNetworkAvailable(mainActivity)) {
                    isLoading = true;
                    if (currentTask != null) {
                        currentTask.cancel(true);
                    }
                    currentTask = new GetHoldResult().execute();
                } else {
                    AppConstant.showNoInternetMessage(mainActivity);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Filled by AppConstant.loadClients in onCreateView for admins. The spinner listener
        // indexes it. tempClients is not read afterwards.
        clientList = new ArrayList<>();
        List<String> tempClients = new ArrayList<>();
        filterHeaderLayout.setOnClickListener(this);
        diamondRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Despite their names, firstVisiblePosition holds the number of attached child
                // views and lastVisiblePosition the first visible adapter position. Their sum
                // reaching the item count means the last row is on screen. Example: 10 children
                // from position 30 with 40 items gives 40 >= 40.
                firstVisiblePosition = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                if ((firstVisiblePosition + lastVisiblePosition) >= totalItemCount) {
                    // With pageSize 40 and pageNumber 3, two pages (80 rows) are counted as
                    // loaded, so another load starts only if serverTotal exceeds 80.
                    if (serverTotal > ((pageNumber - 1) * pageSize)) {
                        // more rows remain on the server
                        if (!isLoading) {  // skip while a request is running
                            if (AppConstant.isNetworkAvailable(mainActivity)) {
                                isLoading = true;
                                if (currentTask != null) {
                                    currentTask.cancel(true);
                                }
                                currentTask = new GetHoldResult().execute();
                            } else {
                                AppConstant.showNoInternetMessage(mainActivity);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Only acts when a shared loading footer view exists and the wrapper is built. It mirrors
     * addFooter, so each paged load adds and then removes the same footer.
     */
    private void removeFooter() {
        if (AppConstant.getLoadingFooter(mainActivity) != null) {
            if (bookends != null) {
                bookends.removeFooter(AppConstant.getLoadingFooter(mainActivity));
                bookends.notifyDataSetChanged();
            }
        }
    }

    /**
     * Drops all rows and ticks and reloads page 1. This task is not stored in currentTask, so
     * later loads cannot cancel it. The closing updateSummary call sees no selection, zeroes the
     * totals and collapses the header.
     */
    private void reloadData() {
        holdItems.clear();
        selectedMap.clear();
        pageNumber = 1;
        if (AppConstant.isNetworkAvailable(mainActivity)) {
            new HoldFragment.GetHoldResult().execute();
        } else {
            AppConstant.showNoInternetMessage(mainActivity);
            if (holdItems.size() == 0) {
                diamondRecyclerView.setVisibility(View.GONE);
                txtNoResult.setVisibility(View.VISIBLE);
            }
        }
        updateSummary(false);
    }
    private void addFooter() {
        if (AppConstant.getLoadingFooter(mainActivity) != null) {
            if (bookends != null) {
                bookends.addFooter(AppConstant.getLoadingFooter(mainActivity));
                bookends.notifyDataSetChanged();
                // Scrolls to the item count recorded by the last scroll event, so the footer
                // appended after it comes into view.
                diamondRecyclerView.scrollToPosition(totalItemCount);
            }
        }
    }


    /**
     * Stores the host only when it is a MainActivity. Otherwise mainActivity stays null, and every
     * later use of it would fail.
     */
    protected void attachContext(Context context) {
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    /**
     * Rebuilds the selection state and summary from selectedMap. It fills selectedIndexes,
     * selectedJsonArray and selectedIdList, works out the discussion and bargain flags, and sets
     * each summary text. With showOnly true, ticking the first stone also opens the header. Any
     * exception stops the update partway and is only logged.
     */
    public void updateSummary(boolean showOnly) {

        try {
            selectedJsonArray = new JSONArray();
            // selectedIndexes is replaced on every call, so onClick always sees the selection from
            // the latest summary. It stays null only until the first call.
            selectedIndexes = new ArrayList<>();
            selectedIndexes.clear();
            selectedIdList = "";
            for (int i = 0; i < selectedMap.size(); i++) {
                if (selectedMap.get("" + i)) {
                    selectedIndexes.add("" + i);
                }
            }
            // With nothing ticked, every total shows zero and an open header collapses.
            if (selectedIndexes.size() == 0) {
                txtNoOfStone.setText("0");
                txtTotalCarat.setText("0.00");
                txtAvgPrice.setText("0.00");
                txtRapPrice.setText("0.00");
                txtOtherPrice.setText("0.00");
                txtBackDisc.setText("0.00");
                txtOnline.setText("0.00");
                txtVolumeDisc.setText("0.00");
                txtPricePerCarat.setText("0.00");
                txtTotalAmount.setText("0.00");
                txtDiscount.setText("0.00" + " %");
                if (summaryHeaderLayout.getVisibility() == View.VISIBLE) {
                    AppConstant.collapse(summaryHeaderLayout);
                }
            } else {
                // The header is forced open only on the first tick and only when the caller asks
                // for it. Later ticks leave a collapsed header alone.
                if (summaryHeaderLayout.getVisibility() == View.GONE && showOnly) {
                    if (selectedIndexes.size() == 1) {
                        summaryHeaderLayout.setVisibility(View.VISIBLE);
                        AppConstant.expand(summaryHeaderLayout);
                    }
                }

                double _basePrice = 0, carat, rapCaratPrice, RapPrice = 0, totalSize = 0;
                double priceNoDisc;
                JSONObject objSelectedRow;
                for (int i = 0; i < selectedIndexes.size(); i++) {
                    try {
                        objSelectedRow = new JSONObject(
                                holdItems.get(Integer.parseInt(selectedIndexes.get(i))));
                        selectedJsonArray.put(objSelectedRow);
                        // IDs are joined with a trailing comma, which is trimmed after the loop. A
                        // row without an ID adds an empty entry, so "A" and a missing ID give
                        // "A,".
                        selectedIdList += (objSelectedRow.has("ID") && !objSelectedRow.isNull("ID") ? objSelectedRow.getString("ID") : "") + ",";
                        // The first row always sets the flags. Later rows are checked only while
                        // discussion is still enabled, so one row whose status is empty, "In show"
                        // or "In discussion" turns discussion and bargaining off for the whole
                        // selection.
                        if (i == 0 || discussionEnabled) {
                            String availablestatus = objSelectedRow.has("availablestatus") && !objSelectedRow.isNull("availablestatus") ? objSelectedRow.getString("availablestatus") : "";
                            if (availablestatus.equals("") == false && availablestatus.equalsIgnoreCase("In show") == false &&
                                    availablestatus.equalsIgnoreCase("In discussion") == false) {
                                discussionEnabled = true;
                                if (objSelectedRow.has("CanBargain") && !objSelectedRow.isNull("CanBargain") && objSelectedRow.getBoolean("CanBargain")) {
                                    canBargain = true;
                                } else {
                                    canBargain = false;
                                }
                            } else {
                                canBargain = false;
                                discussionEnabled = false;
                            }

                        }
                        // Missing or null size, rap carat price or base price count as 0, which
                        // zeroes that stone's share of every total.
                        carat = objSelectedRow.has("size") && !objSelectedRow.isNull("size") ? objSelectedRow.getDouble("size") : 0;
                        rapCaratPrice = objSelectedRow.has("rapnetcaratprice") && !objSelectedRow.isNull("rapnetcaratprice") ? objSelectedRow.getDouble("rapnetcaratprice") : 0;
                        priceNoDisc = objSelectedRow.has("C_rapnetprice") && !objSelectedRow.isNull("C_rapnetprice") ? objSelectedRow.getDouble("C_rapnetprice") : 0;
                        // Each stone is rounded to two places with HALF_EVEN before it is summed,
                        // so 0.125 ct adds 0.12, not 0.13.
                        totalSize += Double.valueOf(String.valueOf(BigDecimal.valueOf(carat).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
                        RapPrice += Double.valueOf(String.valueOf(BigDecimal.valueOf(rapCaratPrice * carat).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
                        _basePrice += Double.valueOf(String.valueOf(BigDecimal.valueOf(priceNoDisc * carat).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (selectedIdList.equals("") == false) {
                    selectedIdList = selectedIdList.substring(0, selectedIdList.length() - 1);
                }
                // rate is the percentage by which the base total differs from the rap total. A
                // base of 900 against a rap of 1000 gives -10.00. An empty rap total makes this
                // 0/0, and the catch ends the update here.
                double rate = Double.valueOf(formatAmount((_basePrice / RapPrice * 100) - 100));
                double backDisc = Double.valueOf(formatAmount(UserDataPreferences.getCashDiscount(mainActivity)));
                double onlineDisc = Double.valueOf(formatAmount(UserDataPreferences.getOnlineDiscount(mainActivity)));
                double volDisc = Double.valueOf(formatAmount(UserDataPreferences.getCustomerDiscount(mainActivity)));
                txtNoOfStone.setText(selectedIndexes.size() + "");
                txtTotalCarat.setText(formatAmount(totalSize));
            AppConstant.setPriceText(mainActivity, txtAvgPrice, RapPrice
                    / totalSize);

            AppConstant.setPriceText(mainActivity, txtRapPrice,
                    RapPrice / totalSize);

                // Per-carat price after applying rate. For example, a rap total of 1000 over 2 ct
                // at rate -10 gives 1000*90/(2*100) = 450.
                double otherPrice = (RapPrice * (100 + rate) / (totalSize * 100));
                AppConstant.setPriceText(mainActivity, txtOtherPrice,
                        otherPrice);

            // These boxed values are created and discarded, so they change nothing.
            new Double(otherPrice);
            new Double(rate);
            txtBackDisc.setText(formatAmount(rate));
            txtOnline.setText(formatAmount(backDisc));

            // Back and online discounts are applied one after the other as percentage changes.
            // With a backDisc of -2, 450 becomes 441. volDisc is applied only when it is zero or
            // negative.
            otherPrice = ((otherPrice * (backDisc + 100)) / 100);
            otherPrice = ((otherPrice * (onlineDisc + 100)) / 100);
            if (volDisc <= 0) {
                otherPrice = ((otherPrice * (volDisc + 100)) / 100);
            }

            // Offer of the next volume discount step for the selected amount
            Double[] volumeOffer = UserDataPreferences.getVolumeDiscountRange(mainActivity, UserDataPreferences.getPastPurchaseDiscount(mainActivity) + (otherPrice * totalSize));
            if (volumeOffer != null) {
                // Rupee users see the threshold converted with the stored dollar value. Everyone
                // else sees it in dollars.
                if(UserDataPreferences.isIndianCurrency(mainActivity)) {
                    messageView.showMessage("You will be eligible for an extra " +
                            formatAmount(volumeOffer[0]) +  "% discount, if your minimum amount is equal or greater than " +
                            "\u20b9" + formatAmount(Double.valueOf(formatAmount(volumeOffer[1])) * UserDataPreferences.getDollarValue(mainActivity)), "Message", 5000, 2);
                } else {
                    messageView.showMessage("You will be eligible for an extra "
                            + formatAmount(volumeOffer[0])
                            + "% discount, if your minimum amount is equal or greater than $"
                            + formatAmount(volumeOffer[1]), "Message",
                            5000, 2);
                }
            }
            // The volume discount for the same combined amount is negated so it lowers the price.
            // A 2 percent step gives DISC -2, so 441 becomes 432.18.
            double DISC = -Double.valueOf(formatAmount(UserDataPreferences.getVolumeDiscountPercent(mainActivity, UserDataPreferences.getPastPurchaseDiscount(mainActivity) + (otherPrice * totalSize))));
            txtVolumeDisc.setText(formatAmount(DISC));
            otherPrice = ((otherPrice * (DISC + 100)) / 100);
            AppConstant.setPriceText(mainActivity, txtPricePerCarat,
                    Double.valueOf(formatAmount(otherPrice)));

            double totalAmount = otherPrice * totalSize;
            AppConstant.setPriceText(mainActivity, txtTotalAmount, totalAmount);

            // The overall discount compares the final total with the rap total. For example, a
            // final total of 864.36 against a rap total of 1000 shows -13.56 %.
            double disc = 100 * otherPrice * totalSize / RapPrice - 100;
            txtDiscount.setText(formatAmount(disc) + " %");
                if (discussionEnabled) { // Condition according to status of diamond wise
                    // Discussion needs the selection to meet all three system minimums: carats,
                    // stone count and amount. Failing any one of them turns discussion off. In
                    // that case canBargain stays true only if it was already true and the carat
                    // minimum is met. Passing all three keeps discussion on and turns bargaining
                    // off.
                    if (UserDataPreferences.getSysConfigValue(mainActivity, "MinCaratForDiscussion") > totalSize
                            || UserDataPreferences.getSysConfigValue(mainActivity, "MinStoneForDiscussion") > selectedIndexes.size()
                            || UserDataPreferences.getSysConfigValue(mainActivity, "TotalminAmountForDeal") > (Double.valueOf(formatAmount(otherPrice)) * totalSize)) {
                        discussionEnabled = false;
                        if (canBargain && UserDataPreferences.getSysConfigValue(mainActivity,
                                "MinCaratForDiscussion") <= totalSize) {
                            canBargain = true;
                        } else {
                            canBargain = false;
                        }
                    } else {
                        canBargain = false;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Setting VISIBLE before expand keeps the expand call from starting on a view that is GONE.
     */
    public void toggleFilterHeader() {
        if (summaryHeaderLayout.getVisibility() == View.GONE) {
            summaryHeaderLayout.setVisibility(View.VISIBLE);
            AppConstant.expand(summaryHeaderLayout);
        } else {
            AppConstant.collapse(summaryHeaderLayout);
        }
    }

    /**
     * A 200 reply with flag set shows the response and reloads everything. Any other status shows
     * the generic server error. A 200 reply without flag only shows the response text for a
     * shorter time.
     */
    public void handleRemoveResponse(int statusCode, boolean flag, String response) {
        try {
            if (statusCode == 200 && flag) {
                messageView.showMessage("", response, 5000, 0);
                reloadData();
            } else if (statusCode != 200) {
                AppConstant.showServerError(mainActivity);
            } else if (!flag) {
                messageView.showMessage("", response, 3000, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On M and later, the context overload supplies mainActivity. The activity overload below
     * skips attachContext there, so the attach runs once.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachContext(context);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.filterHeaderImgLayout) {
            toggleFilterHeader();
        } else if (id == R.id.backLin9) {

            // selectedIndexes is null until updateSummary has run once, so both the null case and
            // an empty list mean nothing is selected.
            if (selectedIndexes == null) {
                messageView.showMessage("Please select minimum one Stone", "Message", 3000, 1);

            } else {
                if (selectedIndexes.size() == 0) {
                    messageView.showMessage("Please select minimum one Stone", "Message", 3000, 1);
                } else {

                    if (AppConstant.isNetworkAvailable(mainActivity)) {
                        new AlertDialog.Builder(mainActivity)
                                .setTitle("UnHold")
                                .setMessage("Are you sure want to UnHold?")
                                .setNegativeButton(
                                        "Cancel",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                                // selectCount is not read afterwards. The loop
                                                // rebuilds the IDs straight from holdItems rows.
                                                int selectCount = selectedIndexes.size();
                                                JSONObject currentJsonObject;
                                                String selectId = "";
                                                for (int i = 0; i < selectedIndexes.size(); i++) {
                                                    try {
                                                        // A row without an ID throws in getString and is
                                                        // skipped, so the request carries only rows that
                                                        // have IDs, joined by commas.
                                                        currentJsonObject = new JSONObject(
                                                                holdItems.get(Integer.parseInt(selectedIndexes.get(i))));
                                                        if (selectId.equals("")) {
                                                            selectId = currentJsonObject.getString("ID");
                                                        } else {
                                                            selectId = selectId + "," + currentJsonObject.getString("ID");
                                                        }
                                                    } catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // The release is made for loginUserName, so an admin
                                                // releases stones for the client picked in the
                                                // spinner.
                                                new RemoveFromHold(mainActivity, selectId, loginUserName, HoldFragment.this).execute();

                                            }
                                        }).setCancelable(true).show();
                    } else {
                        AppConstant.showNoInternetMessage(mainActivity);
                    }
                }
            }
        } else if (id == R.id.txtNoResult) {
            // Retrying resets to page 1 but does not clear the rows or cancel currentTask. A
            // successful reply then replaces the rows through fillList.
            pageNumber = 1;
            if (AppConstant.isNetworkAvailable(mainActivity)) {
                currentTask = new GetHoldResult().execute();
            } else {
                AppConstant.showNoInternetMessage(mainActivity);
                if (holdItems.size() == 0) {
                    diamondRecyclerView.setVisibility(View.GONE);
                    txtNoResult.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The hold list offers none of the shared menu actions, so the filter, remove, delete and
        // search items are hidden while it is shown.
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.itemRemove).setVisible(false);
        menu.findItem(R.id.itemDelete).setVisible(false);
        menu.findItem(R.id.itemSearch).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        // Inflates through a themed wrapper so the layout uses PollsTheme whatever the host
        // activity's theme.
        Context context = new ContextThemeWrapper(mainActivity, R.style.PollsTheme);
        LayoutInflater localInflater = inflater.cloneInContext(context);
        View view = localInflater.inflate(R.layout.fragment_hold, container, false);
        // Each new view starts with a fresh selection map.
        selectedMap = new HashMap<>();
        messageView = new CustomMessageView(mainActivity);
        initViews(view);
        String userRole = UserDataPreferences.getRoleName(getActivity());
        loginUserName = UserDataPreferences.getUserName(getActivity());
        // An admin picks the client whose held stones he sees and releases.
        if (userRole.equalsIgnoreCase("ADMIN")) {
            clientSpinner.setVisibility(View.VISIBLE);
            AppConstant.loadClients(mainActivity, clientSpinner, clientList);
        }
        return view;
    }

    /**
     * Each return to the fragment reloads from page 1 and drops the selection. It runs on the
     * thread pool so it does not wait behind other AsyncTasks on the serial executor.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppConstant.isNetworkAvailable(mainActivity)) {
            holdItems.clear();
            selectedMap.clear();
            pageNumber = 1;
            if (currentTask != null) {
                currentTask.cancel(true);
            }
            // The load is stored in currentTask, so a later spinner pick or scroll load cancels
            // this one.
            currentTask = new GetHoldResult().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AppConstant.showNoInternetMessage(mainActivity);
            // Offline with no rows yet, the tappable no-result text is shown so the user can
            // retry.
            if (holdItems.size() == 0) {
                diamondRecyclerView.setVisibility(View.GONE);
                txtNoResult.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Before M, only this overload runs, so it does the attach. From M on, onAttach(Context)
        // has already done it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            attachContext(activity);
        }
    }

}
