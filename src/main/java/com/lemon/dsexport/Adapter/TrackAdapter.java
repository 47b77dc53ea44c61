/*
 * Binds a list of stones, each held as a JSON string, into swipeable rows of a recycler view. Each
 * bind parses the row's JSON, fills the grade, carat, cut and discount texts, picks shape and lab
 * icons, colors the row by status, and shows or hides the cart and new badges. Row selection lives
 * in the fragment's selectionStates, keyed by the position as a string: binding reads it, and the
 * checkbox listener writes it, asks the fragment to update its summary and rebinds every row.
 * Tapping a row or its detail area loads that stone through GetStones when the network is
 * available.
 */
package com.lemon.dsexport.Adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lemon.dsexport.AsynkTask.GetStones;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.UserInterface.TrackFragment;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.JSONData;
import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackAdapter extends SwipeableUltimateViewAdapter {
    MainActivity activity;
    private ArrayList<String> items;
    private TrackFragment fragment;
    /**
     * True only while onBindViewHolder restores the saved checked state, so the checkbox listener
     * ignores the setChecked calls made during that window.
     */
    private boolean bindingInProgress;

    /**
     * Scratch values shared by all rows: each bind overwrites them, so after binding they only
     * hold the data of the last row bound.
     */
    private String status, availableStatus;
    private int days;
    private boolean canBargain;

    /**
     * Keeps a reference to the caller's list rather than a copy, so getItemCount and binding see
     * whatever the owner later puts in it.
     */
    public TrackAdapter(ArrayList<String> items, MainActivity activity, TrackFragment fragment) {
        this.items = items;
        this.activity = activity;
        this.fragment = fragment;
        AppConstant.dpToPx(1, activity);
        AppConstant.dpToPx(8, activity);
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppConstant.dpToPx(48, activity));
    }

    /**
     * Maps a shape name to its drawable by exact, case-sensitive match, so "Triangle" gets the
     * trillion image. A name that matches nothing, including a missing shape, leaves whatever
     * image the recycled view already had.
     */
    private void setShapeIcon(ImageView icon, String shape) {
        if (shape.equals("Round")) {
            icon.setImageResource(R.drawable.round_shape);
        } else if (shape.equals("Cushion")) {
            icon.setImageResource(R.drawable.cushion_shape);
        } else if (shape.equals("Emerald")) {
            icon.setImageResource(R.drawable.emerald_shape);
        } else if (shape.equals("Heart")) {
            icon.setImageResource(R.drawable.heart_shape);
        } else if (shape.equals("Marquise")) {
            icon.setImageResource(R.drawable.marquise_shape);
        } else if (shape.equals("Oval")) {
            icon.setImageResource(R.drawable.oval_shape);
        } else if (shape.equals("Pear")) {
            icon.setImageResource(R.drawable.pear_shape);
        } else if (shape.equals("Princess")) {
            icon.setImageResource(R.drawable.princess_shape);
        } else if (shape.equals("Radiant")) {
            icon.setImageResource(R.drawable.radiant_shape);
        } else if (shape.equals("Baguette")) {
            icon.setImageResource(R.drawable.baguette_shape);
        } else if (shape.equals("Asscher")) {
            icon.setImageResource(R.drawable.asscher_shape);
        } else if (shape.equals("Triangle")) {
            icon.setImageResource(R.drawable.trillion_shape);
        }
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The row's JSON string is parsed again on every bind; a string that fails to parse gives
        // null and the row is left unbound.
        final JSONObject item = getItemJson(position);
        if (item != null) {
            try {
                setCustomLoadMoreView(null);
                ((ViewHolder) holder).paramText.setText(
                        (item.has("clarity") && !item.isNull("clarity")? item.getString("clarity") :"") + "-" +
                                (item.has("color") && !item.isNull("color")? item.getString("color") :""));
                                ((ViewHolder) holder).caratText.setText(AppConstant.formatDecimal(JSONData.optDouble(item, "size")));
                ((ViewHolder) holder).cutText.setText(
                                (item.has("cut") && !item.isNull("cut")? item.getString("cut") :"") + "-" +
                                (item.has("polish") && !item.isNull("polish")? item.getString("polish") :"") + "-" +
                                       (item.has("symmetry") && !item.isNull("symmetry")? item.getString("symmetry") :""));

                // Each grade is re-read by taking its bytes as ISO-8859-1 and decoding them as
                // UTF-8 before comparing. The badge test below uses these re-decoded strings,
                // while the text shown above uses the raw values.
                String cut1 = (item.has("cut") && !item.isNull("cut")? item.getString("cut") :"");
                String cut= new String(cut1.getBytes("ISO-8859-1"),"utf-8");
                String polish1 = (item.has("polish") && !item.isNull("polish")? item.getString("polish") :"");
                String polish =  new String(polish1.getBytes("ISO-8859-1"),"utf-8");
                String symmetry1 = (item.has("symmetry") && !item.isNull("symmetry")? item.getString("symmetry") :"");
                String symmetry =  new String(symmetry1.getBytes("ISO-8859-1"),"utf-8");

                // Case-insensitive, so "ex", "Ex" and "EX" all count; a cut of "EX-EX-EX" is shown
                // as "3EX", while "EX-VG-EX" stays as it is.
                if (cut.equalsIgnoreCase("EX") && polish.equalsIgnoreCase("EX") && symmetry.equalsIgnoreCase("EX"))
                    ((ViewHolder) holder).cutText.setText("3EX");

                // A missing price falls back to "0" so parseDouble gets a number; a non-numeric
                // value throws, and the catch below stops the rest of this bind.
                String rapPrice1 = (item.has("C_rapnetprice") && !item.isNull("C_rapnetprice")? item.getString("C_rapnetprice") :"0");
                double rapPrice = Double.parseDouble(rapPrice1);
                ((ViewHolder) holder).discountText.setText(AppConstant.formatDecimal(JSONData.optDouble(item, "C_rapnetdiscount")));

                setLabIcon(((ViewHolder) holder).iconLab,(item.has("lab") && !item.isNull("lab")? item.getString("lab") :""));
                setShapeIcon(((ViewHolder) holder).iconShape,(item.has("shape") && !item.isNull("shape")? item.getString("shape") :""));
                ((ViewHolder) holder).fluorescenceText.setText(JSONData.optString(item, "fluorescence"));

                // ignore checkbox callbacks while the saved selection is restored
                bindingInProgress = true;
                // Each bind restores the row's stored selection to both the checkbox and the
                // checked text and sets the matching background, so a recycled view never keeps
                // the look of the row it showed before.
                boolean currentState = fragment.selectionStates.get(String.valueOf(position));
                // These setChecked calls can fire the listener left on this holder by its previous
                // bind, since the new listener is set later; bindingInProgress makes that listener
                // do nothing here.
                if (currentState) {
                    ((ViewHolder) holder).discountText.setChecked(true);
                    ((ViewHolder) holder).selectBox.setChecked(true);
                    ((ViewHolder) holder).layoutRow.setBackgroundColor(activity.getResources().getColor(R.color.bg_selected_kgoffer));
                } else {
                    ((ViewHolder) holder).discountText.setChecked(false);
                    ((ViewHolder) holder).selectBox.setChecked(false);
                    ((ViewHolder) holder).layoutRow.setBackgroundColor(activity.getResources().getColor(R.color.white));
                }
                bindingInProgress = false;

                status = (item.has("status") && !item.isNull("status")? item.getString("status") :"");
                availableStatus = (item.has("availablestatus") && !item.isNull("availablestatus")? item.getString("availablestatus") :"");
                // A missing or null CanBargain counts as false.
                canBargain = (item.has("CanBargain") && !item.isNull("CanBargain")? item.getBoolean("CanBargain") :false);

                // Orange takes precedence: an "In discussion" stone whose status is NEW or
                // AVAILABLE is orange even when it can be bargained. Otherwise, bargainable stones
                // are green and all others are black.
                if (availableStatus.equals("In discussion") && (status.equals("NEW") || status.equals("AVAILABLE"))) {
                    setTextColors(((ViewHolder) holder).iconShape, ((ViewHolder) holder).paramText, ((ViewHolder) holder).caratText, ((ViewHolder) holder).cutText, ((ViewHolder) holder).discountText, ((ViewHolder) holder).fluorescenceText, activity.getResources().getColor(R.color.linorange));
                } else if (canBargain) {
                    setTextColors(((ViewHolder) holder).iconShape, ((ViewHolder) holder).paramText, ((ViewHolder) holder).caratText, ((ViewHolder) holder).cutText, ((ViewHolder) holder).discountText, ((ViewHolder) holder).fluorescenceText, activity.getResources().getColor(R.color.lingreen));
                } else {
                    setTextColors(((ViewHolder) holder).iconShape, ((ViewHolder) holder).paramText, ((ViewHolder) holder).caratText, ((ViewHolder) holder).cutText, ((ViewHolder) holder).discountText, ((ViewHolder) holder).fluorescenceText, Color.BLACK);
                }
                // InCart is read as a string and parsed as an int, so "2" shows the cart badge,
                // while a missing value becomes "0" and hides it.
                if (Integer.parseInt((item.has("InCart") && !item.isNull("InCart")? item.getString("InCart") :"0")) > 0) {
                    ((ViewHolder) holder).cartText.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).cartText.setVisibility(View.GONE);
                }
                // A missing Days becomes Integer.MAX_VALUE so the new badge stays hidden. For
                // example, Days "10" with status NEW shows it, and Days "20" hides it.
                days = (item.has("Days") && !item.isNull("Days")? Integer.parseInt(item.getString("Days")) : Integer.MAX_VALUE);
                if (days <= 15 && (status.equals("NEW") || status.equals("AVAILABLE"))) {
                    ((ViewHolder) holder).newText.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).newText.setVisibility(View.GONE);
                }
                ((ViewHolder) holder).detailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item captured here is the JSON parsed for this bind, so the tap
                        // loads the stone by the stoneid the row showed at that moment.
                        if (AppConstant.isNetworkAvailable(activity) && (item != null)) {
                            new GetStones(activity, JSONData.optString(item, "stoneid"), false, true).execute();
                        } else {
                            AppConstant.showNoInternetMessage(activity);
                        }
                    }
                });

                //Ye item details dikhyega
                ((ViewHolder) holder).layoutRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row tap does the same load as the detail area and also logs the
                        // whole item.
                        if (AppConstant.isNetworkAvailable(activity) && (item != null)) {
                            new GetStones(activity, JSONData.optString(item, "stoneid"), false, true).execute();
                            Log.e("Detail_Item", String.valueOf(item) + "");
                        } else {
                            AppConstant.showNoInternetMessage(activity);
                        }
                    }
                });

                ((ViewHolder) holder).selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // User toggles only; during bind the restore code drives the checkbox
                        // itself.
                        if (!bindingInProgress) {
                            // The new state is the inverse of the checked text, not the isChecked
                            // argument, so the checked text is the source of truth and both views
                            // are then set to match it.
                            if (((ViewHolder) holder).discountText.isChecked()) {
                                fragment.selectionStates.put(String.valueOf(position), false);
                                ((ViewHolder) holder).discountText.setChecked(false);
                                ((ViewHolder) holder).selectBox.setChecked(false);
                                ((ViewHolder) holder).layoutRow.setBackgroundColor(activity.getResources().getColor(R.color.white));
                            } else {
                                fragment.selectionStates.put(String.valueOf(position), true);
                                ((ViewHolder) holder).discountText.setChecked(true);
                                ((ViewHolder) holder).selectBox.setChecked(true);
                                ((ViewHolder) holder).layoutRow.setBackgroundColor(activity.getResources().getColor(R.color.bg_selected_kgoffer));
                            }
                            // The summary gets the state just stored, so true means a row was
                            // added to the selection and false means one was removed.
                            fragment.updateSelectionSummary(((ViewHolder) holder).discountText.isChecked());
                            // Rebinds every row so each one redraws from selectionStates.
                            notifyDataSetChanged();
                        }
                    }
                });
            } catch (Exception e) {
                // Any failure while reading or parsing fields ends the bind at that point, so the
                // views not yet set keep the values from their previous use.
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the stored string for the given position each time it is called; malformed JSON gives
     * null instead of an exception.
     */
    public JSONObject getItemJson(int position) {
        try {
            return new JSONObject(items.get(position));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Every row is inflated from the same diamond_list_row layout and wrapped in the
        // ViewHolder below, whose views onBindViewHolder fills.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diamond_list_row, parent, false);
        ViewHolder vh = new ViewHolder(view);
        SwipeLayout swipeLayout = vh.swipeLayout;
        // The swipe menu is pulled out from the right edge, and each new row starts closed.
        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.close();
        // Tags the swipe layout with the parent's string form.
        swipeLayout.setTag("" + parent);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        return 0;
    }

    // Row views
    class ViewHolder extends UltimateRecyclerviewViewHolder {
        LinearLayout layoutRow;
        ImageView iconShape, iconLab;
        TextView paramText, caratText, cutText, cartText, newText, fluorescenceText, viewDetailsText;
        LinearLayout detailLayout;
        ImageView detailIcon;
        CheckBox selectBox;
        CheckedTextView discountText;

        /**
         * Looks up each row view once, so binding can reach them through fields instead of
         * repeated findViewById calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            layoutRow = (LinearLayout) itemView.findViewById(R.id.layoutRow);
            iconShape = (ImageView) itemView.findViewById(R.id.iconShape);
            iconLab = (ImageView) itemView.findViewById(R.id.iconLab);
            paramText = (TextView) itemView.findViewById(R.id.txtParam);
            caratText = (TextView) itemView.findViewById(R.id.txtCarat);
            cutText = (TextView) itemView.findViewById(R.id.txtCut);
            cartText = (TextView) itemView.findViewById(R.id.txtcart);
            newText = (TextView) itemView.findViewById(R.id.txtnew);
            fluorescenceText = (TextView) itemView.findViewById(R.id.txtFlou);
            viewDetailsText = (TextView) itemView.findViewById(R.id.txtViewDetails);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.linDetail);
            detailIcon = (ImageView) itemView.findViewById(R.id.iconDetail);
            discountText = (CheckedTextView) itemView.findViewById(R.id.txtDiscount);
            selectBox = (CheckBox) itemView.findViewById(R.id.select_item);
            // Tags the checked text with getAdapterPosition() as read in the constructor, before
            // this holder has been bound to any row.
            discountText.setTag(getAdapterPosition());
        }
    }

    /**
     * The multiply filter tints the shape icon with the same color given to the five texts, so the
     * whole row changes color together.
     */
    public void setTextColors(ImageView icon, TextView paramText, TextView carat, TextView cut, TextView discount, TextView fluorescence, int color) {
        icon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        paramText.setTextColor(color);
        carat.setTextColor(color);
        cut.setTextColor(color);
        fluorescence.setTextColor(color);
        discount.setTextColor(color);
    }

    /**
     * Exact, case-sensitive match on the four known labs; any other value, including a missing
     * lab, shows the minus_lab image, so unlike shapes an icon is always set.
     */
    public void setLabIcon(ImageView icon, String lab) {
        if (lab.equals("GIA")) {
            icon.setImageResource(R.drawable.gia);
        } else if (lab.equals("HRD")) {
            icon.setImageResource(R.drawable.hrd);
        } else if (lab.equals("IGI")) {
            icon.setImageResource(R.drawable.igi);
        } else if (lab.equals("KG")) {
            icon.setImageResource(R.drawable.kg);
        } else {
            icon.setImageResource(R.drawable.minus_lab);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the shared list, so it follows whatever the owner puts into
        // that list.
        return items.size();
    }
}
