/*
 * Wishlist screen that shows the user's wishlist entries in a paged RecyclerView, filtered by the
 * All, Open and Closed tabs. Every load runs through the GetTrackResult AsyncTask, which reads the
 * shared fields pageNumber, pageSize and statusFilter to build the request and, on success, fills
 * or appends to wishItems and advances pageNumber. The first page swaps a full-screen loading
 * image with the list; later pages, triggered by scrolling to the end, show a footer through the
 * Bookends wrapper around WishListAdapter. Tab clicks, the retry text and handleResponse reset
 * pageNumber to 1 before starting a new load, which is what makes the next result replace rather
 * than extend the list.
 */
package com.lemon.dsexport.UserInterface;

import android.app.Activity;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lemon.dsexport.Adapter.WishListAdapter;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.Bookends;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.CustomMessageView;
import com.lemon.dsexport.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import uk.co.deanwild.materialshowcaseview.ShowCaseFinishListener;

public class WishlistFragment extends Fragment implements View.OnClickListener {

    ImageView loadingImage;
    WishListAdapter adapter;
    /**
     * Holds the fragment opened by the make-a-wish link so it stays reachable after the replace
     * transaction.
     */
    public Fragment nextFragment;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private TextView allTab, activeTab, overTab, noResultText, makeWishText;
    private ArrayList<String> wishItems;
    /**
     * Rows requested per page; together with pageNumber and totalRecords it decides whether
     * another page exists.
     */
    private int pageSize = 40;
    /**
     * One-based number of the next page to request; it is incremented after each successful load,
     * so after two loads it is 3.
     */
    private int pageNumber = 1;
    private MainActivity mainActivity;
    private CustomMessageView messageView;
    private AsyncTask<Void, Void, Void> trackTask;
    /**
     * Only set when the server reports page 1, so later pages reuse the count from the first
     * response.
     */
    private int totalRecords;
    /**
     * Empty string requests all entries; the tabs switch it to "Open" or "Closed".
     */
    private String statusFilter = "";
    /**
     * Holds the layout manager's child count (visible rows) in the scroll listener, while
     * childCount holds the adapter's total item count.
     */
    private int itemCount;
    private int childCount;
    private int lastVisiblePosition;
    /**
     * Set when a paging request starts and cleared in onPostExecute for pages after the first, so
     * one end-of-list scroll cannot start a second page request.
     */
    private boolean isLoading;

    private Bookends<WishListAdapter> bookends;

    /**
     * Appends the shared loading footer from AppConstant and scrolls to the total item count
     * recorded by the last scroll event so the footer comes into view.
     */
    private void showLoadingFooter() {
        if (AppConstant.getLoadingFooter(mainActivity) != null && bookends != null) {
            bookends.addFooter(AppConstant.getLoadingFooter(mainActivity));
            bookends.notifyDataSetChanged();
            recyclerView.scrollToPosition(childCount);
        }
    }

    private void hideLoadingFooter() {
        if (AppConstant.getLoadingFooter(mainActivity) != null && bookends != null) {
            bookends.removeFooter(AppConstant.getLoadingFooter(mainActivity));
            bookends.notifyDataSetChanged();
        }
    }

    /**
     * Wires the list, the Bookends wrapper, the tab and retry click handlers and the end-of-list
     * paging listener; it must run before any load because GetTrackResult updates these views.
     */
    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.wishlistRecyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(layoutManager);

        loadingImage = (ImageView) view.findViewById(R.id.progressBarr);
        // Plays the bundled animated GIF in the full-screen loading image shown while page 1
        // loads.
        Glide.with(mainActivity).load(Uri.parse("file:///android_asset/loading_dh.gif")).into(loadingImage);

        noResultText = (TextView) view.findViewById(R.id.txtNoResult);
        noResultText.setText("No Result found.\nTap here to retry");

        allTab = (TextView) view.findViewById(R.id.txtWishListAll);
        activeTab = (TextView) view.findViewById(R.id.txtWishListActive);
        overTab = (TextView) view.findViewById(R.id.txtWishListOver);

