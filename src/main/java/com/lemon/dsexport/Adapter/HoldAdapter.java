/*
 * Binds stone records, held as JSON strings, into swipeable recycler rows. Each bind parses the
 * row's JSON and fills the text fields, the lab and shape icons, and the cart and new tags.
 * Selection lives in the fragment's selectedMap, keyed by the row position as a string. The
 * checkbox listener flips that entry, recolours the row, asks the fragment to update its summary
 * and rebinds every row. Tapping the row, its detail area or the view-details text starts
 * GetStones for the row's stone id when the network is available.
 */
package com.lemon.dsexport.Adapter;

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
import com.lemon.dsexport.UserInterface.HoldFragment;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.JSONData;
import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter whose row count comes from the shared jsonRows list; the fragment supplies both the
 * selection map and the summary that selections feed.
 */
public class HoldAdapter extends SwipeableUltimateViewAdapter {
    /**
     * One JSON object string per row, indexed by adapter position; getRowJson parses the entry
     * again on every call.
     */
    private ArrayList<String> jsonRows;
    private HoldFragment fragment;
    /**
     * Holds the status of the row most recently bound, which the new-tag check reads.
     */
    private String status;
    private boolean canBargain;
    private int days;
    MainActivity activity;
    /**
     * True only while onBindViewHolder sets the check states, so the selectItem listener left on a
     * recycled holder does not treat those calls as user toggles.
     */
    private boolean suppressListener;
    /**
     * Finds the row's child views once per inflated row so that binding can reuse them.
     */
    class ViewHolder extends UltimateRecyclerviewViewHolder {
        LinearLayout layoutRow;
        LinearLayout mainBackgroundView;
        ImageView iconShape;
        ImageView iconLab;
        TextView txtParam;
        LinearLayout layoutDetail;
        TextView txtCarat;
        TextView txtCut;
        CheckedTextView txtDiscount;
        CheckBox selectItem;
        TextView txtCart;
        TextView txtNew;
        TextView txtFluorescence;
        TextView txtViewDetails;

        public ViewHolder(final View itemView) {
            super(itemView);
            layoutRow = (LinearLayout) itemView.findViewById(R.id.layoutRow);
            mainBackgroundView = (LinearLayout) itemView.findViewById(R.id.main_background_view);
            iconShape = (ImageView) itemView.findViewById(R.id.iconShape);
            iconLab = (ImageView) itemView.findViewById(R.id.iconLab);
            txtParam = (TextView) itemView.findViewById(R.id.txtParam);
            layoutDetail = (LinearLayout) itemView.findViewById(R.id.linDetail);
            txtCarat = (TextView) itemView.findViewById(R.id.txtCarat);
            txtCut = (TextView) itemView.findViewById(R.id.txtCut);
            txtCart = (TextView) itemView.findViewById(R.id.txtcart);
            txtNew = (TextView) itemView.findViewById(R.id.txtnew);
            txtFluorescence = (TextView) itemView.findViewById(R.id.txtFlou);
            txtViewDetails = (TextView) itemView.findViewById(R.id.txtViewDetails);
            txtDiscount = (CheckedTextView) itemView.findViewById(R.id.txtDiscount);
            selectItem = (CheckBox) itemView.findViewById(R.id.select_item);
            txtDiscount.setTag(getAdapterPosition());
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Reports zero to the base adapter; the row count the list uses comes from getItemCount
        // below.
        return 0;
    }

    public HoldAdapter(ArrayList<String> data, MainActivity ctx, HoldFragment fragment) {
        // Keeps the caller's list itself, so getItemCount() always reports the list's current size.
        jsonRows = data;
        activity = ctx;
        this.fragment = fragment;
        AppConstant.dpToPx(1, activity);
        AppConstant.dpToPx(8, activity);
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppConstant.dpToPx(48, activity));
    }

