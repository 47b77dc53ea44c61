/*
 * Shows a list of stones, each given as a JSON string, as editable offer rows with checkboxes.
 * onBindViewHolder derives a price per carat, an amount and a discount from the row's JSON and
 * from user preferences. It shows them and also writes them back into a working copy of the JSON.
 * Three editable fields (discount, price, amount) each re-derive the other two when they lose
 * focus or get IME Done, but only if the implied discount falls in an allowed window; otherwise
 * the last stored value is restored. Row taps and checkbox changes keep the shared
 * selectedPositions list in step and report it to the owning OfferActivity.
 */
package com.lemon.dsexport.Adapter;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lemon.dsexport.R;
import com.lemon.dsexport.UserInterface.DiamondDetailActivity;
import com.lemon.dsexport.UserInterface.OfferActivity;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.FloatLabel;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter whose positions index both items and itemJsonStrings, which hold the same strings at
 * construction.
 */
public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.RecyclerViewHolder> {
    /**
     * Original JSON strings as passed in. They feed the detail screen and the item count and are
     * never edited here.
     */
    private ArrayList<String> items;
    /**
     * Selected rows as decimal position strings such as "0" or "3". It is matched by string
     * equality and starts with every position selected.
     */
    public ArrayList<String> selectedPositions;
    /**
     * Used as the Context for preferences and formatting, to start the detail screen, and to
     * receive summary updates.
     */
    OfferActivity activity;
    /**
     * Offset added to a row's computed discount to get the lowest accepted entry. Each edit is
     * accepted only when discount + discountRange <= entered discount <= discount.
     */
    private Double discountRange;
    /**
     * When true, entered prices and amounts are divided by the preference dollar value before
     * being compared and stored.
     */
    private boolean convertByRate;
    /**
     * Despite its name, true means the checkbox listener is active. Binding sets it false only
     * while it restores the checked state.
     */
    private boolean suppressCheckCallbacks = true;
    /**
     * Working copy of each row's JSON that gains the client_C_rapnetdiscount, client_C_rapnetprice
     * and client_C_rapnetamount keys. Each edit is written back here by position so it survives
     * rebinding.
     */
    private ArrayList<String> itemJsonStrings = new ArrayList<String>();

    /**
     * Non-static so its click handler can read the adapter's selectedPositions, items and
     * activity.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtStoneId)
        TextView txtStoneId;
        @BindView(R.id.txtOfferCarat)
        TextView txtOfferCarat;
        @BindView(R.id.txtRapPrice)
        TextView txtRapPrice;
        @BindView(R.id.txtDiscPer)
        TextView txtDiscPer;
        @BindView(R.id.txtPrice)
        TextView txtPrice;
        @BindView(R.id.txtAmount)
        TextView txtAmount;
        @BindView(R.id.offerRow)
        LinearLayout layoutRow;
        @BindView(R.id.checkboxOfferItem)
        CheckBox checkboxItem;
        @BindView(R.id.etOfferDiscount)
        FloatLabel etOfferDiscount;
        @BindView(R.id.etOfferPrice)
        FloatLabel etOfferPrice;
        @BindView(R.id.etOfferAmount)
        FloatLabel etOfferAmount;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // The generated binding fills the annotated fields from itemView. It must run before
            // any field is used.
            ButterKnife.bind(this, itemView);
            // Only the item view gets this listener in the holder, so which branch of onClick runs
            // depends on that view's id.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // For the checkbox id, a click just flips the checked state. The checkbox listener set
            // in onBindViewHolder then updates the selection.
            if(v.getId() == R.id.checkboxOfferItem) {
                if (checkboxItem.isChecked()) {
                    checkboxItem.setChecked(false);
                } else {
                    checkboxItem.setChecked(true);
                }
            }else if(v.getId() == R.id.offerRow){
                // With at least one row selected, a row tap toggles selection. With none selected,
                // it opens the detail screen instead.
                if (selectedPositions.size() > 0) {
                    if (checkboxItem.isChecked()) {
                        checkboxItem.setChecked(false);
                        // The String argument makes this remove(Object), removing the matching
                        // entry rather than the element at that index. The contains checks keep
                        // the list free of duplicates, since the checkbox listener may already
                        // have made the same change.
                        if (selectedPositions.contains("" + getAdapterPosition())) {
                            selectedPositions.remove("" + getAdapterPosition());
                        }
                    } else {
                        checkboxItem.setChecked(true);
                        if (!selectedPositions.contains("" + getAdapterPosition())) {
                            selectedPositions.add("" + getAdapterPosition());
                        }
                    }
                } else {
                    Intent diamondDetailIntent = new Intent(activity, DiamondDetailActivity.class);
                    // Passes the original, unedited JSON string, so offer edits in itemJsonStrings
                    // do not reach the detail screen.
                    diamondDetailIntent.putExtra("data",items.get(getAdapterPosition()).toString());
                    diamondDetailIntent.putExtra("value", 1);
                    AppConstant.storeDiamondData(items.get(getAdapterPosition()).toString());
                    activity.startActivity(diamondDetailIntent);
                }
            }
        }
    }

    public OfferAdapter(ArrayList<String> items, OfferActivity activity) {
        this.items = items;
        // Edits go into this copy, leaving the caller's list untouched.
        itemJsonStrings.addAll(items);
        this.activity = activity;
        int paddingLeftRight = AppConstant.dpToPx(1, activity);
        int buttonWidth = AppConstant.dpToPx(8, this.activity);
        selectedPositions = new ArrayList<String>();
        LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, AppConstant.dpToPx(48, this.activity));
        // Read once at construction, so later preference changes apply only to a new adapter.
        discountRange = UserDataPreferences.getSysConfigValue(this.activity,"OfferDiscRange");
        convertByRate = UserDataPreferences.isIndianCurrency(this.activity);
        /*****Add Default Selection to all items*****/
        selectedPositions = new ArrayList<String>();
        // Every row starts selected. For 3 items the list becomes "0", "1", "2".
        for (int i = 0; i < items.size() ; i++) {
            selectedPositions.add("" + i);
        }
    }

    /**
     * Parses a fresh JSONObject on each call, so changes to it are lost unless written back with
     * itemJsonStrings.set. Returns null when the string is not valid JSON.
     */
    public JSONObject getItemJson(int position){
        try {
            JSONObject itemJson = new JSONObject(itemJsonStrings.get(position));
            return itemJson;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a new list holding the selected positions in ascending order, restricted to 0
     * through getItemCount() - 1. It is empty when nothing is selected, and changing it does not
     * change the adapter's selection.
     */
    public ArrayList<String> getSelectedPositions(){
        ArrayList<String> selectedPositionsCopy = new ArrayList<String>();
        if(selectedPositions != null){
            for (int i = 0; i < getItemCount(); i++) {
                if(selectedPositions.contains(i+"")){
                    selectedPositionsCopy.add(i+"");
                }
            }
        }
        return selectedPositionsCopy;
    }
    /**
     * Computes and shows the row's prices, saves the defaults into itemJsonStrings, and replaces
     * every listener on the holder. A recycled holder therefore acts only on this position's data.
     * Any exception in the steps below is caught at the end and leaves the row partly bound.
     */
    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        JSONObject itemJson = getItemJson(position);
        final String itemId;
        // A row whose JSON does not parse is left showing whatever the recycled holder last held.
        if(itemJson != null){
            try {
                // Each numeric key that is absent or JSON null counts as 0. A value that is
                // present but not numeric throws and drops to the outer catch.
                final Double carat = (itemJson.has("size") && !itemJson.isNull("size")) ?
                        itemJson.getDouble("size") : 0.0d;
                final double rapnetPrice = (itemJson.has("rapnetcaratprice") && !itemJson.isNull("rapnetcaratprice")) ?
                        itemJson.getDouble("rapnetcaratprice") : 0.0d;
                final Double rapnetPriceDouble = (itemJson.has("C_rapnetprice") && !itemJson.isNull("C_rapnetprice")) ?
                        itemJson.getDouble("C_rapnetprice") : 0.0d;
                final Double rapnetAmount = (itemJson.has("C_rapnetamount") && !itemJson.isNull("C_rapnetamount")) ?
                        itemJson.getDouble("C_rapnetamount") : 0.0d;
                itemId = (itemJson.has("stoneid") && !itemJson.isNull("stoneid")) ?
                                itemJson.getString("stoneid") : "";
                // netPriceRap is the list total (per-carat list price times carat, rounded
                // half-even to 2 places). If size or rapnetcaratprice is 0, it is 0 and the
                // divisions below give non-finite doubles rather than an exception.
                Double netPriceRap = Double.valueOf(String.valueOf(BigDecimal.valueOf(rapnetPrice * carat).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
                Double roundedCarat = Double.valueOf(String.valueOf(BigDecimal.valueOf(carat).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
                Double baseDiscount = Double.valueOf(String.valueOf(BigDecimal.valueOf(rapnetPriceDouble * carat).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
                // baseDiscount is the percent by which the stone's own total sits below the list
                // total. Example: carat 1.5, rapnetcaratprice 1000, C_rapnetprice 800 gives
                // 1200/1500*100-100 = -20.
                baseDiscount = baseDiscount / netPriceRap * 100 - 100;
                baseDiscount = Double.valueOf(AppConstant.formatDecimal(baseDiscount));
                final Double onlineDiscount = Double.valueOf(AppConstant.formatDecimal(UserDataPreferences.getOnlineDiscount(activity)));
                final Double cashDiscount = Double.valueOf(AppConstant.formatDecimal(UserDataPreferences.getCashDiscount(activity)));
                final Double customerDiscount = Double.valueOf(AppConstant.formatDecimal(UserDataPreferences.getCustomerDiscount(activity)));
                final Double pastPurchaseDiscount = UserDataPreferences.getPastPurchaseDiscount(activity);
                // Price per carat with the online, cash and customer discounts applied
                Double price = Double.valueOf(AppConstant.formatDecimal(netPriceRap))
                        * (100 + baseDiscount)
                        / (roundedCarat * 100) * (100 + onlineDiscount) / 100 * (100 + cashDiscount) / 100 * (100 + customerDiscount) / 100;
                // The volume discount percent is looked up from this row's discounted value plus
                // pastPurchaseDiscount. Continuing the example with zero online, cash and customer
                // discounts, price is 1500*80/150 = 800, so the lookup gets 1200 plus the
                // past-purchase figure.
                Double volumeDiscountPercent = UserDataPreferences.getVolumeDiscountPercent(activity,
                        price * roundedCarat + pastPurchaseDiscount);
                volumeDiscountPercent = Double.valueOf(AppConstant.formatDecimal(volumeDiscountPercent));
                price = price * (100 - volumeDiscountPercent) / 100;
                Double amount = Double.valueOf(AppConstant.formatDecimal(price)) * roundedCarat;
                // The shown discount compares the final total with the list total. Example: online
                // discount -2 and volume 0 give price 784 and amount 1176, so the discount is
                // 100*784*1.5/1500-100 = -21.6.
                final Double discount = Double.valueOf(AppConstant.formatDecimal(100 * price * roundedCarat / netPriceRap + (-100)));
                //Select Stone Id
                holder.txtStoneId.setText(itemId);
                //Carat
                holder.txtOfferCarat.setText(AppConstant.formatDecimal(carat));
                //Discount%
                holder.txtDiscPer.setText(AppConstant.formatDecimal(discount));
                //Offer Discount
                String clientRapnetDiscount = itemJson.has("client_C_rapnetdiscount") ? AppConstant.formatDecimal(itemJson.getDouble("client_C_rapnetdiscount")) : AppConstant.formatDecimal(discount);
                // A stored client discount wins over the computed one, so an accepted edit
                // reappears when the row is rebound.
                holder.etOfferDiscount.getEditText().setText(clientRapnetDiscount);
                AppConstant.setPriceText(activity, holder.txtRapPrice,
                        rapnetPrice);
                //Avg Price
                AppConstant.setPriceText(activity, holder.txtPrice,
                        price);
                //Amount
                AppConstant.setPriceText(activity, holder.txtAmount,
                        amount);
                // Price and amount fields likewise prefer the stored client values. Only presence
                // of the key is tested, so a JSON null value throws here.
                AppConstant.setPriceEditText(activity,holder.etOfferPrice.getEditText(),
                        itemJson.has("client_C_rapnetprice") ? itemJson.getDouble("client_C_rapnetprice") : price);
                AppConstant.setPriceEditText(activity,holder.etOfferAmount.getEditText(),
                        itemJson.has("client_C_rapnetamount") ? itemJson.getDouble("client_C_rapnetamount") : amount);

                //Update Json Object
                        if (!itemJson.has("client_C_rapnetdiscount")) itemJson.put("client_C_rapnetdiscount", BigDecimal.valueOf(discount).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                        if (!itemJson.has("client_C_rapnetprice")) itemJson.put("client_C_rapnetprice", BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                        if (!itemJson.has("client_C_rapnetamount")) itemJson.put("client_C_rapnetamount", BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                        // Missing client keys are first filled with the computed values rounded
                        // half-even to 2 places. Storing the JSON back makes later binds and edits
                        // start from these values.
                        itemJsonStrings.set(position, itemJson.toString());



                // Final copies are captured by the listeners below. itemJson2 is this bind's
                // parsed object, and each listener writes it back to the captured position.
                final JSONObject itemJson2 = itemJson;
                final Double carat2 = carat;

                //Discount OnFocusChangeListener
                holder.etOfferDiscount.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    // On losing focus, an entered discount is applied to the list price per carat.
                    // It is kept only inside the window from discount + discountRange to discount.
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            try {
                                // Empty or non-numeric text, or a null discountRange (which fails
                                // on unboxing), throws and ends in the catch below, which restores
                                // the stored value.
                                Double rapnetDiscountDouble = Double.valueOf(holder.etOfferDiscount.getEditText().getText().toString());
                                // Example: discount -21.6 and discountRange -5 accept -26.6 to
                                // -21.6. An entry of -25 passes, while -20 or -30 fall to the
                                // restore branches.
                                if (rapnetDiscountDouble >= discount + discountRange) {
                                    if (rapnetDiscountDouble <= discount) {
                                        holder.etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(rapnetDiscountDouble));
                                        // Example: rapnetcaratprice 1000 and -25 give price 750.
                                        // The amount uses the unrounded carat, so 750*1.5 = 1125.
                                        Double priceTmp = rapnetPrice * (100 + rapnetDiscountDouble) / 100;
                                        AppConstant.setPriceEditText(activity,holder.etOfferPrice.getEditText(),
                                                priceTmp);
                                        AppConstant.setPriceEditText(activity,holder.etOfferAmount.getEditText(),
                                                priceTmp * carat2);
                                        itemJson2.put("client_C_rapnetdiscount", BigDecimal.valueOf(rapnetDiscountDouble).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        itemJson2.put("client_C_rapnetprice", BigDecimal.valueOf(priceTmp).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        itemJson2.put("client_C_rapnetamount", BigDecimal.valueOf(priceTmp * carat2).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        itemJsonStrings.set(position, itemJson2.toString());
                                    } else {
                                        // A rejected entry is replaced by the last stored client
                                        // discount, or by the computed discount if none was
                                        // stored. Nothing is written to the JSON.
                                        String discountString = itemJson2.has("client_C_rapnetdiscount") ? itemJson2.getDouble("client_C_rapnetdiscount") + "" : discount + "";
                                        holder.etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(Double.valueOf(discountString)));
                                    }
                                } else {
                                    String discountString = itemJson2.has("client_C_rapnetdiscount") ? itemJson2.getDouble("client_C_rapnetdiscount") + "" : discount + "";
                                    holder.etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(Double.valueOf(discountString)));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Restoring is wrapped again because reading the stored value can
                                // itself throw. The field then keeps the rejected text.
                                try {
                                    String discountString = itemJson2.has("client_C_rapnetdiscount") ? itemJson2.getDouble("client_C_rapnetdiscount") + "" : discount + "";
                                    holder.etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(Double.valueOf(discountString)));
                                } catch (Exception r) {
                                    r.printStackTrace();
                                }
                            }
                        }
                    }
                });

                // Discount OnEditorActionListener
                holder.etOfferDiscount.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    // Same rule as the discount focus handler, run when the keyboard reports Done.
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            try {
                                Double rapnetDiscountDouble = Double.valueOf(v.getText().toString());
                                if (rapnetDiscountDouble >= discount + discountRange) {
                                    if (rapnetDiscountDouble <= discount) {
                                        holder.etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(rapnetDiscountDouble));
                                        Double priceTmp = rapnetPrice * (100 + rapnetDiscountDouble) / 100;
                                        AppConstant.setPriceEditText(activity,holder.etOfferPrice.getEditText(),
                                                priceTmp);
                                        AppConstant.setPriceEditText(activity,holder.etOfferAmount.getEditText(),
                                                priceTmp * carat2);
                                        itemJson2.put("client_C_rapnetdiscount", BigDecimal.valueOf(rapnetDiscountDouble).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        itemJson2.put("client_C_rapnetprice", BigDecimal.valueOf(priceTmp).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        itemJson2.put("client_C_rapnetamount", BigDecimal.valueOf(priceTmp * carat2).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        itemJsonStrings.set(position, itemJson2.toString());
                                    } else {
                                        String discountString = itemJson2.has("client_C_rapnetdiscount") ? itemJson2.getDouble("client_C_rapnetdiscount") + "" : discount + "";
                                        holder.etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(Double.valueOf(discountString)));
                                    }
                                } else {
                                    String discountString = itemJson2.has("client_C_rapnetdiscount") ? itemJson2.getDouble("client_C_rapnetdiscount") + "" : discount + "";
                                    holder.etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(Double.valueOf(discountString)));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    String discountString = itemJson2.has("client_C_rapnetdiscount") ? itemJson2.getDouble("client_C_rapnetdiscount") + "" : discount + "";
                                    holder.etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(Double.valueOf(discountString)));
                                } catch (Exception r) {
                                    r.printStackTrace();
                                }
                            }
                        }
                        // Returning false leaves the Done action unconsumed, so the default IME
                        // handling still runs.
                        return false;
                    }
                });

                // When a price entry is rejected and no client price is stored, the field falls
                // back to C_rapnetprice.
                final double finalRapnetPriceDouble1 = rapnetPriceDouble;
                //Price OnFocusChangeListener
                holder.etOfferPrice.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        // On losing focus, an entered price per carat is turned into a discount
                        // against rapnetcaratprice and checked against the same window as discount
                        // entries.
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                try {
                                    Double rapnetDiscountDouble;
                                    // In converted mode the typed value is divided by the dollar
                                    // value, and the stored price is that converted figure. The
                                    // field itself is reformatted from the typed text.
                                    if (convertByRate) {
                                        rapnetDiscountDouble = Double.valueOf(holder.etOfferPrice.getEditText().getText().toString())
                                                / UserDataPreferences.getDollarValue(activity);
                                    } else {
                                        rapnetDiscountDouble = Double.valueOf(holder.etOfferPrice.getEditText().getText().toString());
                                    }
                                    final Double priceDouble,amount2;
                                    priceDouble = rapnetDiscountDouble;
                                    // Example without conversion: rapnetcaratprice 1000 and an
                                    // entry of 780 give (780-1000)*100/1000 = -22. If accepted,
                                    // the amount becomes 780*1.5 = 1170.
                                    rapnetDiscountDouble = (rapnetDiscountDouble - rapnetPrice) * 100 / rapnetPrice;
                                    if (rapnetDiscountDouble >= discount + discountRange) {
                                        if (rapnetDiscountDouble <= discount) {
                                            amount2 = priceDouble * carat2;
                                            holder.etOfferPrice.getEditText().setText(AppConstant.formatDecimal(Double.valueOf(holder.etOfferPrice.getEditText().getText().toString())));
                                            holder.etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(rapnetDiscountDouble));
                                            AppConstant.setPriceEditText(activity,holder.etOfferAmount.getEditText(),
                                                        amount2);
                                            itemJson2.put("client_C_rapnetdiscount", BigDecimal.valueOf(rapnetDiscountDouble).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                            itemJson2.put("client_C_rapnetprice", BigDecimal.valueOf(priceDouble).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                            itemJson2.put("client_C_rapnetamount", BigDecimal.valueOf(amount2).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                            itemJsonStrings.set(position, itemJson2.toString());
                                        } else {
                                            // Rejected prices restore the stored client price, or
                                            // C_rapnetprice when none is stored, using plain
                                            // decimal formatting.
                                            String priceString = itemJson2.has("client_C_rapnetprice") ? itemJson2.getDouble("client_C_rapnetprice") + "" : finalRapnetPriceDouble1 + "";
                                            holder.etOfferPrice.getEditText().setText(
                                                    AppConstant.formatDecimal(Double.valueOf(priceString)));
                                        }
                                    } else {
                                        String priceString = itemJson2.has("client_C_rapnetprice") ? itemJson2.getDouble("client_C_rapnetprice") + "" : finalRapnetPriceDouble1 + "";
                                        holder.etOfferPrice.getEditText().setText(
                                                AppConstant.formatDecimal(Double.valueOf(priceString)));

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        String priceString = itemJson2.has("client_C_rapnetprice") ? itemJson2.getDouble("client_C_rapnetprice") + "" : finalRapnetPriceDouble1 + "";
                                        holder.etOfferPrice.getEditText().setText(
                                                AppConstant.formatDecimal(Double.valueOf(priceString)));
                                    } catch (Exception r) {
                                        r.printStackTrace();
                                    }
                                }
                            }
                        }
                    });

                //Price OnEditorActionListener
                final double finalRapnetPriceDouble = rapnetPriceDouble;
                // Same price rule as the focus handler, run when the keyboard reports Done. It
                // returns false so the action is not consumed.
                holder.etOfferPrice.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                try {
                                    Double rapnetDiscountDouble;
                                    if (convertByRate) {
                                        rapnetDiscountDouble = Double.valueOf(v.getText().toString())
                                                / UserDataPreferences.getDollarValue(activity);
                                    } else {
                                        rapnetDiscountDouble = Double.valueOf(v.getText().toString());
                                    }
                                    final Double priceDouble,amount2;
                                    priceDouble = rapnetDiscountDouble;
                                    rapnetDiscountDouble = (rapnetDiscountDouble - rapnetPrice) * 100 / rapnetPrice;
                                    if (rapnetDiscountDouble >= discount + discountRange) {
                                        if (rapnetDiscountDouble <= discount) {
                                            amount2 = priceDouble * carat2;
                                            holder.etOfferPrice.getEditText().setText(AppConstant.formatDecimal(Double.valueOf(v.getText().toString())));
                                            holder.etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(rapnetDiscountDouble));
                                            AppConstant.setPriceEditText(activity,holder.etOfferAmount.getEditText(),
                                                    amount2);
                                            itemJson2.put("client_C_rapnetdiscount", BigDecimal.valueOf(rapnetDiscountDouble).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                            itemJson2.put("client_C_rapnetprice", BigDecimal.valueOf(priceDouble).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                            itemJson2.put("client_C_rapnetamount", BigDecimal.valueOf(amount2).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                            itemJsonStrings.set(position, itemJson2.toString());
                                        } else {
                                            String priceString = itemJson2.has("client_C_rapnetprice") ? itemJson2.getDouble("client_C_rapnetprice") + "" : finalRapnetPriceDouble + "";
                                            holder.etOfferPrice.getEditText().setText(
                                                    AppConstant.formatDecimal(Double.valueOf(priceString)));
                                        }
                                    } else {
                                        String priceString = itemJson2.has("client_C_rapnetprice") ? itemJson2.getDouble("client_C_rapnetprice") + "" : finalRapnetPriceDouble + "";
                                        holder.etOfferPrice.getEditText().setText(
                                                AppConstant.formatDecimal(Double.valueOf(priceString)));

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        String priceString = itemJson2.has("client_C_rapnetprice") ? itemJson2.getDouble("client_C_rapnetprice") + "" : finalRapnetPriceDouble + "";
                                        holder.etOfferPrice.getEditText().setText(
                                                AppConstant.formatDecimal(Double.valueOf(priceString)));
                                    } catch (Exception r) {
                                        r.printStackTrace();
                                    }
                                }
                            }
                            return false;
                        }
                    });

                //Amount OnFocusChangeListener
                final double finalRapnetAmount  = rapnetAmount;
                // On losing focus, an entered total amount is divided by the raw carat to get a
                // price per carat. That price goes through the same discount window.
                holder.etOfferAmount.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            try {
                                Double rapnetDiscountDouble;
                                if (convertByRate) {
                                    rapnetDiscountDouble = Double.valueOf(holder.etOfferAmount.getEditText().getText().toString())
                                            / UserDataPreferences.getDollarValue(activity);
                                } else {
                                    rapnetDiscountDouble = Double.valueOf(holder.etOfferAmount.getEditText().getText().toString());
                                }
                                final Double amount2 = rapnetDiscountDouble;
                                // With carat 0, the division gives Infinity or NaN. Both fail the
                                // window test, so the stored amount is restored.
                                final Double priceDouble = rapnetDiscountDouble  / carat2;
                                // Example: an entry of 1140 at 1.5 carat gives 760 per carat.
                                // Against 1000 that is -24, which sets the price field to 760 if
                                // accepted.
                                rapnetDiscountDouble = (priceDouble - rapnetPrice) * 100 / rapnetPrice;
                                if (rapnetDiscountDouble >= discount + discountRange) {
                                    if (rapnetDiscountDouble <= discount) {
                                        holder.etOfferAmount.getEditText().setText(AppConstant.formatDecimal(Double.valueOf(holder.etOfferAmount.getEditText().getText().toString())));
                                        holder.etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(rapnetDiscountDouble));
                                        AppConstant.setPriceEditText(activity,holder.etOfferPrice.getEditText(),
                                                priceDouble);
                                        itemJson2.put("client_C_rapnetdiscount", BigDecimal.valueOf(rapnetDiscountDouble).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        itemJson2.put("client_C_rapnetprice", BigDecimal.valueOf(priceDouble).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        itemJson2.put("client_C_rapnetamount", BigDecimal.valueOf(amount2).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        itemJsonStrings.set(position, itemJson2.toString());
                                    } else {
                                        // Rejected amounts restore the stored client amount, or
                                        // C_rapnetamount when none is stored.
                                        String priceString = itemJson2.has("client_C_rapnetamount") ? itemJson2.getDouble("client_C_rapnetamount") + "" : finalRapnetAmount + "";
                                        holder.etOfferAmount.getEditText().setText(
                                                AppConstant.formatDecimal(Double.valueOf(priceString)));
                                    }
                                } else {
                                    String priceString = itemJson2.has("client_C_rapnetamount") ? itemJson2.getDouble("client_C_rapnetamount") + "" : finalRapnetAmount + "";
                                    holder.etOfferAmount.getEditText().setText(
                                            AppConstant.formatDecimal(Double.valueOf(priceString)));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    String priceString = itemJson2.has("client_C_rapnetamount") ? itemJson2.getDouble("client_C_rapnetamount") + "" : finalRapnetAmount + "";
                                    holder.etOfferAmount.getEditText().setText(
                                            AppConstant.formatDecimal(Double.valueOf(priceString)));
                                } catch (Exception r) {
                                    r.printStackTrace();
                                }
                            }
                        }
                    }
                });
                //Amount OnEditorActionListener
                final double finalRapnetAmount1 = rapnetAmount;
                // Same amount rule as the focus handler, run when the keyboard reports Done. It
                // returns false so the action is not consumed.
                holder.etOfferAmount.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            try {
                                Double rapnetDiscountDouble;
                                if (convertByRate) {
                                    rapnetDiscountDouble = Double.valueOf(v.getText().toString())
                                            / UserDataPreferences.getDollarValue(activity);
                                } else {
                                    rapnetDiscountDouble = Double.valueOf(v.getText().toString());
                                }
                                final Double amount2 = rapnetDiscountDouble;
                                // Division by the raw carat, not roundedCarat, so the stored price
                                // may differ slightly from the one shown after binding.
                                final Double priceDouble = rapnetDiscountDouble  / carat2;
                                rapnetDiscountDouble = (priceDouble - rapnetPrice) * 100 / rapnetPrice;
                                if (rapnetDiscountDouble >= discount + discountRange) {
                                    if (rapnetDiscountDouble <= discount) {
                                        holder.etOfferAmount.getEditText().setText(AppConstant.formatDecimal(Double.valueOf(v.getText().toString())));
                                        holder.etOfferDiscount.getEditText().setText(AppConstant.formatDecimal(rapnetDiscountDouble));
                                        AppConstant.setPriceEditText(activity,holder.etOfferPrice.getEditText(),
                                                    priceDouble);
                                        itemJson2.put("client_C_rapnetdiscount", BigDecimal.valueOf(rapnetDiscountDouble).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        itemJson2.put("client_C_rapnetprice", BigDecimal.valueOf(priceDouble).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        itemJson2.put("client_C_rapnetamount", BigDecimal.valueOf(amount2).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        itemJsonStrings.set(position, itemJson2.toString());
                                    } else {
                                        String priceString = itemJson2.has("client_C_rapnetamount") ? itemJson2.getDouble("client_C_rapnetamount") + "" : finalRapnetAmount1 + "";
                                        holder.etOfferAmount.getEditText().setText(
                                                AppConstant.formatDecimal(Double.valueOf(priceString)));
                                    }
                                } else {
                                    String priceString = itemJson2.has("client_C_rapnetamount") ? itemJson2.getDouble("client_C_rapnetamount") + "" : finalRapnetAmount1 + "";
                                    holder.etOfferAmount.getEditText().setText(
                                            AppConstant.formatDecimal(Double.valueOf(priceString)));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    String priceString = itemJson2.has("client_C_rapnetamount") ? itemJson2.getDouble("client_C_rapnetamount") + "" : finalRapnetAmount1 + "";
                                    holder.etOfferAmount.getEditText().setText(
                                            AppConstant.formatDecimal(Double.valueOf(priceString)));
                                } catch (Exception r) {
                                    r.printStackTrace();
                                }
                            }
                        }
                        return false;
                    }
                });

                // Installed before the checked state is restored below. While the shared flag is
                // false, neither this listener nor one left from an earlier bind reacts.
                holder.checkboxItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // User-driven changes add or remove this row's position without
                        // duplicates, then push the full ordered selection to the activity.
                        if(suppressCheckCallbacks) {
                            if (isChecked) {
                                if (!selectedPositions.contains("" + position)) {
                                    selectedPositions.add("" + position);
                                }
                            } else {
                                if (selectedPositions.contains("" + position)) {
                                    selectedPositions.remove("" + position);
                                }
                            }
                            // Called after every user check change, so the activity's summary
                            // always reflects the current selection.
                            activity.updateSummary(getSelectedPositions());
                        }
                    }
                });

                // Restore the checked state without touching the selection
                suppressCheckCallbacks = false;
                // setChecked fires the listener when the state changes. With the flag false,
                // rebinding a row never edits the selection or calls updateSummary.
                if (selectedPositions.contains("" + position)) {
                    holder.checkboxItem.setChecked(true);
                } else {
                    holder.checkboxItem.setChecked(false);
                }
                // Re-enabled right after, so later taps by the user are handled.
                suppressCheckCallbacks = true;


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the row's layout params are resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_list_row, parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(v);
        return holder;
    }



    /**
     * Counts the original list. Positions here index both items and itemJsonStrings, which were
     * the same length at construction.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }


}
