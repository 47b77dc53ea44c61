/*
 * Lists users awaiting approval in a RecyclerView, fetched page by page from the approval web
 * service. GetTrackResult requests currentPage with rowsPerPage rows, then fills or appends
 * trackList, which ApproveUserAdapter shows through a Bookends wrapper, and advances currentPage.
 * The first page hides the content while loading, and later pages show a loading footer instead.
 * When nothing can be shown, a no-result text appears, and tapping it resets to page 1 and
 * retries.
 */
package com.lemon.dsexport.UserInterface;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import com.lemon.dsexport.Adapter.ApproveUserAdapter;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.Bookends;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApproveUserFragment extends Fragment implements OnClickListener {
    private TextView noResultText;
    /**
     * The same list object is given to ApproveUserAdapter, so filling it and notifying bookends
     * refreshes the rows.
     */
    private ArrayList<String> trackList;
    private RecyclerView recyclerView;
    private LayoutManager layoutManager;
    private ApproveUserAdapter adapter;
    private Bookends<ApproveUserAdapter> bookends;
    private MainActivity mainActivity;
    private FrameLayout mainLayout;
    /**
     * Reset to false after each later page finishes loading.
     */
    private boolean isLoading;
    private int rowsPerPage = 20;

    /**
     * Page to request next; it starts at 1 and advances after every 200 response.
     */
    private int currentPage = 1;
    /**
     * Total count from the server, taken only from a page-1 response.
     */
    private int totalRecords;
    /**
     * Starts at 0; showLoadingFooter scrolls to it after adding the footer.
     */
    private int scrollPosition;


    /**
     * Adds the shared loading footer to the Bookends wrapper only when both exist, then redraws.
     */
    private void showLoadingFooter() {
        if (AppConstant.getLoadingFooter(mainActivity) != null && bookends != null) {
            bookends.addFooter(AppConstant.getLoadingFooter(mainActivity));
            bookends.notifyDataSetChanged();
            recyclerView.scrollToPosition(scrollPosition);
        }
    }

    /**
     * Initialize the views
     *
     * @param rootView = root of the layout.
     */
    private void initViews(View rootView) {
        recyclerView =  rootView.findViewById(R.id.userRecyclerView);
        recyclerView.setHasFixedSize(true);
        mainLayout = rootView.findViewById(R.id.frameLayoutMain);
        layoutManager = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(layoutManager);
        noResultText = rootView.findViewById(R.id.txtNoResult);
        noResultText.setText("No Result found.\nTap here to retry");
        trackList = new ArrayList<String>();
        // The adapter also receives the fragment, and Bookends wraps it so header and footer views
        // can sit around its rows.
        adapter = new ApproveUserAdapter(trackList, mainActivity,ApproveUserFragment.this);
        bookends = new Bookends<>(adapter);
        recyclerView.setAdapter(bookends);
        noResultText.setOnClickListener(this);


    }

    /**
     * This method is called to remove the loading footer
     *
     */
    private void hideLoadingFooter() {
        if (AppConstant.getLoadingFooter(mainActivity) != null && bookends!=null) {
           bookends.removeFooter(AppConstant.getLoadingFooter(mainActivity));
            bookends.notifyDataSetChanged();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity; it serves as the Context for views, preferences and
        // requests.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtNoResult:
                // Retry restarts at page 1, so the response replaces trackList's content rather
                // than appending to it.
                currentPage = 1;

                if (AppConstant.isNetworkAvailable(mainActivity)) {
                    new GetTrackResult().execute();

                } else {

                    AppConstant.showNoInternetMessage(mainActivity);

                    // Offline with nothing loaded, the content is hidden and the retry text shown.
                    if (trackList.size() == 0) {
                        mainLayout.setVisibility(View.GONE);
                        noResultText.setVisibility(View.VISIBLE);
                    }
                }

                break;

        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides host menu items that this screen does not use.
        MenuItem item1 = menu.findItem(R.id.action_filter);
        item1.setVisible(false);
        MenuItem item2 = menu.findItem(R.id.itemRemove);
        item2.setVisible(false);
        MenuItem item3 = menu.findItem(R.id.itemDelete);
        item3.setVisible(false);
        MenuItem item4 = menu.findItem(R.id.itemSearch);
        item4.setVisible(false);
        MenuItem item5 = menu.findItem(R.id.itemNotification);
        item5.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // Inflates with PollsTheme laid over the activity context, so the layout takes that style.
        LayoutInflater localInflater = inflater
                .cloneInContext(new ContextThemeWrapper(mainActivity,
                        R.style.PollsTheme));
        View rootView = localInflater.inflate(R.layout.approve_user_fragment,
                container, false);

        initViews(rootView);
        if (AppConstant.isNetworkAvailable(mainActivity)) {
            // The first page loads as soon as the view exists, on the thread pool.
            new GetTrackResult().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {

            AppConstant.showNoInternetMessage(mainActivity);

            if (trackList.size() == 0) {
                mainLayout.setVisibility(View.GONE);
                noResultText.setVisibility(View.VISIBLE);
            }
        }
        return rootView;
    }

    public class GetTrackResult extends
            AsyncTask<Void, Void, Void> {
        private int resultCode;
        private JSONArray registrations;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The first page hides both the content and the retry text until the result arrives;
            // later pages keep the list visible and show the footer.
            if (currentPage == 1) {
                noResultText.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
            } else {
               showLoadingFooter();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            JSONParser parser = new JSONParser(mainActivity);
            String[] result;
            try {
                result = parser.makeGetRequest(
                        "https://service.example/WServices/GenerelService.svc/GetUserDetailsForApprove" + "?userName="
                                + Uri.encode(UserDataPreferences.getUserName(mainActivity))
                                + "&password="
                                + Uri.encode(UserDataPreferences.getPassword(mainActivity))
                                + "&page=" + currentPage
                                + "&rows=" + rowsPerPage
                                + "&loginUserName=" + Uri.encode(UserDataPreferences.getUserName(mainActivity)));
                Log.e("send", "https://service.example/WServices/GenerelService.svc/GetUserDetailsForApprove" + "?page=" + currentPage
                        + "&rows=" + rowsPerPage
                        + "&loginUserName=" + UserDataPreferences.getUserName(mainActivity));
                // A non-200 code leaves registrations null; an exception before this line keeps
                // resultCode at 0, which onPostExecute treats as failure.
                resultCode = Integer.valueOf(result[0]);

                if (resultCode == 200) {
                    JSONObject json = new JSONObject(result[1]);
                    // Only the server's page 1 sets the total; for example, records "57" at 20
                    // rows per page means three pages.
                    if (Integer.parseInt(json.getString("page")) == 1){
                        totalRecords =  Integer.parseInt(json.getString("records"));
                    }
                    registrations = json.getJSONArray("rows");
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
                // Later pages always remove the footer, even when the request failed.
                if (currentPage != 1) {
                    isLoading = false;
                    hideLoadingFooter();
                }
                if (resultCode == 200) {
                    if (registrations != null) {
                        if (currentPage == 1) {
                            // Page 1 replaces the list content, and later pages append to it.
                            AppConstant.fillList(registrations, trackList);
                        } else {
                            AppConstant.appendList(registrations, trackList);
                        }
                    }
                    // Advances even when rows were null, so the next request asks for the
                    // following page.
                    currentPage++;

                    if (trackList.size() > 0) {

                        noResultText.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.VISIBLE);
                        bookends.notifyDataSetChanged();
                    } else {

                        noResultText.setVisibility(View.VISIBLE);
                    }

                } else {

                    // A failed first page clears old rows and shows the retry text; a failed later
                    // page keeps the current list.
                    if (currentPage == 1) {
                        trackList.clear();

                        mainLayout.setVisibility(View.GONE);
                        noResultText.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
