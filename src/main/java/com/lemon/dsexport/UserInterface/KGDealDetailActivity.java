/*
 * Shows one deal's offers in a paged list and lets the user send the edited offers back.
 * GetSearchResult fetches page currentPage of pageSize rows for the intent's "dealId". It fills
 * dealList on the first page and appends on later pages. The scroll listener requests further
 * pages; loading stops overlapping requests and totalRecords marks where paging ends. The adapter
 * is wrapped in Bookends so a loading footer can appear under later pages. UpdateDealDetailTask
 * reads every offer back from the adapter, posts them under "EditOffer", and on a reported success
 * returns a result and closes.
 */
package com.lemon.dsexport.UserInterface;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lemon.dsexport.Adapter.KGDealDetailAdapter;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.Bookends;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

public class KGDealDetailActivity extends AppCompatActivity {
    public boolean confirmMode;
    private KGDealDetailAdapter dealAdapter;
    ImageView progressBar;

    /**
     * onPostExecute reads the fields that doInBackground sets. statusCode stays 0 when the request
     * or parsing throws, which sends it down the non-200 path.
     */
    private class GetSearchResult extends AsyncTask<Void, Void, Void> {
        private int statusCode;
        private JSONArray rows;

        protected void onPreExecute() {
            super.onPreExecute();
            // The first page swaps the whole list for the spinner. Later pages keep the list and
            // add a footer instead.
            if (currentPage == 1) {
                progressBar.setVisibility(View.VISIBLE);
                txtNoResult.setVisibility(View.GONE);
                recKGDealDetailRecyclerView.setVisibility(View.GONE);
                return;
            }
            addLoadingFooter();

        }

