/*
 * Lets the user turn a stock selection into a deal and submit it. onCreate reads pieces, carats,
 * rap price, list discount, deal price and stock id from the launching Intent, and may fold stored
 * extra discounts into the discount and price. It then fills the read-only summary views and three
 * linked offer fields. The discount, price and amount fields are kept in step: when one loses
 * focus or gets the keyboard's done action, the other two are recomputed from it. A value is
 * accepted only inside the allowed discount window, and the accepted values go into offerDiscount,
 * offerPrice and offerAmount. Done clears focus so pending edits are checked, then runs
 * CreateDealTask, which posts the deal and, on success, returns a result code and closes.
 */
package com.lemon.dsexport.UserInterface;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.FloatLabel;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Acts as the click listener for both buttons; onClick tells them apart by view id.
 */
public class DealActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.txtName)
    TextView txtName;

    @BindView(R.id.txtTotalCarat)
    TextView txtTotalCarat;

    @BindView(R.id.txtTotalPcs)
    TextView txtTotalPcs;

    @BindView(R.id.txtOfferPricePerCt)
    TextView txtOfferPricePerCt;

    @BindView(R.id.txtKgDiscount)
    TextView txtKgDiscount;

    @BindView(R.id.txtKgPrice)
    TextView txtKgPrice;

    @BindView(R.id.txtKgAmount)
    TextView txtKgAmount;

    @BindView(R.id.etOfferDiscount)
    FloatLabel etOfferDiscount;

    @BindView(R.id.etOfferPrice)
    FloatLabel etOfferPrice;

    @BindView(R.id.etOfferAmount)
    FloatLabel etOfferAmount;

    @BindView(R.id.btnCancel)
    Button btnCancel;

    @BindView(R.id.btnDone)
    Button btnDone;

    /**
     * Sent as the lstStockId query parameter of the deal request.
     */
    private String stockId;
    /**
     * dealPrice and listDiscount start as Intent values and may be rewritten by the extra-discount
     * step in onCreate. The three offer fields stay null until an edit is accepted, and every
     * accept sets all three together. While they are null, the request and the restore paths fall
     * back to listDiscount, dealPrice and carats * dealPrice. offerDiscRange sets the lower bound
     * listDiscount + offerDiscRange of the accepted window; the upper bound is listDiscount
     * itself.
     */
    private Double dealPrice, listDiscount, offerDiscount, offerPrice, offerAmount, offerDiscRange;
    private int pcs;
    private Double rapPrice, carats;

    /**
     * Taken from isIndianCurrency. When true, typed prices and amounts are divided by
     * getDollarValue before they are compared with rapPrice and stored.
     */
    private boolean perKgMode;

    /**
     * Enables the up arrow; onOptionsItemSelected answers it by finishing the activity.
     */
    private void setupToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Create Deal");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; every other item goes to the superclass.
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal);
        // Must run right after setContentView and before any view is used below, because it fills
        // the @BindView fields.
        ButterKnife.bind(this);

        setupToolbar();

        perKgMode = UserDataPreferences.isIndianCurrency(this);

        offerDiscRange = UserDataPreferences.getSysConfigValue(this, "OfferDiscRange");

        Intent intent = getIntent();
        // Missing extras default to 0. With zero carats, the amount listener's division yields
        // infinity or NaN, which fails the range check and is rejected.
        pcs = intent.getIntExtra("dealPcs", 0);
        carats = intent.getDoubleExtra("dealCts", 0.0);
        rapPrice = intent.getDoubleExtra("dealRapPrice", 0.0);
        listDiscount = intent.getDoubleExtra("dealDiscount", 0.0);
        dealPrice = intent.getDoubleExtra("dealPrice", 0.0);
        stockId = intent.getStringExtra("stockId");

        if (UserDataPreferences.isExtraDiscConsidered(this)) {
            // Apply the online, cash, customer and volume discounts to the deal price
            double offerCt = Double.valueOf(String.valueOf(BigDecimal.valueOf(carats).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
            double rapAmount = Double.valueOf(String.valueOf(BigDecimal.valueOf(rapPrice * carats).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
            // Gives the deal's percent against rap. For example, rapPrice 5000 and carats 1.5 give
            // rapAmount 7500, and dealPrice 3500 gives 5250, so 5250 / 7500 * 100 - 100 = -30.
            double discount = Double.valueOf(AppConstant.formatDecimal(((Double.valueOf(String.valueOf(BigDecimal.valueOf(dealPrice * carats).setScale(2, BigDecimal.ROUND_HALF_EVEN))) / rapAmount) * 100) - 100));

            double onlineDiscount = Double.valueOf(AppConstant.formatDecimal(UserDataPreferences.getOnlineDiscount(this)));
            double cashDiscount = Double.valueOf(AppConstant.formatDecimal(UserDataPreferences.getCashDiscount(this)));
            double cmrDisc = Double.valueOf(AppConstant.formatDecimal(UserDataPreferences.getCustomerDiscount(this)));

            double actual_price = Double.valueOf(AppConstant.formatDecimal(rapAmount));
            // Recovers the per-carat deal price: 7500 * (100 - 30) / (100 * 1.5) = 3500.
            double discValue = (actual_price * (100 + discount)) / (100 * offerCt);

            // Each stored percent is applied as (100 + p) / 100, so a negative percent lowers the
            // price; an online value of -1 turns 3500 into 3465.
            discValue = discValue * (100 + onlineDiscount) / 100;
            discValue = discValue * (100 + cashDiscount) / 100;
            discValue = discValue * (100 + cmrDisc) / 100;

            // The volume tier is looked up from this deal's value after the earlier discounts plus
            // the stored past-purchase figure, so this step must come after them.
            double pastPurchaseDiscount = UserDataPreferences.getPastPurchaseDiscount(this);
            double totalPurchase = discValue * offerCt + pastPurchaseDiscount;
            double volume_disc = Double.valueOf(AppConstant.formatDecimal(UserDataPreferences.getVolumeDiscountPercent(this, totalPurchase)));

            // The volume percent is subtracted, unlike the others: a value of 2 turns 3465 into
            // 3395.7.
            discValue = (discValue * (100 - volume_disc)) / 100;

            // Both fields are rewritten from the final per-carat price, so the summary, the range
            // checks and the request all use the discounted values: 3395.7 * 100 * 1.5 / 7500 -
            // 100 = -32.086 before formatting.
            listDiscount = Double.valueOf(AppConstant.formatDecimal(-100 + (discValue * 100) * offerCt / rapAmount));
            dealPrice = Double.valueOf(AppConstant.formatDecimal(discValue));
        }


        Calendar calendar = Calendar.getInstance();
        int day, month, year;

        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence the + 1.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);

        int min = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // This text is also sent as DealName by CreateDealTask, so its format reaches the server.
        txtName.setText(day + "/" + month + "/" + year + " " + hour + ":" + min + " " + UserDataPreferences.getUserName(this));

        txtTotalCarat.setText(AppConstant.formatDecimal(carats));
        txtTotalPcs.setText(pcs + "");

        // The summary shows the original rap price per carat, next to the list discount and deal
        // price that the extra-discount step may have adjusted.
        AppConstant.setPriceText(this, txtOfferPricePerCt, rapPrice);
        txtKgDiscount.setText(AppConstant.formatDecimal(listDiscount));
        AppConstant.setPriceText(this, txtKgPrice, dealPrice);
        AppConstant.setPriceText(this, txtKgAmount, dealPrice * carats);

        // The offer fields start at the list values, so pressing Done without edits sends the same
        // figures as the fallbacks.
        AppConstant.setPriceEditText(this, etOfferDiscount.getEditText(), listDiscount);
        etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(listDiscount));
        AppConstant.setPriceEditText(this, etOfferPrice.getEditText(), dealPrice);
        AppConstant.setPriceEditText(this, etOfferAmount.getEditText(), dealPrice * carats);

        btnDone.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // On losing focus, the typed discount is accepted only between listDiscount +
        // offerDiscRange and listDiscount; listDiscount -30 with offerDiscRange -2 accepts -32 to
        // -30. When accepted, price = rapPrice * (100 + d) / 100 (5000 at -31 gives 3450, and 5175
        // at 1.5 ct), and all three offer fields are stored. A rejected or unparsable value
        // restores the last accepted discount or listDiscount, leaving price and amount untouched.
        etOfferDiscount.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        Double discount = Double.valueOf(etOfferDiscount.getEditText().getText().toString());
                        if (discount >= listDiscount - (-offerDiscRange) && discount <= listDiscount) {
                            etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(discount));
                            Double price = (rapPrice * (100 + discount) / 100);

                            AppConstant.setPriceEditText(DealActivity.this, etOfferPrice.getEditText(), price);
                            AppConstant.setPriceEditText(DealActivity.this, etOfferAmount.getEditText(), price * carats);
                            offerDiscount = new Double(discount);
                            offerPrice = new Double(price);
                            offerAmount = new Double(price * carats);
                        } else {
                            etOfferDiscount.getEditText().setText(offerDiscount == null ? AppConstant.formatDecimal(listDiscount) : AppConstant.formatDecimal(offerDiscount));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        etOfferDiscount.getEditText().setText(offerDiscount == null ? AppConstant.formatDecimal(listDiscount) : AppConstant.formatDecimal(offerDiscount));
                    }
                }
            }
        });

        // Same check as the focus listener, run on the keyboard's done action. Returning false
        // leaves the event unconsumed, so the default done handling still happens.
        etOfferDiscount.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        Double discount = Double.valueOf(v.getText().toString());
                        if (discount >= listDiscount - (-offerDiscRange) && discount <= listDiscount) {
                            etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(discount));
                            Double price = (rapPrice * (100 + discount) / 100);
                            AppConstant.setPriceEditText(DealActivity.this, etOfferPrice.getEditText(), price);
                            AppConstant.setPriceEditText(DealActivity.this, etOfferAmount.getEditText(), price * carats);
                            offerDiscount = new Double(discount);
                            offerPrice = new Double(price);
                            offerAmount = new Double(price * carats);
                        } else {
                            etOfferDiscount.getEditText().setText(offerDiscount == null ? AppConstant.formatDecimal(listDiscount) : AppConstant.formatDecimal(offerDiscount));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        etOfferDiscount.getEditText().setText(offerDiscount == null ? AppConstant.formatDecimal(listDiscount) : AppConstant.formatDecimal(offerDiscount));
                    }
                }
                return false;
            }
        });

        // Reverse path: the typed price, divided by getDollarValue in perKgMode, becomes the
        // discount (price - rapPrice) * 100 / rapPrice, so 3400 against 5000 gives -32. The field
        // keeps the typed number, reformatted, while offerPrice stores the converted one. On
        // rejection the field is reset to the last accepted offerPrice or dealPrice.
        etOfferPrice.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        Double price = perKgMode ? Double.valueOf(etOfferPrice.getEditText().getText().toString()) / UserDataPreferences.getDollarValue(DealActivity.this) : Double.valueOf(etOfferPrice.getEditText().getText().toString());
                        Double offerDisc = ((-rapPrice + price) * 100) / rapPrice;

                        if (offerDisc >= listDiscount - ((-offerDiscRange)) && offerDisc <= listDiscount) {
                            etOfferPrice.getEditText().setText(AppConstant.formatDecimal(Double.valueOf(etOfferPrice.getEditText().getText().toString())));
                            etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(offerDisc));
                            AppConstant.setPriceEditText(DealActivity.this, etOfferAmount.getEditText(), price * carats);
                            offerDiscount = new Double(offerDisc);

                            offerPrice = new Double(price);
                            offerAmount = new Double(price * carats);
                        } else {
                            AppConstant.setPriceEditText(DealActivity.this, etOfferPrice.getEditText(), offerPrice == null ? dealPrice : offerPrice);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppConstant.setPriceEditText(DealActivity.this, etOfferPrice.getEditText(), offerPrice == null ? dealPrice : offerPrice);
                    }
                }
            }
        });

        // Done-action twin of the price focus listener, with the same conversion, window and
        // restore rules.
        etOfferPrice.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        Double price = perKgMode ? Double.valueOf(v.getText().toString()) / UserDataPreferences.getDollarValue(DealActivity.this) : Double.valueOf(v.getText().toString());
                        Double offerDisc = ((-rapPrice + price) * 100) / rapPrice;
                        if (offerDisc >= listDiscount - ((-offerDiscRange)) && offerDisc <= listDiscount) {
                            etOfferPrice.getEditText().setText(AppConstant.formatDecimal(Double.valueOf(v.getText().toString())));
                            etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(offerDisc));
                            AppConstant.setPriceEditText(DealActivity.this, etOfferAmount.getEditText(), price * carats);
                            offerDiscount = new Double(offerDisc);

                            offerPrice = new Double(price);
                            offerAmount = new Double(price * carats);
                        } else {
                            AppConstant.setPriceEditText(DealActivity.this, etOfferPrice.getEditText(), offerPrice == null ? dealPrice : offerPrice);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppConstant.setPriceEditText(DealActivity.this, etOfferPrice.getEditText(), offerPrice == null ? dealPrice : offerPrice);
                    }
                }
                return false;
            }
        });


        // The amount is converted like a price, then divided by carats to get a per-carat price
        // before the same discount formula: 5100 over 1.5 ct is 3400, or -32. The amount is stored
        // as entered and converted, not as price * carats.
        etOfferAmount.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        Double amount = perKgMode ? Double.valueOf(etOfferAmount.getEditText().getText().toString()) / UserDataPreferences.getDollarValue(DealActivity.this) : Double.valueOf(etOfferAmount.getEditText().getText().toString());
                        Double price = amount / carats;
                        Double offerDisc = ((-rapPrice + price) * 100) / rapPrice;
                        if (offerDisc >= listDiscount - ((-offerDiscRange)) && offerDisc <= listDiscount) {
                            etOfferAmount.getEditText().setText(AppConstant.formatDecimal(Double.valueOf(etOfferAmount.getEditText().getText().toString())));
                            etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(offerDisc));
                            AppConstant.setPriceEditText(DealActivity.this, etOfferPrice.getEditText(), price);
                            offerDiscount = new Double(offerDisc);
                            offerPrice = new Double(price);
                            offerAmount = new Double(amount);
                        } else {

                            AppConstant.setPriceEditText(DealActivity.this, etOfferAmount.getEditText(), offerAmount == null ? carats * dealPrice : offerAmount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppConstant.setPriceEditText(DealActivity.this, etOfferAmount.getEditText(), offerAmount == null ? carats * dealPrice : offerAmount);
                    }

                }
            }
        });

        // Done-action twin of the amount focus listener.
        etOfferAmount.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        Double amount = perKgMode ? Double.valueOf(v.getText().toString()) / UserDataPreferences.getDollarValue(DealActivity.this) : Double.valueOf(v.getText().toString());
                        Double price = amount / carats;
                        Double offerDisc = ((-rapPrice + price) * 100) / rapPrice;
                        if (offerDisc >= listDiscount - ((-offerDiscRange)) && offerDisc <= listDiscount) {
                            etOfferAmount.getEditText().setText(AppConstant.formatDecimal(Double.valueOf(v.getText().toString())));
                            etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(offerDisc));
                            AppConstant.setPriceEditText(DealActivity.this, etOfferPrice.getEditText(), price);
                            offerDiscount = new Double(offerDisc);
                            offerPrice = new Double(price);
                            offerAmount = new Double(amount);
                        } else {
                            AppConstant.setPriceEditText(DealActivity.this, etOfferAmount.getEditText(), offerAmount == null ? carats * dealPrice : offerAmount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppConstant.setPriceEditText(DealActivity.this, etOfferAmount.getEditText(), offerAmount == null ? carats * dealPrice : offerAmount);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons first clear focus from the offer fields. This fires the focus listener of
        // any field still being edited, so its value is checked and stored before the activity
        // closes or the task reads the offer fields.
        switch (v.getId()) {

            case R.id.btnCancel:
                etOfferDiscount.clearFocus();
                etOfferPrice.clearFocus();
                etOfferAmount.clearFocus();
                // Closes without setting a result.
                finish();
                break;
            case R.id.btnDone:
                etOfferDiscount.clearFocus();
                etOfferPrice.clearFocus();
                etOfferAmount.clearFocus();
                // Without a network a message is shown and the activity stays open.
                if (AppConstant.isNetworkAvailable(this))
                    new CreateDealTask().execute();
                else
                    AppConstant.showNoInternetMessage(DealActivity.this);
                break;
        }
    }

    /**
     * Posts the deal and reports the outcome. Its fields carry results from doInBackground to
     * onPostExecute. statusCode stays 0 if the request or parsing throws, and onPostExecute treats
     * that as a server error.
     */
    private class CreateDealTask extends AsyncTask<Void, Void, Void> {
        private final CustomProgressDialog progressDialog;
        int statusCode = 0;
        boolean success;
        String responseMessage;
        String message;

        CreateDealTask() {
            // Created in the constructor, which runs on the UI thread from onClick, so the dialog
            // exists before onPreExecute shows it.
            progressDialog = CustomProgressDialog.create(DealActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            JSONParser jsonParser = new JSONParser(DealActivity.this);

            try {
                // dealModel carries the average list discount, a description built from the user
                // name and the timestamped name shown in txtName.
                JSONStringer js = new JSONStringer().object().key("AvgListDiscount");
                js.value(AppConstant.toJsonNumber(listDiscount));
                js.key("DealDescription").value(UserDataPreferences.getUserName(DealActivity.this) + "'s deal");
                js.key("DealName").value(txtName.getText().toString());
                js.endObject();


                // dealRequestModel sends the accepted offer values, or the list values when no
                // edit was accepted.
                JSONStringer requestJs = new JSONStringer().object()
                        .key("Discount")
                        .value(AppConstant.toJsonNumber(offerDiscount == null ? listDiscount : offerDiscount))
                        .key("Price")
                        .value(AppConstant.toJsonNumber(offerPrice == null ? dealPrice : offerPrice))
                        .key("Amount")
                        .value(AppConstant.toJsonNumber(offerAmount == null ? carats * dealPrice : offerAmount))
                        .endObject();


                // Both objects are nested under fixed keys into the one request body.
                JSONObject obj = new JSONObject();
                obj.put("dealModel", new JSONObject(js.toString()));
                obj.put("dealRequestModel", new JSONObject(requestJs.toString()));


                // The user name and password are URL-encoded into the query together with the
                // stock id; the JSON body is passed as the second argument.
                String[] response = jsonParser.makePostRequest("https://service.example/WServices/GenerelService.svc/AddToDeal?userName="
                        + URLEncoder.encode(String.valueOf(UserDataPreferences.getUserName(DealActivity.this)), "UTF-8")
                        + "&password=" + URLEncoder.encode(String.valueOf(UserDataPreferences.getPassword(DealActivity.this)), "UTF-8")
                        + "&lstStockId=" + stockId, obj.toString());

                // response[0] holds the status code as text and response[1] the body; only a 200
                // response is parsed.
                statusCode = Integer.valueOf(response[0]);
                if (statusCode == 200) {
                    JSONObject responseObj = new JSONObject(response[1]);

                    // A missing or null Key counts as failure. Value is an HTML message that is
                    // reduced to plain text for the alert.
                    success = responseObj.has("Key") && !responseObj.isNull("Key") ? responseObj.getBoolean("Key") : false;
                    responseMessage = responseObj.has("Value") && !responseObj.isNull("Value") ? responseObj.getString("Value") : null;
                    message = Html.fromHtml(responseMessage).toString();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {

                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                if (statusCode == 200) {
                    if (message != null) {
                        AppConstant.showAlertDialog(DealActivity.this, message);
                    }

                    if (success) {
                        Intent intent = new Intent();
                        setResult(UserDataPreferences.getResultCode(DealActivity.this), intent);
                        finish();
                    }
                } else {
                    AppConstant.showServerError(DealActivity.this);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }
}
