/*
 * Shows a list of offers in a RecyclerView, each offer held as a JSON string, and lets the user
 * edit a requested discount, per-carat price and total amount per stone unless the activity is in
 * confirm mode. The adapter reads the discount range and the currency flag once, at construction.
 * On each bind it parses the row's string, fills the read-only list and offered figures, and
 * attaches a focus-loss and an IME Done listener to each of the three inputs. Each listener
 * derives the other two values from the edited one and accepts the result only if the discount
 * lies in the allowed window. Accepted values are written back into the shared offers list.
 * Tapping a row starts GetStones for that row's stone id when a network is available.
 */
package com.lemon.dsexport.Adapter;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lemon.dsexport.AsynkTask.GetStones;
import com.lemon.dsexport.R;
import com.lemon.dsexport.UserInterface.KGDealDetailActivity;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.JSONData;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.FloatLabel;
import com.lemon.dsexport.customcontroll.TypefacedCheckBox;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class KGDealDetailAdapter extends RecyclerView.Adapter<KGDealDetailAdapter.RecyclerViewHolder> {
    private KGDealDetailActivity activity;
    /**
     * Backing store of the list, one JSON text per row. Accepted edits are written back here as
     * new strings, so a later getOffer or rebind for that position sees them.
     */
    private ArrayList<String> offers;
    /**
     * Added to the list discount to give the lower bound of the accepted discount window; the list
     * discount itself is the upper bound. If this value is positive the window is empty and every
     * edit is reverted.
     */
    private Double offerDiscRange;
    /**
     * When true, an entered price or amount is divided by the stored dollar value before use. All
     * calculations and stored request values are therefore in dollars.
     */
    private boolean convertCurrency;

    public KGDealDetailAdapter(ArrayList<String> offers, KGDealDetailActivity activity) {
        this.offers = offers;
        this.activity = activity;
        // Both preferences are read only here, so a change to them is not seen until a new adapter
        // is built.
        offerDiscRange = UserDataPreferences.getSysConfigValue(activity, "OfferDiscRange");
        convertCurrency = UserDataPreferences.isIndianCurrency(activity);
    }

    //  Get Offer
    public JSONObject getOffer(int position) {
        JSONObject offer;

        // Parses a new JSONObject on every call. Changes made to an object returned earlier are
        // lost unless they are written back into offers. Malformed text yields null rather than an
        // exception.
        try {
            offer = new JSONObject(offers.get(position));
            return offer;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills one row from its offer. In confirm mode only the read-only texts are set. Otherwise
     * the three FloatLabel inputs are filled with the requested figures and get listeners that
     * capture this bind's offer object and position. Any exception during binding is printed, and
     * the parts of the row not yet set keep their previous contents.
     */
    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        //  Get Offer
        final JSONObject offer = getOffer(position);

        // A null offer means its text could not be parsed, and the row is then left untouched.
        if (offer != null) {
            try {
                // The checkbox field is set only for the editable layout, and that is the only
                // case in which it is hidden here.
                if (!activity.confirmMode)
                    holder.stoneCheckBox.setVisibility(View.GONE);

                // Both tags hold the same JSONObject instance that the listeners below update, so
                // a reader of either tag sees accepted edits without reparsing.
                holder.offerRow.setTag(offer);
                holder.cardSaveOffer.setTag(offer);

                String stoneId = offer.has("stoneid") && !offer.isNull("stoneid") ? offer.getString("stoneid") : "";
                String shape = offer.has("shape") && !offer.isNull("shape") ? offer.getString("shape") : "";
                String size = AppConstant.formatDecimal(JSONData.optDouble(offer, "size"));
                String lab = offer.has("lab") && !offer.isNull("lab") ? offer.getString("lab") : "";
                String color = offer.has("color") && !offer.isNull("color") ? offer.getString("color") : "";
                String clarity = offer.has("clarity") && !offer.isNull("clarity") ? offer.getString("clarity") : "";
                String cut = offer.has("cut") && !offer.isNull("cut") ? offer.getString("cut") : "";
                // Shown as clarity, a dash, then color. A missing part becomes an empty string, so
                // clarity VS1 with no color gives 'VS1-'.
                String sicoSy = clarity + "-" + color;

                holder.txtStoneId.setText(stoneId);
                holder.txtShape.setText(shape);
                holder.txtSize.setText(size);
                holder.txtLab.setText(lab);
                holder.txtSiCoSy.setText(sicoSy);

                // The launching intent must carry a dealstatus extra; without it, equals throws
                // and the outer catch stops binding this row. Only the exact value Close disables
                // the inputs and any other value enables them. Setting both states matters because
                // a recycled row keeps whatever state it had last.
                if (!activity.confirmMode) {
                    //  Disable Discount, Price, Amount For 'Deal Close' & Enable For 'Deal Open'
                    if (activity.getIntent().getStringExtra("dealstatus").equals("Close")) {
                        holder.discountInput.getEditText().setEnabled(false);
                        holder.priceInput.getEditText().setEnabled(false);
                        holder.amountInput.getEditText().setEnabled(false);
                    } else {
                        holder.discountInput.getEditText().setEnabled(true);
                        holder.priceInput.getEditText().setEnabled(true);
                        holder.amountInput.getEditText().setEnabled(true);
                    }
                }

                // Each figure falls back to 0 when its key is absent or JSON null. The listeners
                // capture the final values: the list carat price and size drive the conversions,
                // and the list discount bounds the accepted window.
                final Double listCaratprice = offer.has("ListCaratPrice") && !offer.isNull("ListCaratPrice") ? offer.getDouble("ListCaratPrice") : 0;
                final Double caratSize = offer.has("size") && !offer.isNull("size") ? offer.getDouble("size") : 0;
                final Double discount = offer.has("C_ListDiscount") && !offer.isNull("C_ListDiscount") ? offer.getDouble("C_ListDiscount") : 0;
                Double price = offer.has("C_ListPrice") && !offer.isNull("C_ListPrice") ? offer.getDouble("C_ListPrice") : 0;
                Double amount = offer.has("C_Listamount") && !offer.isNull("C_Listamount") ? offer.getDouble("C_Listamount") : 0;

                // These request figures fill the editable inputs. They are also the revert target
                // when the offer holds no RequestDiscount, RequestPrice or Requestamount key.
                final Double requestDiscount = offer.has("RequestDiscount") && !offer.isNull("RequestDiscount") ? offer.getDouble("RequestDiscount") : 0;
                final Double requestPrice = offer.has("RequestPrice") && !offer.isNull("RequestPrice") ? offer.getDouble("RequestPrice") : 0;
                final Double requestAmount = offer.has("Requestamount") && !offer.isNull("Requestamount") ? offer.getDouble("Requestamount") : 0;

                // The offered figures are display-only, and no listener changes them.
                Double offeredDiscount = offer.has("OfferedDiscount") && !offer.isNull("OfferedDiscount") ? offer.getDouble("OfferedDiscount") : 0;
                Double offeredPrice = offer.has("OfferedPrice") && !offer.isNull("OfferedPrice") ? offer.getDouble("OfferedPrice") : 0;
                Double offeredAmount = offer.has("Offeredamount") && !offer.isNull("Offeredamount") ? offer.getDouble("Offeredamount") : 0;

                holder.txtDiscount.setText(AppConstant.formatDecimal(discount));
                AppConstant.setPriceText(activity, holder.txtPrice, price);
                AppConstant.setPriceText(activity, holder.txtAmount, amount);

                if (!activity.confirmMode) {
                    holder.discountInput.getEditText().setText(AppConstant.formatDecimal(requestDiscount));
                    AppConstant.setPriceEditText(activity, holder.priceInput.getEditText(), requestPrice);
                    AppConstant.setPriceEditText(activity, holder.amountInput.getEditText(), requestAmount);
                }

                holder.txtKgDiscount.setText(AppConstant.formatDecimal(offeredDiscount));
                AppConstant.setPriceText(activity, holder.txtKgPrice, offeredPrice);
                AppConstant.setPriceText(activity, holder.txtKgAmount, offeredAmount);

                // Six listeners follow, a focus-loss handler and an IME Done handler for each
                // input, with the same logic for each input. They are set again on every bind and
                // replace those left by the previous offer on a recycled row.
                if (!activity.confirmMode) {
                    //  Changes On Discount
                    holder.discountInput.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                try {
                                    // An empty or non-numeric entry throws NumberFormatException.
                                    // It lands in the catch below, which restores the last stored
                                    // discount.
                                    Double newDiscount = Double.valueOf(holder.discountInput.getEditText().getText().toString());
                                    Double newPrice;

                                    // The discount is accepted only inside [discount +
                                    // offerDiscRange, discount]. With a list discount of -30 and a
                                    // range of -5, -32 is accepted, while -28 and -36 are both
                                    // reverted.
                                    if (newDiscount >= (discount + offerDiscRange) && newDiscount <= discount) {
                                        holder.discountInput.getEditText().setText(AppConstant.formatDecimal(newDiscount));
                                        //  Set New Price & Amount On Change Of Discount
                                        newPrice = (listCaratprice * (newDiscount + 100)) / 100;

                                        // The price follows from the list carat price and the
                                        // discount. For example, 5000 at -32 gives 5000 * 68 / 100
                                        // = 3400, and with a size of 1.5 the amount becomes 5100.
                                        AppConstant.setPriceEditText(activity, holder.priceInput.getEditText(), newPrice);
                                        AppConstant.setPriceEditText(activity, holder.amountInput.getEditText(), (newPrice * caratSize));

                                        // Stored values are rounded to two decimals with half-even
                                        // rounding, so 3400.125 becomes 3400.12. The fields above
                                        // were filled from the unrounded doubles.
                                        offer.put("RequestDiscount", BigDecimal.valueOf(newDiscount).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        offer.put("RequestPrice", BigDecimal.valueOf(newPrice).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        offer.put("Requestamount", BigDecimal.valueOf((newPrice * caratSize)).setScale(2, BigDecimal.ROUND_HALF_EVEN));

                                        // Writes the updated offer back at the position captured
                                        // at bind time, so the change survives getOffer and
                                        // rebinding.
                                        offers.set(position, offer.toString());
                                    } else {
                                        // Out-of-window input restores the stored RequestDiscount,
                                        // which reflects the last accepted edit. If that key is
                                        // missing, the bind-time value is used instead.
                                        holder.discountInput.getEditText().setText(offer.has("RequestDiscount") ? AppConstant.formatDecimal(offer.getDouble("RequestDiscount")) : AppConstant.formatDecimal(requestDiscount));
                                    }
                                } catch (Exception e) {
                                    // The nested try is needed because getDouble can itself throw
                                    // JSONException while the field is being restored.
                                    e.printStackTrace();
                                    try {
                                        holder.discountInput.getEditText().setText(offer.has("RequestDiscount") ? AppConstant.formatDecimal(offer.getDouble("RequestDiscount")) : AppConstant.formatDecimal(requestDiscount));
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }
                        }
                    });

                    //  Changes On Discount (on IME Done action)
                    holder.discountInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                try {
                                    // Same steps as the focus-loss handler, except that the text
                                    // comes from v, the discount field on which the action fired.
                                    Double newDiscount = Double.valueOf(v.getText().toString());
                                    Double newPrice;

                                    if (newDiscount >= (discount + offerDiscRange) && newDiscount <= discount) {
                                        holder.discountInput.getEditText().setText(AppConstant.formatDecimal(newDiscount));

                                        newPrice = (listCaratprice * (newDiscount + 100)) / 100;
                                        AppConstant.setPriceEditText(activity, holder.priceInput.getEditText(), newPrice);
                                        AppConstant.setPriceEditText(activity, holder.amountInput.getEditText(), (newPrice * caratSize));

                                        offer.put("RequestDiscount", BigDecimal.valueOf(newDiscount).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        offer.put("RequestPrice", BigDecimal.valueOf(newPrice).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        offer.put("Requestamount", BigDecimal.valueOf((newPrice * caratSize)).setScale(2, BigDecimal.ROUND_HALF_EVEN));

                                        offers.set(position, offer.toString());
                                    } else {
                                        holder.discountInput.getEditText().setText(offer.has("RequestDiscount") ? AppConstant.formatDecimal(offer.getDouble("RequestDiscount")) : AppConstant.formatDecimal(requestDiscount));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        holder.discountInput.getEditText().setText(offer.has("RequestDiscount") ? AppConstant.formatDecimal(offer.getDouble("RequestDiscount")) : AppConstant.formatDecimal(requestDiscount));
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                                // Returning false in both branches leaves the action to the
                                // framework's default handling after the update.
                                return false;
                            }
                            return false;
                        }
                    });

                    //  Changes On Price
                    holder.priceInput.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                Double newDiscount;
                                Double priceInDollar = 0d;

                                try {
                                    // With currency conversion on, the entry is divided by the
                                    // stored dollar value before any check. For example, 272000 at
                                    // a dollar value of 80 becomes 3400.
                                    if (convertCurrency) {
                                        priceInDollar = Double.valueOf(holder.priceInput.getEditText().getText().toString()) / UserDataPreferences.getDollarValue(activity);
                                    } else {
                                        priceInDollar = Double.valueOf(holder.priceInput.getEditText().getText().toString());
                                    }

                                    //  Disc% := (Price - ListCaratPrice) * 100 / ListCaratPrice;
                                    newDiscount = ((-listCaratprice + priceInDollar) * 100) / listCaratprice;


                                    // The discount is the percentage gap from the list carat
                                    // price: 3400 against 5000 gives (3400 - 5000) * 100 / 5000 =
                                    // -32. If the list carat price is 0, the division yields NaN
                                    // or an infinity, which fails the window test and reverts the
                                    // field.
                                    if (newDiscount >= (discount + offerDiscRange) && newDiscount <= discount) {
                                        holder.discountInput.getEditText().setText(AppConstant.formatDecimal(newDiscount));
                                        // The price field, the stored RequestPrice and the amount
                                        // all use the dollar figure.
                                        AppConstant.setPriceEditText(activity, holder.priceInput.getEditText(), priceInDollar);
                                        AppConstant.setPriceEditText(activity, holder.amountInput.getEditText(), (priceInDollar * caratSize));

                                        // Unlike the discount handlers, these store the entered
                                        // price directly and derive only the discount, which is
                                        // rounded like the others.
                                        offer.put("RequestDiscount", BigDecimal.valueOf(newDiscount).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        offer.put("RequestPrice", BigDecimal.valueOf(priceInDollar).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        offer.put("Requestamount", BigDecimal.valueOf((priceInDollar * caratSize)).setScale(2, BigDecimal.ROUND_HALF_EVEN));

                                        offers.set(position, offer.toString());
                                    } else {
                                        // A rejected price restores the stored RequestPrice, or
                                        // the bind-time request price, in the price field only.
                                        // The discount and amount fields keep what they showed.
                                        AppConstant.setPriceEditText(activity, holder.priceInput.getEditText(), offer.has("RequestPrice") ? offer.getDouble("RequestPrice") : requestPrice);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        AppConstant.setPriceEditText(activity, holder.priceInput.getEditText(), offer.has("RequestPrice") ? offer.getDouble("RequestPrice") : requestPrice);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }
                        }
                    });

                    //  Changes On Price (on IME Done action)
                    holder.priceInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                Double newDiscount;
                                Double priceInDollar = 0d;

                                try {
                                    if (convertCurrency) {
                                        priceInDollar = Double.valueOf(v.getText().toString()) / UserDataPreferences.getDollarValue(activity);
                                    } else {
                                        priceInDollar = Double.valueOf(v.getText().toString());
                                    }
                                    // Same derivation as on focus loss; v here is the price field.
                                    newDiscount = ((-listCaratprice + priceInDollar) * 100) / listCaratprice;

                                    if (newDiscount >= (discount + offerDiscRange) && newDiscount <= discount) {
                                        holder.discountInput.getEditText().setText(AppConstant.formatDecimal(newDiscount));
                                        AppConstant.setPriceEditText(activity, holder.priceInput.getEditText(), priceInDollar);
                                        AppConstant.setPriceEditText(activity, holder.amountInput.getEditText(), (priceInDollar * caratSize));

                                        offer.put("RequestDiscount", BigDecimal.valueOf(newDiscount).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        offer.put("RequestPrice", BigDecimal.valueOf(priceInDollar).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        offer.put("Requestamount", BigDecimal.valueOf((priceInDollar * caratSize)).setScale(2, BigDecimal.ROUND_HALF_EVEN));

                                        offers.set(position, offer.toString());
                                    } else {
                                        AppConstant.setPriceEditText(activity, holder.priceInput.getEditText(), offer.has("RequestPrice") ? offer.getDouble("RequestPrice") : requestPrice);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        AppConstant.setPriceEditText(activity, holder.priceInput.getEditText(), offer.has("RequestPrice") ? offer.getDouble("RequestPrice") : requestPrice);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                                return false;
                            }
                            return false;
                        }
                    });

                    //  Changes On Amount
                    holder.amountInput.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                Double newDiscount;
                                Double newPrice;
                                Double amountInDollar = 0d;

                                try {
                                    if (convertCurrency) {
                                        amountInDollar = Double.valueOf(holder.amountInput.getEditText().getText().toString()) / UserDataPreferences.getDollarValue(activity);
                                    } else {
                                        amountInDollar = Double.valueOf(holder.amountInput.getEditText().getText().toString());
                                    }

                                    // The per-carat price is the amount spread over the stone's
                                    // size. For example, 5100 for 1.5 carats gives 3400, a -32
                                    // discount on a 5000 list price. A size of 0 makes this
                                    // infinite or NaN, so the window test fails and the amount is
                                    // reverted.
                                    newPrice = amountInDollar / caratSize;
                                    newDiscount = ((-listCaratprice + newPrice) * 100) / listCaratprice;


                                    if (newDiscount >= (discount + offerDiscRange) && newDiscount <= discount) {
                                        holder.discountInput.getEditText().setText(AppConstant.formatDecimal(newDiscount));
                                        AppConstant.setPriceEditText(activity, holder.priceInput.getEditText(), newPrice);
                                        AppConstant.setPriceEditText(activity, holder.amountInput.getEditText(), amountInDollar);

                                        offer.put("RequestDiscount", BigDecimal.valueOf(newDiscount).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        offer.put("RequestPrice", BigDecimal.valueOf(newPrice).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        offer.put("Requestamount", BigDecimal.valueOf(amountInDollar).setScale(2, BigDecimal.ROUND_HALF_EVEN));

                                        offers.set(position, offer.toString());
                                    } else {
                                        // On rejection only the amount field is restored, from the
                                        // stored Requestamount or the bind-time request amount.
                                        AppConstant.setPriceEditText(activity, holder.amountInput.getEditText(), offer.has("Requestamount") ? offer.getDouble("Requestamount") : requestAmount);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        AppConstant.setPriceEditText(activity, holder.amountInput.getEditText(), offer.has("Requestamount") ? offer.getDouble("Requestamount") : requestAmount);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }
                        }
                    });

                    //  Changes On Amount (on IME Done action)
                    holder.amountInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                Double newDiscount;
                                Double newPrice;
                                Double amountInDollar = 0d;

                                try {
                                    if (convertCurrency) {
                                        amountInDollar = Double.valueOf(v.getText().toString()) / UserDataPreferences.getDollarValue(activity);
                                    } else {
                                        amountInDollar = Double.valueOf(v.getText().toString());
                                    }

                                    // Mirrors the amount focus-loss handler, taking the entry from
                                    // v.
                                    newPrice = amountInDollar / caratSize;
                                    newDiscount = ((-listCaratprice + newPrice) * 100) / listCaratprice;

                                    if (newDiscount >= (discount + offerDiscRange) && newDiscount <= discount) {
                                        holder.discountInput.getEditText().setText(AppConstant.formatDecimal(newDiscount));
                                        AppConstant.setPriceEditText(activity, holder.priceInput.getEditText(), newPrice);
                                        AppConstant.setPriceEditText(activity, holder.amountInput.getEditText(), amountInDollar);

                                        offer.put("RequestDiscount", BigDecimal.valueOf(newDiscount).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        offer.put("RequestPrice", BigDecimal.valueOf(newPrice).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                                        offer.put("Requestamount", BigDecimal.valueOf(amountInDollar).setScale(2, BigDecimal.ROUND_HALF_EVEN));

                                        offers.set(position, offer.toString());
                                    } else {
                                        AppConstant.setPriceEditText(activity, holder.amountInput.getEditText(), offer.has("Requestamount") ? offer.getDouble("Requestamount") : requestAmount);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        AppConstant.setPriceEditText(activity, holder.amountInput.getEditText(), offer.has("Requestamount") ? offer.getDouble("Requestamount") : requestAmount);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                                return false;
                            }
                            return false;
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The layout depends on confirm mode, and the holder reads the same flag to decide which extra
     * views to look up. The flag must therefore not change between creating rows and binding them.
     */
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (activity.confirmMode)
            itemView = inflater.inflate(R.layout.mydeal_detail_row, parent, false);
        else
            itemView = inflater.inflate(R.layout.kgoffer_list_row, parent, false);

        return new RecyclerViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The count is the size of the shared offers list. Edits replace entries in place and
        // never change it.
        return offers.size();
    }

    /**
     * Holds one row's views. ButterKnife binds the thirteen annotated views, which exist in both
     * layouts. The other fields are looked up by hand only for the editable layout and stay null
     * in confirm mode. That is why onBindViewHolder guards every use of the FloatLabel inputs with
     * the same flag.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //  Views common to both row layouts
        @BindView(R.id.txtStoneId) TypefacedTextView txtStoneId;
        @BindView(R.id.txtShape) TypefacedTextView txtShape;
        @BindView(R.id.txtSize) TypefacedTextView txtSize;
        @BindView(R.id.txtLab) TypefacedTextView txtLab;
        @BindView(R.id.txtSiCoSy) TypefacedTextView txtSiCoSy;
        @BindView(R.id.txtDiscount) TypefacedTextView txtDiscount;
        @BindView(R.id.txtPrice) TypefacedTextView txtPrice;
        @BindView(R.id.txtAmount) TypefacedTextView txtAmount;
        @BindView(R.id.txtKgDiscount) TypefacedTextView txtKgDiscount;
        @BindView(R.id.txtKgPrice) TypefacedTextView txtKgPrice;
        @BindView(R.id.txtKgAmount) TypefacedTextView txtKgAmount;
        @BindView(R.id.offerRow) LinearLayout offerRow;
        @BindView(R.id.cardSaveOffer) CardView cardSaveOffer;
        //  Views found only in 'kgoffer_list_row'
        TypefacedCheckBox stoneCheckBox;
        TextView clientOfferText;
        LinearLayout clientOfferLayout;
        FloatLabel discountInput;
        FloatLabel priceInput;
        FloatLabel amountInput;

        public RecyclerViewHolder(View itemView) {
            //  Get Common View Elements by ButterKnife
            super(itemView);
            // ButterKnife.bind throws if any annotated id is missing from the inflated row, so
            // both layouts must contain all thirteen.
            ButterKnife.bind(this, itemView);

            if (!activity.confirmMode) {
                //  Views of 'kgoffer_list_row'
                stoneCheckBox = itemView.findViewById(R.id.checkboxStoneID);
                clientOfferText = itemView.findViewById(R.id.txtClientOffer);
                clientOfferLayout = itemView.findViewById(R.id.layoutClinetOffer);

                discountInput = itemView.findViewById(R.id.etDiscount);
                priceInput = itemView.findViewById(R.id.etPrice);
                amountInput = itemView.findViewById(R.id.etAmount);
            }

            // The click listener goes on offerRow rather than the whole item view, so only taps on
            // that layout start the stone request.
            offerRow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the holder's current adapter position rather than the one it was bound with,
            // and parses the offer once for the check and again for the stone id. The no-internet
            // message is shown both when the network is down and when the offer text cannot be
            // parsed.
            if (AppConstant.isNetworkAvailable(activity) && getOffer(this.getAdapterPosition()) != null) {
                new GetStones(activity, JSONData.optStringOrNull(getOffer(this.getAdapterPosition()), "stoneid")).execute();
            } else
                AppConstant.showNoInternetMessage(activity);
        }
    }
}
