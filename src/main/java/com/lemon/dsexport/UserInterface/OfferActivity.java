/*
 * Shows stones received as a JSON array in the "data" intent extra, sums the selected ones into a
 * price summary and submits them as an offer. onCreate parses the array into offerJsons, one JSON
 * string per stone, and passes that list to OfferAdapter, whose selected positions index into it.
 * updateSummary turns a selection into a count, carats and prices after the stored discounts. The
 * offer button starts AddOfferTask, which posts the selection and, on success, sets a result and
 * closes the activity.
 */
package com.lemon.dsexport.UserInterface;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lemon.dsexport.Adapter.OfferAdapter;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

public class OfferActivity extends AppCompatActivity {


    @BindView(R.id.diamondOfferRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txtOfferNoOfStone)
    TextView txtOfferNoOfStone;
    @BindView(R.id.txtOfferTotalCarat)
    TextView txtOfferTotalCarat;
    @BindView(R.id.txtOfferRapPerCt)
    TextView txtOfferRapPerCt;
    @BindView(R.id.txtOfferPricePerCt)
    TextView txtOfferPricePerCt;
    @BindView(R.id.txtOfferBack)
    TextView txtOfferBack;
    @BindView(R.id.txtOfferTotalAmount)
    TextView txtOfferTotalAmount;
    @BindView(R.id.btnOffer)
    Button btnOffer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.checkBoxDummyLayout)
    LinearLayout checkBoxDummyLayout;
    @BindView(R.id.txtHeader1)
    TextView txtHeader1;
    @BindView(R.id.txtHeader2)
    TextView txtHeader2;
    @BindView(R.id.txtHeader3)
    TextView txtHeader3;
    @BindView(R.id.txtHeader4)
    TextView txtHeader4;
    @BindView(R.id.txtHeader5)
    TextView txtHeader5;
    @BindView(R.id.txtHeader6)
    TextView txtHeader6;
    @BindView(R.id.txtHeader7)
    TextView txtHeader7;

    /**
     * Holds the same offerJsons list; both updateSummary and AddOfferTask read rows by the
     * adapter's selected positions.
     */
    private OfferAdapter offerAdapter;
    /**
     * Row order follows the "data" array, so position i refers to the i-th stone of the extra.
     */
    private ArrayList<String> offerJsons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        ButterKnife.bind(this);
        setupToolbar();
        offerJsons = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs before the adapter is built, so the adapter starts with the filled list.
        parseStoneData();
        offerAdapter = new OfferAdapter(offerJsons, OfferActivity.this);
        recyclerView.setAdapter(offerAdapter);
        // Every scroll pulls focus onto the list itself, off any focused child view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.requestFocus();
            }
        });

        //Set headers
        txtHeader1.setText("StoneID");
        // Header captions are set in code, and the seventh header is hidden, which leaves six
        // columns.
        txtHeader2.setText("  Carat");
        txtHeader3.setText("Rap Price");
        txtHeader4.setText("Disc %");
        txtHeader5.setText("Price");
        txtHeader6.setText("Amount");
        txtHeader7.setVisibility(View.GONE);

        btnOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus moves to the list before the task reads the adapter; with no network, no
                // task starts and only the offline message shows.
                recyclerView.requestFocus();
                if (AppConstant.isNetworkAvailable(OfferActivity.this)) {
                    new AddOfferTask().execute();
                } else {
                    AppConstant.showNoInternetMessage(OfferActivity.this);
                }
            }
        });

        // updateSummary parses each position with Integer.parseInt, so the adapter's positions
        // must be numeric strings; an empty selection shows all zeros.
        ArrayList selectedPositions = offerAdapter.getSelectedPositions();
        updateSummary(selectedPositions);
    }

    /**
     * Fills offerJsons and shows the stone count and the raw carat sum. A stone without a non-null
     * "size" adds 0, so sizes 0.5 and 0.25 show "0.75". Any parse error is printed and stops the
     * loop, keeping the rows added so far.
     */
    private void parseStoneData() {
        try {
            Double caratSum = (double) 0;
            JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("data"));
            txtOfferNoOfStone.setText(String.valueOf(jsonArray.length()));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                offerJsons.add(jsonObject.toString());
                Double carat = (jsonObject.has("size") && !jsonObject.isNull("size")) ? jsonObject.getDouble("size") : 0.0;
                caratSum = caratSum + carat;
            }
            // This unformatted total is replaced by updateSummary's formatted one when a selection
            // exists.
            txtOfferTotalCarat.setText(String.valueOf(caratSum));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupToolbar() {
        // mToolbar is looked up again even though binding already set it; a null toolbar skips
        // action bar setup.
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Offer");
        }
    }

    public void updateSummary(ArrayList<String> selectedPositions) {
        // An empty selection writes zeros to all six fields and skips the divisions by caratSum.
        if (selectedPositions.size() > 0) {
            try {
                double caratSum = 0.0;
                double rapAmountSum = 0.0;
                double amountSum = 0.0;

                for (int i = 0; i < selectedPositions.size(); i++) {
                    try {
                        // A row that fails to parse, or whose position is out of range, is skipped
                        // by the inner catch, and the others are still summed.
                        JSONObject obj = new JSONObject(offerJsons.get(Integer.parseInt(selectedPositions.get(i))));
                        double carat = (obj.has("size") && !obj.isNull("size")) ? obj.getDouble("size") : 0.0;
                        double rapPrice = (obj.has("rapnetcaratprice") && !obj.isNull("rapnetcaratprice")) ? obj.getDouble("rapnetcaratprice") : 0.0;
                        double price = (obj.has("C_rapnetprice") && !obj.isNull("C_rapnetprice")) ? obj.getDouble("C_rapnetprice") : 0.0;
                        // Each stone's carat, rap amount and client amount are rounded half-even
                        // to two decimals before adding, so 0.125 carat counts as 0.12 and 0.135
                        // as 0.14.
                        caratSum += Double.valueOf(BigDecimal.valueOf(carat).setScale(2, BigDecimal.ROUND_HALF_EVEN).toString());
                        rapAmountSum = rapAmountSum + Double.valueOf(BigDecimal.valueOf(carat * rapPrice).setScale(2, BigDecimal.ROUND_HALF_EVEN).toString());
                        amountSum = amountSum + Double.valueOf(BigDecimal.valueOf(carat * price).setScale(2, BigDecimal.ROUND_HALF_EVEN).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //get rapnet discount
                double discount = (Double.valueOf((amountSum / rapAmountSum) * 100 - 100));
                discount = Double.valueOf(AppConstant.formatDecimal(discount));

                // The three stored discounts are signed percentages applied as (100 + d) / 100, so
                // a value of -2 lowers the price by 2 percent.
                double onlineDis = Double.valueOf(AppConstant.formatDecimal(UserDataPreferences.getOnlineDiscount(OfferActivity.this)));

                double cashDis = Double.valueOf(AppConstant.formatDecimal(UserDataPreferences.getCashDiscount(OfferActivity.this)));

                double customerDis = Double.valueOf(AppConstant.formatDecimal(UserDataPreferences.getCustomerDiscount(OfferActivity.this)));


                txtOfferNoOfStone.setText(selectedPositions.size() + "");
                txtOfferTotalCarat.setText(AppConstant.formatDecimal(caratSum));
                // Rap per carat is the rounded rap total divided by total carats, e.g. 5000 / 1.00
                // = 5000.
                AppConstant.setPriceText(this,txtOfferRapPerCt, (rapAmountSum / caratSum));

                // Apart from the rounding of discount, this equals amountSum / caratSum: 5000 *
                // (100 - 20) / (1 * 100) = 4000 per carat.
                Double baseprice = Double.valueOf(AppConstant.formatDecimal(rapAmountSum)) * (100 + discount) / (caratSum * 100);

                // This value is replaced further down by the fully discounted price.
                AppConstant.setPriceText(this,txtOfferPricePerCt, (baseprice));

                // Online, cash and customer discounts compound in that order; with 0, 0 and -2,
                // the 4000 becomes 3920.
                Double second_Price = baseprice * (100 + onlineDis) / 100;
                second_Price = second_Price * (100 + cashDis) / 100;
                second_Price = second_Price * (100 + customerDis) / 100;

                // The past purchase figure is added as an amount, not a percent, and only affects
                // which volume percent applies; it is not part of the final total.
                double netAmount = second_Price * caratSum + UserDataPreferences.getPastPurchaseDiscount(OfferActivity.this);
                double volDisPrice = Double.valueOf(AppConstant.formatDecimal(UserDataPreferences.getVolumeDiscountPercent(OfferActivity.this, netAmount)));
                // The volume percent is subtracted, unlike the other three: a value of 1 turns
                // 3920 into 3880.8.
                second_Price = second_Price * (100 - volDisPrice) / 100;
                AppConstant.setPriceText(this,txtOfferPricePerCt, Double.valueOf(AppConstant.formatDecimal(second_Price)));

                // The total multiplies the formatted per-carat price, so it matches the shown
                // price times carats.
                Double amountOffer = Double.valueOf(AppConstant.formatDecimal(second_Price)) * caratSum;
                AppConstant.setPriceText(this,txtOfferTotalAmount, (amountOffer));

                // Gives the final price against rap in percent: 3880.8 * 100 * 1 / 5000 - 100 =
                // -22.384, shown through formatDecimal with a trailing " %".
                txtOfferBack.setText(AppConstant.formatDecimal(second_Price * 100 * caratSum / rapAmountSum - 100) + " %");
            } catch (Exception e) {
                // An exception here keeps the fields already updated and leaves the rest as they
                // were.
                e.printStackTrace();
            }
        } else {
            txtOfferNoOfStone.setText("0");
            txtOfferTotalCarat.setText("0.00");
            txtOfferRapPerCt.setText("0.00");
            txtOfferPricePerCt.setText("0.00");
            txtOfferBack.setText("0.00");
            txtOfferTotalAmount.setText("0.00");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow closes the activity without setting a result.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * AddOfferTask will make offer of selected stone
     * by passing list of stone to WS
     */
    private class AddOfferTask extends AsyncTask<Void, Void, Void> {
        /**
         * Created on the UI thread with the task, shown in onPreExecute and dismissed in
         * onPostExecute.
         */
        private final CustomProgressDialog progressDialog;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background work; statusCode stays 0 when the request fails before a status is read.
         */
        private int statusCode;
        private String message, rawMessage;
        private boolean success;

        AddOfferTask() {
            progressDialog = CustomProgressDialog.create(OfferActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            JSONParser jsonParser = new JSONParser(OfferActivity.this);
            try {
                ArrayList selectedPositions = offerAdapter.getSelectedPositions();
                JSONStringer buyStringer = new JSONStringer().array();
                for (int i = 0; i < selectedPositions.size(); i++) {
                    // String.valueOf accepts any element type before parseInt; rows whose JSON the
                    // adapter returns as null are left out of the request.
                    JSONObject jsonObject = offerAdapter.getItemJson(Integer.parseInt(String.valueOf(selectedPositions.get(i))));
                    if (jsonObject != null) {
                        // client_ values take precedence over the base ones. A base key counts
                        // only when present and non-null, otherwise 0.0 is used. A JSON null under
                        // a client_ key makes getDouble throw, which ends the task with statusCode
                        // 0.
                        Double discount = jsonObject.has("client_C_rapnetdiscount") ? jsonObject.getDouble("client_C_rapnetdiscount") : (jsonObject.has("C_rapnetdiscount") && !jsonObject.isNull("C_rapnetdiscount") ? jsonObject.getDouble("C_rapnetdiscount") : 0.0);
                        Double price = jsonObject.has("client_C_rapnetprice") ? jsonObject.getDouble("client_C_rapnetprice") : (jsonObject.has("C_rapnetprice") && !jsonObject.isNull("C_rapnetprice") ? jsonObject.getDouble("C_rapnetprice") : 0.0);
                        Double amount = jsonObject.has("client_C_rapnetamount") ? jsonObject.getDouble("client_C_rapnetamount") : (jsonObject.has("C_rapnetamount") && !jsonObject.isNull("C_rapnetamount") ? jsonObject.getDouble("C_rapnetamount") : 0.0);
                        // StoneId is the integer ID, or an empty string when ID is missing or
                        // null.
                        buyStringer.object()
                                .key("StoneId").value(jsonObject.has("ID") ? (jsonObject.isNull("ID") ? "" : jsonObject.getInt("ID")) : "")
                                .key("Discount").value(discount)
                                .key("Price").value(price)
                                .key("Amount").value(amount)
                                .endObject();
                    }
                }
                buyStringer.endArray();
                JSONObject jsonObject = new JSONObject();
                // The body is one object whose MakeOffer key holds the array of stone entries.
                jsonObject.put("MakeOffer", new JSONArray(buyStringer.toString()));
                // Query values are URI-encoded, and the stored user name fills userName,
                // loginUserName and customerName alike.
                String url = "https://stones.example/WServices/GenerelService.svc" + "/AddToOffer?userName=" + Uri.encode(UserDataPreferences.getUserName(OfferActivity.this)) + "&password=" + Uri.encode(UserDataPreferences.getPassword(OfferActivity.this)) + "&loginUserName=" + Uri.encode(UserDataPreferences.getUserName(OfferActivity.this)) + "&customerName=" + Uri.encode(UserDataPreferences.getUserName(OfferActivity.this));
                String[] response = jsonParser.makePostRequest(url, jsonObject.toString());
                // makePostRequest's array carries the status code first and the body second; a
                // non-numeric status throws and leaves statusCode at 0.
                statusCode = Integer.valueOf(response[0]);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    jsonObject = new JSONObject(response[1]);
                    // Success needs Key to be present, non-null and true; Value is an HTML message
                    // reduced to plain text for the alert.
                    success = jsonObject.has("Key") && !jsonObject.isNull("Key") && jsonObject.getBoolean("Key");
                    rawMessage = jsonObject.has("Value") && !jsonObject.isNull("Value") ? jsonObject.getString("Value") : null;
                    message = Html.fromHtml(rawMessage).toString();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Any status other than 200, including the 0 left by a failed request, shows the
                // server error instead.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    if (message != null)
                        AppConstant.showAlertDialog(OfferActivity.this, message);
                    // Only on success does the activity return a result code, read from
                    // UserDataPreferences, with an empty Intent and close; otherwise the alert
                    // shows and the user stays on the list.
                    if (success) {
                        Intent intent = new Intent();
                        setResult(UserDataPreferences.getResultCode(OfferActivity.this), intent);
                        finish();
                    }
                } else {
                    AppConstant.showServerError(OfferActivity.this);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }
}
