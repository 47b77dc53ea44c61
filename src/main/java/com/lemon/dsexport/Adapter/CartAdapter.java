/*
 * Shows cart entries, each a JSON string describing a stone, as swipeable rows of a recycler view,
 * and keeps each row's selection in the owning CartFragment. A bind parses the row's JSON and
 * fills the text and icon views. It then restores the saved selection from fragment.checkedStates,
 * picks a text tint from the availability and bargain fields, and toggles the in-cart and new
 * badges. Ticking a row's checkbox writes the new state back to checkedStates, calls
 * fragment.updateSummary and rebinds every row. Taps on the details link, the detail area or the
 * row start a GetStones task for the stone's id when the network is available, and show a
 * no-internet message otherwise.
 */
package com.lemon.dsexport.Adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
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
import com.lemon.dsexport.UserInterface.CartFragment;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.JSONData;
import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CartAdapter extends SwipeableUltimateViewAdapter {
    private ArrayList<String> items;
    /**
     * Owns the checkedStates map that holds the selection for each position, and the summary that
     * updateSummary refreshes.
     */
    private CartFragment fragment;
    /**
     * True only while a bind is setting checked states. The checkbox listener reads it and ignores
     * changes made then.
     */
    private boolean binding;
    /**
     * These per-row values are shared by every row and overwritten on each bind. They are only
     * meaningful inside onBindViewHolder.
     */
    private int daysLeft;
    private String status, availableStatus;
    private boolean canBargain;
    MainActivity mainActivity;

    public CartAdapter(ArrayList<String> items, MainActivity mainActivity, CartFragment fragment) {
        this.items = items;
        this.mainActivity = mainActivity;
        this.fragment = fragment;
        AppConstant.dpToPx(1, mainActivity);
        AppConstant.dpToPx(8, mainActivity);
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConstant.dpToPx(48, mainActivity));
    }

    /**
     * Matches the shape name exactly and case-sensitively; "Triangle" maps to the trillion
     * drawable. An unmatched or empty name leaves the image untouched, so a recycled row keeps the
     * shape of the record it showed before.
     */
    private void setShapeIcon(ImageView imageView, String stone) {
        if (stone.equals("Round")) {
            imageView.setImageResource(R.drawable.round_shape);
        } else if (stone.equals("Cushion")) {
            imageView.setImageResource(R.drawable.cushion_shape);
        } else if (stone.equals("Emerald")) {
            imageView.setImageResource(R.drawable.emerald_shape);
        } else if (stone.equals("Heart")) {
            imageView.setImageResource(R.drawable.heart_shape);
        } else if (stone.equals("Marquise")) {
            imageView.setImageResource(R.drawable.marquise_shape);
        } else if (stone.equals("Oval")) {
            imageView.setImageResource(R.drawable.oval_shape);
        } else if (stone.equals("Pear")) {
            imageView.setImageResource(R.drawable.pear_shape);
        } else if (stone.equals("Princess")) {
            imageView.setImageResource(R.drawable.princess_shape);
        } else if (stone.equals("Radiant")) {
            imageView.setImageResource(R.drawable.radiant_shape);
        } else if (stone.equals("Baguette")) {
            imageView.setImageResource(R.drawable.baguette_shape);
        } else if (stone.equals("Asscher")) {
            imageView.setImageResource(R.drawable.asscher_shape);
        } else if (stone.equals("Triangle")) {
            imageView.setImageResource(R.drawable.trillion_shape);
        }
    }

    @Override
    public void onBindViewHolder(final UltimateRecyclerviewViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final JSONObject stoneObject = getItemObject(position);
        if (stoneObject != null) {
            try {
                // In the texts below, a missing or null field becomes an empty string. So clarity
                // "VS1" with no color shows "VS1-", and cut "EX", polish "VG" with no symmetry
                // shows "EX-VG-".
                setCustomLoadMoreView(null);
                ((ViewHolder) holder).paramView.setText((stoneObject.has("clarity") && !stoneObject.isNull("clarity") ? stoneObject.getString("clarity") : "")
                        + "-" + (stoneObject.has("color") && !stoneObject.isNull("color") ? stoneObject.getString("color") : ""));
                ((ViewHolder) holder).caratView.setText(AppConstant.formatDecimal(JSONData.optDouble(stoneObject, "size")));
                ((ViewHolder) holder).cutView.setText((stoneObject.has("cut") && !stoneObject.isNull("cut") ? stoneObject.getString("cut") : "")
                        + "-" + (stoneObject.has("polish") && !stoneObject.isNull("polish") ? stoneObject.getString("polish") : "")
                        + "-" + (stoneObject.has("symmetry") && !stoneObject.isNull("symmetry") ? stoneObject.getString("symmetry") : ""));

                // Each value's characters are turned into ISO-8859-1 bytes and decoded again as
                // UTF-8. Only these decoded copies feed the comparison below, while cutView shows
                // the raw values.
                String cut = stoneObject.has("cut") && !stoneObject.isNull("cut") ? new String(stoneObject.getString("cut").getBytes("ISO-8859-1"), "utf-8") : "";
                String polish = stoneObject.has("polish") && !stoneObject.isNull("polish") ? new String(stoneObject.getString("polish").getBytes("ISO-8859-1"), "utf-8") : "";
                String symm = stoneObject.has("symmetry") && !stoneObject.isNull("symmetry") ? new String(stoneObject.getString("symmetry").getBytes("ISO-8859-1"), "utf-8") : "";
                // Cut, polish and symmetry all equal to "EX", in any case, replace "EX-EX-EX" with
                // the short label "3EX".
                if (cut.equalsIgnoreCase("EX") && polish.equalsIgnoreCase("EX") && symm.equalsIgnoreCase("EX")) {
                    ((ViewHolder) holder).cutView.setText("3EX");
                }
                String rapnetPrice = stoneObject.has("C_rapnetprice") && !stoneObject.isNull("C_rapnetprice") ? stoneObject.getString("C_rapnetprice") : "0";
                Double.parseDouble(rapnetPrice);

                ((ViewHolder) holder).discountCheck.setText(AppConstant.formatDecimal(JSONData.optDouble(stoneObject, "C_rapnetdiscount")) );

                // A missing or null lab or shape becomes "", which gives the fallback lab icon and
                // leaves the shape image unchanged.
                setLabIcon(((ViewHolder) holder).labIcon, (stoneObject.has("lab") && !stoneObject.isNull("lab") ? stoneObject.getString("lab") : ""));
                setShapeIcon(((ViewHolder) holder).shapeIcon, (stoneObject.has("shape") && !stoneObject.isNull("shape") ? stoneObject.getString("shape") : ""));
                ((ViewHolder) holder).fluorescenceView.setText(JSONData.optString(stoneObject, "fluorescence") );

                // Suppresses the checkbox listener while restoring the saved selection
                binding = true;
                // At this point the checkbox still carries the listener from this holder's
                // previous bind, which captured the old position; the binding flag keeps it from
                // acting on these calls. The lookup expects checkedStates to have an entry keyed
                // by the position's decimal string, for example "3". Both branches also reset the
                // background so a recycled row shows only its own state.
                if (fragment.checkedStates.get(String.valueOf(position))) {
                    ((ViewHolder) holder).discountCheck.setChecked(true);
                    ((ViewHolder) holder).selectBox.setChecked(true);
                    ((ViewHolder) holder).rowLayout.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_selected_kgoffer));
                } else {
                    ((ViewHolder) holder).discountCheck.setChecked(false);
                    ((ViewHolder) holder).selectBox.setChecked(false);
                    ((ViewHolder) holder).rowLayout.setBackgroundColor(mainActivity.getResources().getColor(R.color.white));
                }
                binding = false;

                status = stoneObject.has("status") && !stoneObject.isNull("status") ? stoneObject.getString("status") : "";
                availableStatus = stoneObject.has("availablestatus") && !stoneObject.isNull("availablestatus") ? stoneObject.getString("availablestatus") : "";
                // A missing or null CanBargain counts as false.
                canBargain = stoneObject.has("CanBargain") && !stoneObject.isNull("CanBargain") ? stoneObject.getBoolean("CanBargain") : false;
                // Orange wins over green. For example, availablestatus "In discussion" with status
                // "NEW" tints orange even when CanBargain is true. CanBargain true with any other
                // combination tints green, and everything else is black.
                if (availableStatus.equals("In discussion") && (status.equals("NEW") || status.equals("AVAILABLE"))) {
                    tintViews(((ViewHolder) holder).shapeIcon,
                            ((ViewHolder) holder).paramView,
                            ((ViewHolder) holder).caratView,
                            ((ViewHolder) holder).cutView,
                            ((ViewHolder) holder).discountCheck,
                            ((ViewHolder) holder).fluorescenceView, mainActivity.getResources().getColor(R.color.linorange));
                } else if (canBargain) {
                    tintViews(((ViewHolder) holder).shapeIcon,
                            ((ViewHolder) holder).paramView,
                            ((ViewHolder) holder).caratView,
                            ((ViewHolder) holder).cutView,
                            ((ViewHolder) holder).discountCheck,
                            ((ViewHolder) holder).fluorescenceView, mainActivity.getResources().getColor(R.color.lingreen));
                } else {
                    tintViews(((ViewHolder) holder).shapeIcon,
                            ((ViewHolder) holder).paramView,
                            ((ViewHolder) holder).caratView,
                            ((ViewHolder) holder).cutView,
                            ((ViewHolder) holder).discountCheck,
                            ((ViewHolder) holder).fluorescenceView, Color.BLACK);
                }

                // InCart arrives as a string. "2" shows the badge, while a missing value counts as
                // "0" and hides it. A non-numeric value throws NumberFormatException, which the
                // catch at the end absorbs, and the rest of this row's steps are skipped.
                int inCartCount = Integer.parseInt(stoneObject.has("InCart") && !stoneObject.isNull("InCart") ? stoneObject.getString("InCart") : "0");
                if (inCartCount > 0) {
                    ((ViewHolder) holder).inCartView.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).inCartView.setVisibility(View.GONE);
                }
                // A missing Days value becomes Integer.MAX_VALUE, so it can never pass the 15-day
                // test.
                daysLeft = stoneObject.has("Days") && !stoneObject.isNull("Days") ? Integer.parseInt(stoneObject.getString("Days")) : Integer.MAX_VALUE;
                // Days "10" with status "AVAILABLE" shows the new badge. Days "16", or any status
                // other than NEW or AVAILABLE, hides it.
                if (daysLeft <= 15 && (status.equals("NEW") || status.equals("AVAILABLE"))) {
                    ((ViewHolder) holder).newView.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).newView.setVisibility(View.GONE);
                }
                ((ViewHolder) holder).detailsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The details link uses the two-argument GetStones constructor. The detail
                        // area and the row below pass false, true as extra arguments.
                        if (AppConstant.isNetworkAvailable(mainActivity) && stoneObject != null) {
                            new GetStones(mainActivity, JSONData.optStringOrNull(stoneObject, "stoneid")).execute();
                        } else {
                            AppConstant.showNoInternetMessage(mainActivity);
                        }
                    }
                });
                ((ViewHolder) holder).detailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppConstant.isNetworkAvailable(mainActivity) && stoneObject != null) {
                            new GetStones(mainActivity, JSONData.optStringOrNull(stoneObject, "stoneid"), false, true).execute();
                        } else {
                            AppConstant.showNoInternetMessage(mainActivity);
                        }
                    }
                });
                ((ViewHolder) holder).rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppConstant.isNetworkAvailable(mainActivity) && stoneObject != null) {
                            new GetStones(mainActivity, JSONData.optStringOrNull(stoneObject, "stoneid"), false, true).execute();
                        } else {
                            AppConstant.showNoInternetMessage(mainActivity);
                        }
                    }
                });
                ((ViewHolder) holder).selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // The toggle direction comes from discountCheck, not from isChecked. Bind
                        // keeps the two in step. Tracing an unticked row that the user ticks:
                        // discountCheck is unchecked, so the else branch stores true, checks both
                        // views and shades the row. The second setChecked(true) on the box changes
                        // nothing, so the listener does not fire again.
                        if (!binding) {
                            if ((((ViewHolder) holder).discountCheck).isChecked()) {
                                fragment.checkedStates.put(String.valueOf(position), false);
                                ((ViewHolder) holder).discountCheck.setChecked(false);
                                ((ViewHolder) holder).selectBox.setChecked(false);
                                ((ViewHolder) holder).rowLayout.setBackgroundColor(mainActivity.getResources().getColor(R.color.white));
                            } else {
                                fragment.checkedStates.put(String.valueOf(position), true);
                                ((ViewHolder) holder).discountCheck.setChecked(true);
                                ((ViewHolder) holder).selectBox.setChecked(true);
                                ((ViewHolder) holder).rowLayout.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_selected_kgoffer));
                            }
                            // The new state is passed to the fragment's summary. The full rebind
                            // that follows re-reads checkedStates for every visible row.
                            fragment.updateSummary(((ViewHolder) holder).discountCheck.isChecked());
                            notifyDataSetChanged();
                        }
                    }
                });
            } catch (Exception e) {
                // Any failure while binding stops the remaining steps for this row only. Views it
                // has already set keep their new values.
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the stored string afresh on each call and returns null when it is not valid JSON. An
     * index outside the list throws from get and is not caught.
     */
    public JSONObject getItemObject(int position) {
        try {
            return new JSONObject(items.get(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.diamond_list_row, viewGroup, false);
        final UltimateRecyclerviewViewHolder holder = new ViewHolder(v);
        SwipeLayout sl = holder.swipeLayout;
        // New rows start closed, with the hidden part pulled out from the right edge.
        sl.setDragEdge(SwipeLayout.DragEdge.Right);
        sl.setShowMode(SwipeLayout.ShowMode.PullOut);
        sl.close();
        sl.setTag(viewGroup + "");
        return holder;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * The shape icon is tinted by multiplying its pixels with the colour. The five text views take
     * the colour directly.
     */
    public void tintViews(ImageView shapeIconView, TextView paramView, TextView carat, TextView cutView, TextView discountCheck, TextView fluorescenceView, int colour) {
        shapeIconView.setColorFilter(colour, PorterDuff.Mode.MULTIPLY);
        paramView.setTextColor(colour);
        carat.setTextColor(colour);
        cutView.setTextColor(colour);
        fluorescenceView.setTextColor(colour);
        discountCheck.setTextColor(colour);
    }

    /**
     * Unknown or empty lab names fall back to minus_lab, so a recycled row never keeps the
     * previous record's lab icon.
     */
    public void setLabIcon(ImageView labIcon, String labIconStr) {
        if (labIconStr.equals("GIA")) {
            labIcon.setImageResource(R.drawable.gia);
        } else if (labIconStr.equals("HRD")) {
            labIcon.setImageResource(R.drawable.hrd);
        } else if (labIconStr.equals("IGI")) {
            labIcon.setImageResource(R.drawable.igi);
        } else if (labIconStr.equals("KG")) {
            labIcon.setImageResource(R.drawable.kg);
        } else {
            labIcon.setImageResource(R.drawable.minus_lab);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the shared list at the moment of the call.
        return items.size();
    }

    @Override
    public int getAdapterItemCount() {
        return 0;
    }

    /**
     * Looks up the row's views once, when the holder is created. Binds then reuse these references
     * for whichever position the holder is showing.
     */
    class ViewHolder extends UltimateRecyclerviewViewHolder {
        LinearLayout rowLayout, detailLayout;
        ImageView shapeIcon,detailIcon, labIcon;
        TextView paramView, caratView, cutView, fluorescenceView, detailsView, inCartView, newView;
        CheckBox selectBox;
        CheckedTextView discountCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rowLayout = (LinearLayout) itemView.findViewById(R.id.layoutRow);
            shapeIcon = (ImageView) itemView.findViewById(R.id.iconShape);
            labIcon = (ImageView) itemView.findViewById(R.id.iconLab);
            paramView = (TextView) itemView.findViewById(R.id.txtParam);
            caratView = (TextView) itemView.findViewById(R.id.txtCarat);
            cutView = (TextView) itemView.findViewById(R.id.txtCut);
            inCartView = (TextView) itemView.findViewById(R.id.txtcart);
            newView = (TextView) itemView.findViewById(R.id.txtnew);
            fluorescenceView = (TextView) itemView.findViewById(R.id.txtFlou);
            detailsView = (TextView) itemView.findViewById(R.id.txtViewDetails);
            discountCheck = (CheckedTextView) itemView.findViewById(R.id.txtDiscount);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.linDetail);
            detailIcon = (ImageView) itemView.findViewById(R.id.iconDetail);
            selectBox = (CheckBox) itemView.findViewById(R.id.select_item);
            discountCheck.setTag(getAdapterPosition());
        }
    }
}