    private void setShapeIcon(ImageView iconShape, String shape) {
        try {
            // Reinterprets the characters as ISO-8859-1 bytes and decodes those bytes as UTF-8, so
            // UTF-8 text read as Latin-1 becomes readable. If the charset is rejected, shape keeps
            // its original value.
            shape = new String(shape.getBytes("ISO-8859-1"), "utf-8");
            Log.e("Type", "" + shape.getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Matching is exact and case-sensitive, and "Triangle" uses the trillion drawable. A shape
        // matching none of these, including an empty string, leaves the icon as it was.
        if (shape.equals("Round"))
            iconShape.setImageResource(R.drawable.round_shape);
        else if (shape.equals("Cushion"))
            iconShape.setImageResource(R.drawable.cushion_shape);
        else if (shape.equals("Emerald"))
            iconShape.setImageResource(R.drawable.emerald_shape);
        else if (shape.equals("Heart"))
            iconShape.setImageResource(R.drawable.heart_shape);
        else if (shape.equals("Marquise"))
            iconShape.setImageResource(R.drawable.marquise_shape);
        else if (shape.equals("Oval"))
            iconShape.setImageResource(R.drawable.oval_shape);
        else if (shape.equals("Pear"))
            iconShape.setImageResource(R.drawable.pear_shape);
        else if (shape.equals("Princess"))
            iconShape.setImageResource(R.drawable.princess_shape);
        else if (shape.equals("Radiant"))
            iconShape.setImageResource(R.drawable.radiant_shape);
        else if (shape.equals("Baguette"))
            iconShape.setImageResource(R.drawable.baguette_shape);
        else if (shape.equals("Asscher"))
            iconShape.setImageResource(R.drawable.asscher_shape);
        else if (shape.equals("Triangle"))
            iconShape.setImageResource(R.drawable.trillion_shape);
    }

    @Override
    public int getItemCount() {
        // Follows the list passed to the constructor, so rows added to or removed from it are
        // counted once the adapter is notified.
        return jsonRows.size();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // A malformed JSON string yields null, and the row is then left with whatever the holder
        // last showed.
        final JSONObject json = getRowJson(position);
        final UltimateRecyclerviewViewHolder mHolder = holder;
        if (json != null) {
            try {
                setCustomLoadMoreView(null);
                ((ViewHolder) mHolder).txtParam.setText(
                        ((json.has("clarity") && !json.isNull("clarity")) ? json.getString("clarity") : "")
                                + "-" + ((json.has("color") && !json.isNull("color")) ? json.getString("color") : ""));
                ((ViewHolder) mHolder).txtCarat.setText(AppConstant.formatDecimal(JSONData.optDouble(json, "size")));

                // Missing fields become empty strings, so cut "EX", no polish and symmetry "VG"
                // display as "EX--VG".
                String cut = (json.has("cut") && !json.isNull("cut")) ? new String(json.getString("cut").getBytes("ISO-8859-1"), "utf-8") : "";
                String polish = (json.has("polish") && !json.isNull("polish")) ? new String(json.getString("polish").getBytes("ISO-8859-1"), "utf-8") : "";
                String symm = (json.has("symmetry") && !json.isNull("symmetry")) ? new String(json.getString("symmetry").getBytes("ISO-8859-1"), "utf-8") : "";
                ((ViewHolder) mHolder).txtCut.setText(cut + "-" + polish + "-" + symm);

                // The parse result is discarded. A non-numeric price still throws, and the catch
                // below then skips every later binding step for this row.
                Double.parseDouble((json.has("C_rapnetprice") && !json.isNull("C_rapnetprice")) ? json.getString("C_rapnetprice") : "0");
                ((ViewHolder) mHolder).txtDiscount.setText(AppConstant.formatDecimal(JSONData.optDouble(json, "C_rapnetdiscount")));


                // A missing lab becomes "", which setLabIcon shows as the button_non icon.
                setLabIcon(((ViewHolder) mHolder).iconLab, ((json.has("lab") && !json.isNull("lab")) ? json.getString("lab") : ""));
                setShapeIcon(((ViewHolder) mHolder).iconShape, ((json.has("shape") && !json.isNull("shape")) ? json.getString("shape") : ""));
                ((ViewHolder) mHolder).txtFluorescence.setText((new String(JSONData.optString(json, "fluorescence").getBytes("ISO-8859-1"), "utf-8")));
                // Must stay set until both check states and the background are updated, or the
                // previous bind's listener would flip the selection back.
                suppressListener = true;
                // The Boolean from the fragment's map is unboxed here, so the map needs an entry
                // for this position's string key. A missing entry throws and is swallowed by the
                // catch.
                if (fragment.selectedMap.get(String.valueOf(position))) {
                    ((ViewHolder) mHolder).txtDiscount.setChecked(true);
                    ((ViewHolder) mHolder).selectItem.setChecked(true);
                    ((ViewHolder) mHolder).layoutRow.setBackgroundColor(activity.getResources().getColor(R.color.bg_selected_kgoffer));
                } else {
                    ((ViewHolder) mHolder).txtDiscount.setChecked(false);
                    ((ViewHolder) mHolder).selectItem.setChecked(false);
                    ((ViewHolder) mHolder).layoutRow.setBackgroundColor(activity.getResources().getColor(R.color.white));
                }
                suppressListener = false;
                status = (json.has("status") && !json.isNull("status")) ? json.getString("status") : "";
                if (json.has("availablestatus") && !json.isNull("availablestatus")) {
                    json.getString("availablestatus");
                }
                canBargain = (json.has("CanBargain") && !json.isNull("CanBargain")) ? json.getBoolean("CanBargain") : false;
                // InCart must be an integer string. Any count above zero shows the cart tag, and a
                // missing value counts as 0.
                if (Integer.parseInt((json.has("InCart") && !json.isNull("InCart")) ? json.getString("InCart") : "0") > 0) {
                    ((ViewHolder) mHolder).txtCart.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) mHolder).txtCart.setVisibility(View.GONE);
                }
                // A missing Days counts as 0. For example, Days 10 with status "AVAILABLE" shows
                // the new tag, while Days 10 with any other status, or Days 16, hides it.
                days = (Integer.parseInt((json.has("Days") && !json.isNull("Days")) ? json.getString("Days") : "0"));
                if (days <= 15) {
                    if (status.equals("NEW") || status.equals("AVAILABLE"))
                        ((ViewHolder) mHolder).txtNew.setVisibility(View.VISIBLE);
                    else
                        ((ViewHolder) mHolder).txtNew.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) mHolder).txtNew.setVisibility(View.GONE);
                }
                ((ViewHolder) mHolder).layoutDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the stone's details using its stoneid, or shows the no-internet
                        // message when offline. The row and view-details listeners below do the
                        // same.
                        if (AppConstant.isNetworkAvailable(activity) && json != null) {
                            new GetStones(activity, JSONData.optStringOrNull(json, "stoneid"), false, true).execute();
                        } else {
                            AppConstant.showNoInternetMessage(activity);
                        }
                    }
                });
                ((ViewHolder) mHolder).layoutRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppConstant.isNetworkAvailable(activity) && json != null) {
                            new GetStones(activity, JSONData.optStringOrNull(json, "stoneid"), false, true).execute();
                        } else {
                            AppConstant.showNoInternetMessage(activity);
                        }
                    }
                });
                ((ViewHolder) mHolder).selectItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // Decides the new state from txtDiscount rather than isChecked, so the
                        // map, both check marks and the background always move together. Setting
                        // selectItem to the state it already has does not fire this listener
                        // again.
                        if (!suppressListener) {
                            if (((ViewHolder) mHolder).txtDiscount.isChecked()) {
                                // The key is the position captured at bind time. A later rebind
                                // replaces this listener with one holding the new position.
                                fragment.selectedMap.put(String.valueOf(position), false);
                                ((ViewHolder) mHolder).txtDiscount.setChecked(false);
                                ((ViewHolder) mHolder).selectItem.setChecked(false);
                                ((ViewHolder) mHolder).layoutRow.setBackgroundColor(activity.getResources().getColor(R.color.white));
                            } else {
                                fragment.selectedMap.put(String.valueOf(position), true);
                                ((ViewHolder) mHolder).txtDiscount.setChecked(true);
                                ((ViewHolder) mHolder).selectItem.setChecked(true);
                                ((ViewHolder) mHolder).layoutRow.setBackgroundColor(activity.getResources().getColor(R.color.bg_selected_kgoffer));
                            }
                            // Passes the new selection state so the fragment can adjust its
                            // summary.
                            fragment.updateSummary(((ViewHolder) mHolder).txtDiscount.isChecked());
                            // Rebinds all rows from selectedMap so every visible row matches the
                            // map.
                            notifyDataSetChanged();
                        }
                    }
                });
                ((ViewHolder) mHolder).txtViewDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppConstant.isNetworkAvailable(activity) && json != null) {
                            new GetStones(activity, JSONData.optStringOrNull(json, "stoneid"), false, true).execute();
                        } else {
                            AppConstant.showNoInternetMessage(activity);
                        }
                    }
                });

            } catch (Exception e) {
                // Any failure ends binding for this row partway, leaving the fields set before it
                // in place.
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the stored string each time. Malformed JSON returns null, while an out-of-range
     * position throws from the list.
     */
    public JSONObject getRowJson(int position) {
        try {
            return new JSONObject(jsonRows.get(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View v) {
        // Returns the base holder type, without the child-view lookups that ViewHolder performs.
        return new UltimateRecyclerviewViewHolder(v);
    }


    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates the stone row layout; the ViewHolder constructor then looks up its child views.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.diamond_list_row, parent, false);
        ViewHolder vh = new ViewHolder(v);

        // The row drags from the right edge in pull-out mode and starts closed. The tag is the
        // parent's string form.
        SwipeLayout swipeLayout = vh.swipeLayout;
        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.close();
        swipeLayout.setTag("" + parent);
        return vh;
    }

    /**
     * Only GIA, HRD, IGI and KG match with exact case, while OTHER and the empty string ignore
     * case. Any other value, such as "gia", clears the icon with resource 0.
     */
    public void setLabIcon(ImageView iconLab, String lab) {
        if (lab.equals("GIA"))
            iconLab.setImageResource(R.drawable.gia);
        else if (lab.equals("HRD"))
            iconLab.setImageResource(R.drawable.hrd);
        else if (lab.equals("IGI"))
            iconLab.setImageResource(R.drawable.igi);
        else if (lab.equals("KG"))
            iconLab.setImageResource(R.drawable.kg);
        else if (lab.equalsIgnoreCase("OTHER"))
            iconLab.setImageResource(R.drawable.button_otherone);
        else if (lab.equalsIgnoreCase(""))
            iconLab.setImageResource(R.drawable.button_non);
        else
            iconLab.setImageResource(0);
    }
}