        makeWishText = (TextView) view.findViewById(R.id.txtMakeWish);

        wishItems = new ArrayList<>();
        adapter = new WishListAdapter(wishItems, mainActivity, this);
        // The RecyclerView gets the Bookends wrapper rather than the adapter itself, so refreshes
        // after a load go through bookends.notifyDataSetChanged.
        bookends = new Bookends<WishListAdapter>(adapter);
        recyclerView.setAdapter(bookends);

        noResultText.setOnClickListener(this);

        allTab.setOnClickListener(this);
        activeTab.setOnClickListener(this);
        overTab.setOnClickListener(this);

        makeWishText.setOnClickListener(this);

        highlightTab(allTab);

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).build());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Despite the names, itemCount is the number of rows on screen and childCount is
                // the total row count.
                itemCount = layoutManager.getChildCount();
                childCount = layoutManager.getItemCount();
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                // True when the first visible row plus the visible rows reaches the total: with 40
                // rows, first visible 33 and 7 on screen, 33 + 7 >= 40 triggers a check.
                if ((itemCount + lastVisiblePosition) >= childCount) {
                    // Another page exists while the reported total exceeds rows already requested:
                    // after two loads pageNumber is 3, so 95 records > 80 requests page 3, while
                    // 80 records does not.
                    if (totalRecords > (pageNumber - 1) * pageSize) {
                        if (!isLoading) {
                            if (AppConstant.isNetworkAvailable(mainActivity)) {
                                isLoading = true;
                                // Calling the webservice to fetch the result
                                if (trackTask != null) {
                                    // Any earlier task is cancelled before the new one starts so
                                    // only the latest request is tracked in trackTask.
                                    trackTask.cancel(true);
                                }
                                trackTask = new GetTrackResult().execute();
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
     * Resets all three tabs to the normal colour and then marks only the given one as pressed, so
     * exactly one tab is highlighted.
     */
    private void highlightTab(TextView textView) {
        allTab.setBackgroundColor(getResources().getColor(R.color.light_actionbar));
        activeTab.setBackgroundColor(getResources().getColor(R.color.light_actionbar));
        overTab.setBackgroundColor(getResources().getColor(R.color.light_actionbar));

        textView.setBackgroundColor(getResources().getColor(R.color.action_press));
    }

    /**
     * Shows the swipe-to-delete hint over the first list row; it is called only after a load that
     * left wishItems non-empty.
     */
    private void showShowcase() {
        // Wait for the list to be laid out before showing the showcase
        ViewTreeObserver vto = recyclerView.getViewTreeObserver();
        // The listener fires on the next layout pass, when the first row has a position and size,
        // and removes itself at the end so the sequence is started once per call.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ShowcaseConfig config = new ShowcaseConfig();
                config.setDelay(20);

                MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "wish", new ShowCaseFinishListener() {
                    @Override
                    public void onShowcaseFinished(boolean shown, String sequenceId) {

                    }
                });

                sequence.setConfig(config);

                // Reads the first laid-out child, so at least one row must be attached when the
                // listener runs.
                LinearLayout lrtTextView = (LinearLayout) recyclerView.getChildAt(0).findViewById(R.id.linWishListMain);
                int[] location = new int[2];
                lrtTextView.getLocationInWindow(location);
                // The highlight is centred on the row: a row at (0, 200) that is 1080 wide and 150
                // high gives the point (540, 275).
                int centerX = location[0] + lrtTextView.getWidth() / 2;
                int centerY = location[1] + lrtTextView.getHeight() / 2;
                int x = location[0];
                int y = location[1];
                int width = lrtTextView.getWidth();
                int height = lrtTextView.getHeight();

                Point point1 = new Point(centerX, centerY);

                int[] rect1 = new int[]{x, y, width, y + height};

                sequence.addSequenceItem(recyclerView, "Swipe from left to right delete item form wishlist.", "GOT IT", point1, rect1, 0, getActivity().getResources().getDrawable(R.drawable.swipe_left));

                sequence.start();
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Pops back-stack entries, then replaces the main content frame with the given fragment and
     * records the transaction under the given title.
     */
    public void replaceFragment(final Fragment fragment, final String title) {
        FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
        for (int i = 0; i < mFragmentManager.getBackStackEntryCount(); i++) {
            mFragmentManager.popBackStack();
        }
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.nav_contentframe, fragment);
        mFragmentTransaction.addToBackStack(title);
        mFragmentTransaction.commit();
    }

    /**
     * Reacts to a server reply for a wishlist change: success shows the message and reloads from
     * page 1; a non-200 status shows the generic server error; a 200 reply with success false
     * shows the message with the second style.
     */
    public void handleResponse(int statusCode, boolean success, String message) {
        try {
            if (statusCode == 200 && success) {
                messageView.showMessage("", message, 3000, 0);

                // Clearing the list and resetting to page 1 makes the new task show the
                // full-screen loader and refill the list from scratch.
                wishItems.clear();
                pageNumber = 1;
                new GetTrackResult().execute();

            }
            //errors
            else if (statusCode != 200) {
                AppConstant.showServerError(mainActivity);
            } else if (!success) {
                messageView.showMessage("", message, 3000, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The host must be MainActivity; any other activity makes this cast throw.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    /**
     * The three tabs share one pattern: highlight, restart at page 1 with their status filter, and
     * load, or when offline show the retry text only if nothing is listed yet.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtWishListAll:
                highlightTab(allTab);
                pageNumber = 1;
                statusFilter = "";
                if (AppConstant.isNetworkAvailable(mainActivity)) {
                    trackTask = new GetTrackResult().execute();
                } else {
                    AppConstant.showNoInternetMessage(mainActivity);
                    if (wishItems.size() == 0) {
                        noResultText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.txtWishListActive:
                highlightTab(activeTab);
                pageNumber = 1;
                statusFilter = "Open";
                if (AppConstant.isNetworkAvailable(mainActivity)) {
                    trackTask = new GetTrackResult().execute();
                } else {
                    AppConstant.showNoInternetMessage(mainActivity);
                    if (wishItems.size() == 0) {
                        noResultText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.txtWishListOver:
                highlightTab(overTab);
                pageNumber = 1;
                statusFilter = "Closed";
                if (AppConstant.isNetworkAvailable(mainActivity)) {
                    trackTask = new GetTrackResult().execute();
                } else {
                    AppConstant.showNoInternetMessage(mainActivity);
                    if (wishItems.size() == 0) {
                        noResultText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.txtMakeWish:
                // Navigation only happens when the drawer selection is not already 1; it opens
                // DiamondFragment with isAddWishList set, updates the title and refreshes the
                // drawer.
                if (MainActivity.selectedPosition != 1) {
                    MainActivity.selectedPosition = 1;

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isAddWishList", true);

                    nextFragment = new DiamondFragment();
                    nextFragment.setArguments(bundle);
                    replaceFragment(nextFragment, getResources().getString(R.string.Diamond));
                    MainActivity.selectedPosition = 1;
                    ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.Diamond));
                    MainActivity.drawerAdapter.refresh();

                }
                break;
            // Retry keeps the current status filter and reloads from page 1.
            case R.id.txtNoResult:
                pageNumber = 1;
                if (AppConstant.isNetworkAvailable(mainActivity)) {
                    trackTask = new GetTrackResult().execute();
                } else {
                    AppConstant.showNoInternetMessage(mainActivity);
                    if (wishItems.size() == 0) {
                        noResultText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Hides the filter, remove, delete and search actions, which do not apply to the wishlist; it
     * runs because onCreateView calls setHasOptionsMenu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item_filter = menu.findItem(R.id.action_filter);
        item_filter.setVisible(false);
        MenuItem item_delete = menu.findItem(R.id.itemRemove);
        item_delete.setVisible(false);
        MenuItem item_mark = menu.findItem(R.id.itemDelete);
        item_mark.setVisible(false);
        MenuItem item_search = menu.findItem(R.id.itemSearch);
        item_search.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Inflates through a clone of the inflater themed with PollsTheme, so the layout takes
        // that theme instead of the activity's.
        ContextThemeWrapper contWrapper = new ContextThemeWrapper(mainActivity, R.style.PollsTheme);
        LayoutInflater localInflater = inflater.cloneInContext(contWrapper);
        View view = localInflater.inflate(R.layout.wishlist_fragment, container, false);

        messageView = new CustomMessageView(mainActivity);

        initViews(view);

        if (AppConstant.isNetworkAvailable(mainActivity)) {
            // The first load uses the thread-pool executor so it runs alongside other AsyncTasks;
            // later loads use execute and go through the default serial executor.
            trackTask = new GetTrackResult().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AppConstant.showNoInternetMessage(mainActivity);
            if (wishItems.size() == 0) {
                noResultText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Fetches one page of wishlist entries in the background and applies it to the list on the UI
     * thread, reading and updating the fragment's paging fields.
     */
    public class GetTrackResult extends AsyncTask<Void, Void, Void> {

        /**
         * Stays 0 if the request or parsing throws, so onPostExecute treats that case as a
         * failure.
         */
        private int responseCode;
        /**
         * Stays null when the reply is not 200 or has no rows array; onPostExecute then leaves the
         * list untouched.
         */
        private JSONArray pnewArray;

        @Override
        protected Void doInBackground(Void... voids) {
            JSONParser parser = new JSONParser(mainActivity);
            try {
                // Builds the GET query from the current page number, page size, the stored user
                // name and password and the status filter, each string value URL-encoded.
                String[] response = parser.makeGetRequest("https://api.shop.example/WServices/GenerelService.svc/" +
                        "GetWishListResult?page=" + pageNumber + "&rows=" + pageSize + "&userName=" + Uri.encode(UserDataPreferences.getUserName(mainActivity)) + "&password=" + Uri.encode(UserDataPreferences.getPassword(mainActivity)) + "&wishListStatus=" + Uri.encode(statusFilter));

                // The request returns the status code as text in slot 0 and the body in slot 1.
                responseCode = Integer.valueOf(response[0]);

                if (responseCode == 200) {
                    JSONObject jsonObject = new JSONObject(response[1]);
                    String jsonobjstr = jsonObject.toString();

                    int pageIndex = Integer.parseInt(jsonObject.getString("page"));

                    // The page number reported by the server, not pageNumber, decides whether the
                    // total record count is refreshed.
                    if (pageIndex == 1) {
                        totalRecords = Integer.parseInt(jsonObject.getString("records"));
                    }

                    pnewArray = jsonObject.getJSONArray("rows");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Only one loading indicator is active per request: the full-screen image for page
                // 1, the footer for later pages, which also release the paging guard.
                if (pageNumber == 1) {
                    loadingImage.setVisibility(View.GONE);
                } else {
                    isLoading = false;
                    hideLoadingFooter();
                }
                if (responseCode == 200) {
                    if (pnewArray != null) {
                        // The first page is handed to fillList and later pages to appendList, both
                        // working on the same wishItems list the adapter holds.
                        if (pageNumber == 1) {
                            AppConstant.fillList(pnewArray, wishItems);
                        } else {
                            AppConstant.appendList(pnewArray, wishItems);
                        }
                    }
                    // Any 200 reply advances the page, even one without a rows array.
                    ++pageNumber;
                    if (wishItems.size() > 0) {
                        noResultText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        bookends.notifyDataSetChanged();
                        showShowcase();
                    } else {
                        noResultText.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (pageNumber == 1) {
                        wishItems.clear();
                        recyclerView.setVisibility(View.GONE);
                        noResultText.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Runs on the UI thread before the request, choosing the indicator by pageNumber: page 1
         * hides the list and retry text behind the loading image, later pages add the footer.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pageNumber == 1) {
                loadingImage.setVisibility(View.VISIBLE);
                noResultText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                showLoadingFooter();
            }
        }
    }

}