        protected Void doInBackground(Void... voids) {
            JSONParser jsonParser = new JSONParser(KGDealDetailActivity.this);
            try {
                String[] responseData = jsonParser.makeGetRequest("https://gemdeals.example/WServices/GenerelService.svc/GetDealById?page=" + currentPage + "&rows=" + pageSize + "&userName=" + Uri.encode(UserDataPreferences.getUserName(KGDealDetailActivity.this)) + "&password=" + Uri.encode(UserDataPreferences.getPassword(KGDealDetailActivity.this)) + "&dealId=" + getIntent().getIntExtra("dealId", 0));
                // responseData[0] holds the status code and responseData[1] holds the body.
                statusCode = Integer.valueOf(responseData[0]).intValue();
                if (statusCode == 200) {
                    JSONObject jObj = new JSONObject(responseData[1]);
                    // totalRecords is taken only from the first page's "records" and then limits
                    // paging in the scroll listener.
                    if (Integer.parseInt(jObj.getString("page")) == 1) {
                        totalRecords = Integer.parseInt(jObj.getString("records"));
                    }
                    rows = jObj.getJSONArray("rows");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // loading is cleared only for later pages, because onCreate starts the first load
                // without setting it.
                if (currentPage == 1) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    loading = false;
                    removeLoadingFooter();
                }
                if (statusCode == 200) {
                    if (rows != null) {
                        if (currentPage == 1) {
                            AppConstant.fillList(rows, dealList);
                        } else {
                            AppConstant.appendList(rows, dealList);
                        }
                    }
                    // Advances only on success, including success with no "rows". After a failed
                    // later page the number stays the same, so the next scroll asks for that page
                    // again.
                    currentPage++;

                    if (dealList.size() > 0) {
                        txtNoResult.setVisibility(View.GONE);
                        recKGDealDetailRecyclerView.setVisibility(View.VISIBLE);
                        bookends.notifyDataSetChanged();
                    } else {
                        txtNoResult.setVisibility(View.VISIBLE);
                    }

                } else if (currentPage == 1) {
                    dealList.clear();
                    recKGDealDetailRecyclerView.setVisibility(View.VISIBLE);
                    txtNoResult.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class UpdateDealDetailTask extends AsyncTask<Void, Void, Void> {
        private final CustomProgressDialog progressDialog = CustomProgressDialog.create(KGDealDetailActivity.this);
        private String message;
        private int statusCode;
        private boolean success;

        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setCancelable(true);
            this.progressDialog.show();
        }

        protected Void doInBackground(Void... arg0) {
            JSONParser jsonParser = new JSONParser(KGDealDetailActivity.this);
            try {
                JSONStringer jsonList = new JSONStringer().array();
                // Null offers are skipped. A missing or null discount, price or amount is sent as
                // 0.0, and a missing "OfferID" is sent as an empty string. For example,
                // RequestDiscount 12.5 with no price fields becomes Discount 12.5, Price 0.0,
                // Amount 0.0.
                for (int i = 0; i < dealAdapter.getItemCount(); i++) {
                    JSONObject jsonObj = dealAdapter.getOffer(i);
                    if (jsonObj != null) {

                        Double discountPercentage = jsonObj.has("RequestDiscount") && !jsonObj.isNull("RequestDiscount") ? jsonObj.getDouble("RequestDiscount") : 0.0d;
                        Double Price = jsonObj.has("RequestPrice") && !jsonObj.isNull("RequestPrice") ? jsonObj.getDouble("RequestPrice") : 0.0d;
                        Double Amount = jsonObj.has("Requestamount") && !jsonObj.isNull("Requestamount") ? jsonObj.getDouble("Requestamount") : 0.0d;
                        Object obj = jsonObj.has("OfferID") && !jsonObj.isNull("OfferID") ? Integer.valueOf(jsonObj.getInt("OfferID")) : "";

                        jsonList.object().key("Offerid").value(obj).key("Discount").value(discountPercentage).key("Price").value(Price).key("Amount").value(Amount).endObject();
                    }
                }
                jsonList.endArray();
                JSONObject param = new JSONObject();
                // The stringer's text is parsed again so the array can sit inside the body object
                // under "EditOffer".
                param.put("EditOffer", new JSONArray(jsonList.toString()));
                String responseData[]=jsonParser.makePostRequest("https://gemdeals.example/WServices/GenerelService.svc/UpdateDealById?userName=" + Uri.encode(UserDataPreferences.getUserName(KGDealDetailActivity.this)) + "&password=" + Uri.encode(UserDataPreferences.getPassword(KGDealDetailActivity.this)) + "&isCustomer=true&dealId=" + getIntent().getIntExtra("dealId", 0), param.toString());
                statusCode=Integer.valueOf(responseData[0]).intValue();
                if (statusCode == 200) {
                    JSONObject response=new JSONObject(responseData[1]);
                    // "Key" holds the success flag and "Value" an optional message. If either is
                    // missing or null, the result is false or null.
                    success = response.has("Key") && !response.isNull("Key") ? response.getBoolean("Key") : false;
                    message = response.has("Value") && !response.isNull("Value") ?response.getString("Value"):null;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                // The message is shown whenever it is present. Only when success is true does the
                // screen set the result code from UserDataPreferences and finish.
                if (statusCode == 200) {
                    if (message != null) {
                        AppConstant.showAlertDialog(KGDealDetailActivity.this, message);
                    }
                    if (success) {
                        Intent returnIntent = new Intent();
                        setResult(UserDataPreferences.getResultCode(KGDealDetailActivity.this), returnIntent);
                        finish();
                    }
                } else {
                    // Any non-200 status ends up here, including the 0 left by an exception.
                    AppConstant.showServerError(KGDealDetailActivity.this);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Wraps dealAdapter so footers can be added. Change notifications go to the wrapper, not to
     * dealAdapter.
     */
    public Bookends<KGDealDetailAdapter> bookends;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;
    @BindView(R.id.linearButtons)
    LinearLayout linearButtons;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recKGDealDetailRecyclerView)
    RecyclerView recKGDealDetailRecyclerView;
    @BindView(R.id.txtNoResult)
    TextView txtNoResult;

    private ArrayList<String> dealList;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Set when a later page is requested and cleared in that page's onPostExecute. This keeps
     * scrolling from starting another page in the meantime.
     */
    private boolean loading;

    private int totalRecords;
    private int pageSize = 15;
    private int currentPage = 1;
    private AsyncTask<Void, Void, Void> searchTask;
    private int firstVisibleItem;
    private int lastVisibleItem;
    private int totalItemCount;

    /**
     * Adds and removes the same footer view from AppConstant. It scrolls to totalItemCount as of
     * the last scroll event, so the footer comes into view.
     */
    private void addLoadingFooter() {
        if (AppConstant.getLoadingFooter(this) != null && this.bookends != null) {
            this.bookends.addFooter(AppConstant.getLoadingFooter(this));
            this.bookends.notifyDataSetChanged();
            this.recKGDealDetailRecyclerView.scrollToPosition(this.totalItemCount);
        }
    }

    private void removeLoadingFooter() {
        if (AppConstant.getLoadingFooter(this) != null && this.bookends != null) {
            this.bookends.removeFooter(AppConstant.getLoadingFooter(this));
            this.bookends.notifyDataSetChanged();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.mToolbar = toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Deal Detail");
        }
    }

    /**
     * ButterKnife.bind must run before any bound field is used. progressBar is not bound; it is
     * looked up directly and given an animated asset through Glide.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmMode = getIntent().getBooleanExtra("isConfirm", false);
        boolean isMyDeal = getIntent().getBooleanExtra("isMyDeal", false);
        setContentView(R.layout.activity_deal_detail);
        ButterKnife.bind(this);
        progressBar = (ImageView) findViewById(R.id.progressBarr);
        Glide.with(this).load(Uri.parse("file:///android_asset/loading_dh.gif")).into(progressBar);
        setupToolbar();

        // The adapter shares dealList, so GetSearchResult changes the list in place and then
        // notifies bookends.
        dealList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        recKGDealDetailRecyclerView.setLayoutManager(layoutManager);
        dealAdapter = new KGDealDetailAdapter(dealList, this);
        bookends = new Bookends<>(dealAdapter);
        recKGDealDetailRecyclerView.setAdapter(bookends);
        recKGDealDetailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // firstVisibleItem holds the number of attached children and lastVisibleItem the
                // first visible position. When their sum reaches totalItemCount, the last row is
                // on screen.
                firstVisibleItem = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                // Load the next page once the end of the list is reached
                if (firstVisibleItem + lastVisibleItem >= totalItemCount && totalRecords > (currentPage - 1) * pageSize && !loading) {
                    if (AppConstant.isNetworkAvailable(KGDealDetailActivity.this)) {
                        loading = true;
                        if (searchTask != null) {
                            // Cancels any earlier search task before the next page starts.
                            searchTask.cancel(true);
                        }
                        searchTask = new GetSearchResult().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    } else {
                        AppConstant.showNoInternetMessage(KGDealDetailActivity.this);
                    }
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recKGDealDetailRecyclerView.requestFocus();
            }
        });

        String status_string = getIntent().getStringExtra("dealstatus");

        // A "Close" status hides the buttons. Any other status shows them and connects btnUpdate
        // to the update task.
        if (status_string.equals("Close")) {
            linearButtons.setVisibility(View.GONE);
        } else {
            linearButtons.setVisibility(View.VISIBLE);
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    recKGDealDetailRecyclerView.requestFocus();
                    if (AppConstant.isNetworkAvailable(KGDealDetailActivity.this)) {
                        new UpdateDealDetailTask().execute(new Void[0]);
                    } else {
                        AppConstant.showNoInternetMessage(KGDealDetailActivity.this);
                    }
                }
            });

        }
        if (AppConstant.isNetworkAvailable(this)) {
            // The first page is loaded here without setting loading.
            searchTask = new GetSearchResult().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            AppConstant.showNoInternetMessage(this);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other menu item goes to the default handling. The matching item just finishes the
        // activity.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
