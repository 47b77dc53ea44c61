/*
 * Builds the dashboard home screen: four tiles that open other screens, and a horizontal,
 * auto-scrolling strip of featured stones loaded from a web service. onAttach stores the hosting
 * MainActivity, and the tile click handlers use it to track the selected drawer position, set the
 * title and refresh the drawer. onCreateView inflates the layout and calls setupViews, which binds
 * the views, creates the progress dialog and starts GetSearchResult. That task posts the user's
 * search in the background, fills stoneList, and on the main thread attaches the adapter and
 * starts scrolling.
 */
package com.lemon.dsexport.UserInterface;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lemon.dsexport.Adapter.FeaturedStoneListAdapter;
import com.lemon.dsexport.AsynkTask.GetVolumeDiscTask;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONData;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.AutoScrollRecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class DashBoardFragment extends Fragment {

    ImageView wishlistImage, newImage,searchImage, exclusiveImage;
    LinearLayout wishlistLayout,
            newArrivalLayout, diamondLayout,
            exclusiveLayout;

    AutoScrollRecyclerView recyclerView;
    /**
     * Created empty in setupViews, filled by GetSearchResult on its worker thread, then handed to
     * the adapter in onPostExecute.
     */
    private ArrayList<String> stoneList;
    LinearLayoutManager layoutManager;
    FeaturedStoneListAdapter featuredAdapter;

    /**
     * Static, so every instance shares one dialog; the most recent setupViews call replaces it,
     * and GetSearchResult shows and dismisses it.
     */
    private static CustomProgressDialog progressDialog;
    /**
     * rowsPerPage and page go into the request query; page stays 1 in this code, so each load
     * replaces stoneList through fillList instead of appending.
     */
    String rowsPerPage = "20";
    int page =1;
    private int totalRecords;
    /**
     * Null until onAttach receives a MainActivity; the tile click handlers dereference it without
     * a check.
     */
    private MainActivity mainActivity;
    public DashBoardFragment() {
        ArrayList<Integer> list = new ArrayList<>();
        ArrayList<String> silde = new ArrayList<>();
    }

    /**
     * Must run on the freshly inflated root; the progress dialog is created before the task starts
     * so that onPreExecute has a dialog to show.
     */
    private void setupViews(View view) {
        diamondLayout = view.findViewById(R.id.ll_One);
        newArrivalLayout = view.findViewById(R.id.ll_Two);
        wishlistLayout = view.findViewById(R.id.ll_Three);
        exclusiveLayout = view.findViewById(R.id.ll_Four);

        wishlistImage = view.findViewById(R.id.imgWishlist);
        newImage = view.findViewById(R.id.imgNew);
        exclusiveImage = view.findViewById(R.id.imgExcluive);
        searchImage = view.findViewById(R.id.imgSearch);
        recyclerView = view.findViewById(R.id.autoScrollRecyclerView);

        progressDialog = CustomProgressDialog.create(getContext());
        stoneList = new ArrayList<>();
        // A new request starts every time the view is created, for example when returning to this
        // screen.
        new GetSearchResult().execute();

        diamondLayout.setOnClickListener(view1 -> {
            // Position 1 is the Diamond entry; the guard makes a tap on an already-selected entry
            // do nothing.
            if (mainActivity.selectedPosition != 1) {
                mainActivity.selectedPosition = 1;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFilter", true);
                currentFragment = new DiamondFragment();
                currentFragment.setArguments(bundle);
                openFragment(currentFragment, getResources().getString(R.string.Diamond));
                mainActivity.selectedPosition = 1;
                ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.Diamond));
                // The Diamond tile is the only one that also starts GetVolumeDiscTask.
                new GetVolumeDiscTask(getActivity()).execute();
                mainActivity.drawerAdapter.refresh();
            }
        });
        newArrivalLayout.setOnClickListener(v -> {
            // This tile shares position 1 with the Diamond tile, so the guard treats the two as
            // the same drawer entry.
            if (mainActivity.selectedPosition != 1) {
                mainActivity.selectedPosition = 1;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNew", true);
                currentFragment = new DiamondFragment();
                currentFragment.setArguments(bundle);
                openFragment(currentFragment, getResources().getString(R.string.Diamond));
                mainActivity.selectedPosition = 1;
                ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.Diamond));
                ((MainActivity) getActivity()).setActionBarTitle("New Arrival");
                mainActivity.drawerAdapter.refresh();
            }
        });

        wishlistLayout.setOnClickListener(v -> {
            // Position 9 marks the wishlist entry in the drawer.
            if (mainActivity.selectedPosition != 9) {
                mainActivity.selectedPosition = 9;
                currentFragment = new WishlistFragment();
                openFragment(currentFragment, "WishList");
                ((MainActivity) getActivity()).setActionBarTitle("WishList");
                mainActivity.selectedPosition = 9;
                mainActivity.drawerAdapter.refresh();
            }
        });

        exclusiveLayout.setOnClickListener(v -> {
             // Position 2 marks the exclusive entry; the second title call below overrides the
             // Diamond title.
             if (mainActivity.selectedPosition != 2) {
                 mainActivity.selectedPosition = 2;
                 Bundle bundle = new Bundle();
                 bundle.putBoolean("isExclusive", true);
                 currentFragment = new DiamondFragment();
                 currentFragment.setArguments(bundle);
                 openFragment(currentFragment, getResources().getString(R.string.Diamond));
                 mainActivity.selectedPosition = 2;
                 ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.Diamond));
                 ((MainActivity) getActivity()).setActionBarTitle("Exclusive Diamonds");
                 mainActivity.drawerAdapter.refresh();
             }
         });
    }

    /**
     * Each popBackStack call is queued rather than run at once, so the count does not shrink
     * inside the loop: with 3 entries, 3 pops are queued. They run before the replace commit that
     * follows, leaving only the new entry on the stack, named fragmentName.
     */
    public void openFragment(Fragment fragment, String fragmentName) {
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
            fragmentManager.popBackStack();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.nav_contentframe, fragment);
        fragmentTransaction.addToBackStack(fragmentName);
        fragmentTransaction.commit();
    }

    /**
     * A context that is not a MainActivity leaves mainActivity unchanged.
     */
    protected void setActivity(Context activity) {
        if (activity instanceof MainActivity) {
            this.mainActivity = (MainActivity) activity;
        }
    }

    /**
     * From API 23 on, this overload records the activity; the Activity overload below handles
     * older versions only, so setActivity is not called twice.
     */
    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setActivity(context);
    }

    /**
     * Holds the last screen opened from a tile; it is reassigned on each accepted tap.
     */
    public Fragment currentFragment;


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The result of findItem is used directly, so each of these ids must exist in the menu
        // inflated before this call.
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.itemRemove).setVisible(false);
        menu.findItem(R.id.itemDelete).setVisible(false);
        menu.findItem(R.id.itemSearch).setVisible(false);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without this, onCreateOptionsMenu would not be called, and the hidden items would stay
        // visible.
        setHasOptionsMenu(true);
        ContextThemeWrapper context = new
                ContextThemeWrapper(mainActivity, R.style.PollsTheme);
        LayoutInflater localInflater = LayoutInflater.from(getActivity());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = localInflater.inflate(R.layout.activity_dashboard, container, false);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            setActivity(activity);
        }
    }

    /**
     * Inner class, so it writes the fragment's stoneList, totalRecords and adapter fields
     * directly; its result is read only on the main thread in onPostExecute.
     */
    public class GetSearchResult extends AsyncTask<Void, Void, Void> {

        /**
         * Element 0 holds the HTTP status as text and element 1 holds the response body, as read
         * below.
         */
        String[] response;
        private int statusCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            JSONParser jsonParser = new JSONParser(getContext());
            JSONObject jsonObject = null;
            JSONStringer userJson = null;
            try {
                // The request body is {"SearchUserName": <stored user name>, "isFancySearch":
                // false}.
                userJson = new JSONStringer()
                        .object()
                        .key("SearchUserName").value(UserDataPreferences.getUserName(getContext()))
                        .key("isFancySearch").value(false)
                        .endObject();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Page and row count go in the query along with the stored user name and password;
                // Uri.encode escapes characters such as spaces or '&' so they cannot break the
                // query.
                response = jsonParser.makePostRequest("https://diamond-store.example/WServices/GenerelService.svc/GetSearchResult?page="+page
                        +"&rows="+rowsPerPage+"&loginUserName="+Uri.encode(UserDataPreferences.getUserName(getContext()))+"&password="+Uri.encode(UserDataPreferences.getPassword(getContext())), userJson.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
            statusCode = Integer.parseInt(response[0]);
            // Only a 200 response is parsed; any other status leaves stoneList as it was.
            if (statusCode == 200){
                try {
                    jsonObject = new JSONObject(response[1]);
                    // The server sends page and records as strings, so both are parsed; the total
                    // is stored only from the first page.
                    if (Integer.parseInt(jsonObject.getString("page")) == 1){
                        totalRecords = Integer.parseInt(jsonObject.getString("records"));
                    }

                    JSONArray jsonArray = JSONData.optJSONArray(jsonObject, "rows");
                    // Page 1 replaces the list contents and later pages add to them.
                    if (page == 1){
                        AppConstant.fillList(jsonArray,stoneList);
                    }
                    else{
                        AppConstant.appendList(jsonArray,stoneList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The adapter and layout manager are attached only on success; otherwise the strip
            // stays empty.
            if (statusCode == 200) {
                featuredAdapter = new FeaturedStoneListAdapter(getContext(), stoneList);
                recyclerView.setAdapter(featuredAdapter);
                layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);
                // Scrolling starts with looping on, so the strip cycles through the stones without
                // stopping.
                recyclerView.resumeAutoScroll();
                recyclerView.setLoopEnabled(true);

                featuredAdapter.setOnItemClickListener(new FeaturedStoneListAdapter.OnClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    }
                });

            }
            // Runs whatever the status; the catch also covers a dialog that was never created.
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
