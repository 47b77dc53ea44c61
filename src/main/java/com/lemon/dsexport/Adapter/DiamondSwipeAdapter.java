/*
 * Binds a list of stones, each held as a JSON string, to swipeable rows of a recycler view, and
 * tracks which rows the user has ticked. Each bind parses that row's JSON through getStoneObject,
 * fills the text fields, and picks the lab and shape icons. It also tints the row by availability
 * and bargain flags and shows the cart, hold and new badges. Ticked rows are kept in selectedItems
 * as row positions written as strings; the checkbox listener flips membership, recolors the row,
 * reports the selection to the owning fragment and redraws every row. Tapping the row or its
 * detail area starts a GetStones task for that stone's id when the network is up.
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
import com.lemon.dsexport.UserInterface.DiamondFragment;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.JSONData;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DiamondSwipeAdapter extends SwipeableUltimateViewAdapter {


    private MainActivity activity;
    /**
     * Raw JSON text of each stone, one entry per row; the constructor stores the caller's list
     * reference, so the caller and this adapter share the same list.
     */
    private ArrayList<String> stoneJsons;


    // Set while rows are bound so that programmatic check changes are not treated as user input
    private boolean isBinding;
    private DiamondFragment fragment;

    /**
     * Holds only the swipe layout of the most recently created holder, because onCreateViewHolder
     * overwrites it each time.
     */
    public SwipeLayout swipeLayout;
    /**
     * Scratch values overwritten by every onBindViewHolder call; they describe the last row bound,
     * not any particular row.
     */
    private int daysLeft;
    private String status;
    private String availableStatus;
    private boolean canBargain;
    /**
     * Ticked rows as decimal position strings, for example row 7 is stored as "7"; these are
     * positions, not stone ids, so they point at whatever stone sits at that index.
     */
    public ArrayList<String> selectedItems;

    public DiamondSwipeAdapter(ArrayList<String> stoneJsons, MainActivity activity, DiamondFragment fragment) {
        this.stoneJsons = stoneJsons;
        this.activity = activity;
        this.fragment = fragment;
        AppConstant.dpToPx(1, activity);
        AppConstant.dpToPx(8, activity);
        // Selection starts empty for every new adapter instance.
        selectedItems = new ArrayList();
        new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                AppConstant.dpToPx(48, activity)
        );

    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View converView = LayoutInflater.from(parent.getContext()).inflate(R.layout.diamond_list_row, parent, false);
        UltimateRecyclerviewViewHolder ih = new ViewHolder(converView);
        swipeLayout = ih.swipeLayout;
        // Swipe opens from the right edge with the hidden view pulled out beside the row, and
        // every newly created row starts closed.
        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.close();


        swipeLayout.setTag("" + parent);
        // currentPosition holds the position of the last bound row, so this check depends on which
        // row was bound before this holder was created, not on the new row.
        if (currentPosition == 3) {
            LinearLayout ll = (LinearLayout) converView.findViewById(R.id.layoutRow);
            decorateRow(ll);
        }
        return ih;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        // Builds a base holder without the row's view lookups; only holders from
        // onCreateViewHolder carry the fields that onBindViewHolder reads after its cast.
        return new UltimateRecyclerviewViewHolder(view);
    }

    private void decorateRow(View rowView) {
    }

    /**
     * Caches the row's child views once per inflation, so repeated binds of a recycled row skip
     * the findViewById lookups.
     */
    public class ViewHolder extends UltimateRecyclerviewViewHolder {
        LinearLayout layoutRow, linDetail;
        ImageView iconShape;
        ImageView iconLab;
        ImageView iconDetail;
        TextView txtPair;
        TextView txtParam;
        TextView txtCarat;
        TextView txtCut;
        TextView txtCart;
        TextView txtHold;
        TextView txtNew;
        TextView txtFluorescence;
        TextView txtViewDetails;
        CheckedTextView txtDiscount1;
        CheckBox selectItem;

        public ViewHolder(View view) {
            super(view);

            layoutRow = (LinearLayout) view.findViewById(R.id.layoutRow);
            iconShape = (ImageView) view.findViewById(R.id.iconShape);
            iconLab = (ImageView) view.findViewById(R.id.iconLab);
            txtPair = (TextView) view.findViewById(R.id.txtpair);
            txtParam = (TextView) view.findViewById(R.id.txtParam);
            txtCarat = (TextView) view.findViewById(R.id.txtCarat);
            txtCut = (TextView) view.findViewById(R.id.txtCut);
            txtCart = (TextView) view.findViewById(R.id.txtcart);
            txtHold = (TextView) view.findViewById(R.id.txtHold);
            txtNew = (TextView) view.findViewById(R.id.txtnew);
            txtFluorescence = (TextView) view.findViewById(R.id.txtFlou);
            txtViewDetails = (TextView) view.findViewById(R.id.txtViewDetails);
            txtDiscount1 = (CheckedTextView) view.findViewById(R.id.txtDiscount);
            linDetail = (LinearLayout) view.findViewById(R.id.linDetail);
            iconDetail = (ImageView) view.findViewById(R.id.iconDetail);
            selectItem = (CheckBox) view.findViewById(R.id.select_item);
            txtDiscount1.setTag(getAdapterPosition());

        }
    }

    /**
     * Position of the most recent bind, read by onCreateViewHolder.
     */
    int currentPosition = 0;

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The JSON is parsed again on each bind; a malformed entry gives null, and the row is then
        // left showing whatever it last displayed.
        final JSONObject stone = getStoneObject(position);
        currentPosition = position;


        if (stone != null) {
            try {
                // Clears any custom load-more view on every bind of a parsed stone.
                setCustomLoadMoreView(null);
                ViewHolder vh = (ViewHolder) holder;

                // Missing or JSON-null fields become empty strings, so a stone with only clarity
                // "VS1" shows "VS1-".
                String clarity = stone.has("clarity") && !stone.isNull("clarity") ? stone.getString("clarity") : "";
                String color = stone.has("color") && !stone.isNull("color") ? stone.getString("color") : "";
                vh.txtParam.setText(clarity + "-" + color);

                String size = AppConstant.formatDecimal(JSONData.optDouble(stone, "size"));
                vh.txtCarat.setText(size);


                String cut = stone.has("cut") && !stone.isNull("cut") ? stone.getString("cut") : "";
                String polish = stone.has("polish") && !stone.isNull("polish") ? stone.getString("polish") : "";
                String symmetry = stone.has("symmetry") && !stone.isNull("symmetry") ? stone.getString("symmetry") : "";

                // For example, grades EX, VG and G show "EX-VG-G".
                vh.txtCut.setText(cut + "-" + polish + "-" + symmetry);

                // Values are re-decoded from ISO-8859-1 to UTF-8 before comparing
                if (new String(cut.getBytes("ISO-8859-1"), "utf-8").equalsIgnoreCase("EX") && new String(polish.getBytes("ISO-8859-1"), "utf-8").equalsIgnoreCase("EX") && (new String(symmetry.getBytes("ISO-8859-1"), "utf-8")).equalsIgnoreCase("EX")) {
                    // When all three grades equal EX, ignoring case, the joined text is replaced
                    // by "3EX".
                    vh.txtCut.setText("3EX");

                }


                String rapJson = stone.has("C_rapnetprice") && !stone.isNull("C_rapnetprice") ? stone.getString("C_rapnetprice") : "";
                // A missing or non-numeric price cannot be parsed; it is ignored here so the rest
                // of the row is still bound.
                try {
                    Double.parseDouble(rapJson);
                } catch (NumberFormatException ignored) {
                }
                vh.txtFluorescence.setText(JSONData.optString(stone, "fluorescence"));
                // Signed-out users see a dash instead of the discount; the check runs on every
                // bind, so signing in shows discounts after the next redraw.
                if (!UserDataPreferences.isLoggedIn(activity)) {
                    vh.txtDiscount1.setText("-");

                } else {
                    String dis = AppConstant.formatDecimal(JSONData.optDouble(stone, "C_rapnetdiscount"));
                    vh.txtDiscount1.setText(dis);

                }


                String lab = stone.has("lab") && !stone.isNull("lab") ? stone.getString("lab") : "";
                setLabImage(vh.iconLab, lab);
                String shapeString = stone.has("shape") && !stone.isNull("shape") ? stone.getString("shape") : "";
                setShapeImage(vh.iconShape, shapeString);

                // The flag covers only these programmatic setChecked calls. The listener left on a
                // recycled holder by its earlier bind still fires here, sees the flag and returns
                // without touching the selection.
                isBinding = true;
                if (selectedItems.contains(position + "")){
                    vh.txtDiscount1.setChecked(true);
                    vh.selectItem.setChecked(true);
                    vh.layoutRow.setBackgroundColor(activity.getResources().getColor(R.color.bg_selected_kgoffer));
                }else {
                    vh.txtDiscount1.setChecked(false);
                    vh.selectItem.setChecked(false);
                    vh.layoutRow.setBackgroundColor(activity.getResources().getColor(R.color.white));
                }
                isBinding = false;


                status = stone.has("status") && !stone.isNull("status") ? stone.getString("status") : "";
                availableStatus = stone.has("availablestatus") && !stone.isNull("availablestatus") ? stone.getString("availablestatus") : "";
                canBargain = stone.has("CanBargain") && !stone.isNull("CanBargain") ? stone.getBoolean("CanBargain") : false;

                // Tint precedence: "In discussion" with status NEW or AVAILABLE gives orange ahead
                // of bargain green; otherwise a bargainable stone is green, and anything else is
                // black.
                if (availableStatus.equals("In discussion") && (status.equals("NEW") || status.equals("AVAILABLE"))) {
                    setTintColor(vh.iconShape, vh.txtParam, vh.txtCarat, vh.txtCut, vh.txtDiscount1, vh.txtFluorescence, activity.getResources().getColor(R.color.linorange));
                } else if (canBargain) {
                    setTintColor(vh.iconShape, vh.txtParam, vh.txtCarat, vh.txtCut, vh.txtDiscount1, vh.txtFluorescence, activity.getResources().getColor(R.color.green));
                } else {
                    setTintColor(vh.iconShape, vh.txtParam, vh.txtCarat, vh.txtCut, vh.txtDiscount1, vh.txtFluorescence, Color.BLACK);
                }
                // Applied after the choice above, so "On Memo" overrides it; for example, a
                // bargainable stone on memo ends up in the line3 color, not green.
                if (availableStatus.equals("On Memo")) {
                    setTintColor(vh.iconShape, vh.txtParam, vh.txtCarat, vh.txtCut, vh.txtDiscount1, vh.txtFluorescence, activity.getResources().getColor(R.color.line3));
                }


                // Any InCart value above zero shows the cart badge; a non-numeric value throws,
                // and the outer catch ends the rest of this bind.
                int cartId = stone.has("InCart") && !stone.isNull("InCart") ? stone.getInt("InCart") : 0;
                if (cartId > 0) {
                    vh.txtCart.setVisibility(View.VISIBLE);
                } else {
                    vh.txtCart.setVisibility(View.GONE);
                }
                // Unlike the NEW and AVAILABLE checks, this status match ignores case.
                if (status.equalsIgnoreCase("On Hold")) {
                    vh.txtHold.setVisibility(View.VISIBLE);
                } else {
                    vh.txtHold.setVisibility(View.GONE);
                }
                String days = stone.has("Days") && !stone.isNull("Days") ? stone.getString("Days") : "";
                // A missing, null or non-numeric Days cannot be parsed; such a stone gets no NEW
                // badge, and the listeners below are still set.
                boolean hasDays = true;
                try {
                    daysLeft = Integer.parseInt(days);
                } catch (NumberFormatException e) {
                    hasDays = false;
                }
                // For example, Days "10" with status "NEW" shows the badge, while "16" or status
                // "On Hold" hides it; zero and negative day counts also pass the test.
                if (hasDays && daysLeft <= 15 && (status.equals("NEW") || status.equals("AVAILABLE"))) {
                    vh.txtNew.setVisibility(View.VISIBLE);
                } else {
                    vh.txtNew.setVisibility(View.GONE);
                }

                // Each listener captures this bind's stone and position, and the next bind of the
                // holder replaces it.
                vh.linDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // Fetching details needs a network; otherwise the shared no-internet
                        // message is shown.
                        if (AppConstant.isNetworkAvailable(activity) && stone != null) {
                            (new GetStones(activity, JSONData.optStringOrNull(stone, "stoneid"), true)).execute(new Void[0]);
                        } else {
                            AppConstant.showNoInternetMessage(activity);
                        }

                    }
                });

                vh.layoutRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppConstant.isNetworkAvailable(activity) && stone != null) {
                            (new GetStones(activity, JSONData.optStringOrNull(stone, "stoneid"), true)).execute(new Void[0]);
                            // Logs the whole stone JSON at error level on every row tap.
                            Log.e("Detail_Item", "" + stone);
                        } else {
                            AppConstant.showNoInternetMessage(activity);
                        }
                    }
                });
                // The toggle reads txtDiscount1's checked state, not isChecked: a marked row loses
                // its position and both marks, while an unmarked row gains its position, the
                // selected background and both marks.
                vh.selectItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (!isBinding) {
                            if (vh.txtDiscount1.isChecked()) {
                                if (selectedItems.contains(position + "")) {
                                    selectedItems.remove(position + "");
                                }
                                vh.layoutRow.setBackgroundColor(
                                        activity.getResources().getColor(android.R.color.white)
                                );
                                vh.txtDiscount1.setChecked(false);
                                vh.selectItem.setChecked(false);

                            } else {
                                if (!selectedItems.contains(position + "")) {
                                    selectedItems.add(position + "");
                                    vh.layoutRow.setBackgroundColor(
                                            activity.getResources().getColor(R.color.bg_selected_kgoffer)
                                    );
                                    vh.txtDiscount1.setChecked(true);
                                    vh.selectItem.setChecked(true);

                                }
                            }
                            // Passes the selected positions in ascending order and the row's new
                            // state, then redraws all rows so every row's marks match
                            // selectedItems again.
                            fragment.updateSelection(getSelectedItems(), vh.txtDiscount1.isChecked());
                            notifyDataSetChanged();
                        }
                    }
                });

            } catch (Exception e) {
                // Any JSON or encoding failure ends this bind early; fields set before it keep
                // their new values, and the rest keep their recycled content.
                e.printStackTrace();

                Log.e("Exception",""+e );
            }
        }

    }

    /**
     * Builds a fresh JSONObject from the stored text on each call, so edits to the result are not
     * kept; malformed JSON gives null, and an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public JSONObject getStoneObject(int position) {
        JSONObject object = null;
        try {
            object = new JSONObject(stoneJsons.get(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;

    }


    /**
     * Walks positions from zero up to the item count and keeps those found in selectedItems, so
     * the result is ascending and drops stored positions past the list's end; for example,
     * {"5","2","9"} with 6 items gives ["2","5"].
     */
    public ArrayList<String> getSelectedItems() {
        ArrayList<String> idList = new ArrayList();
        if (selectedItems != null) {
            for (int i = 0; i < getItemCount(); i++) {
                if (selectedItems.contains(i + "")) {
                    idList.add(i + "");
                }
            }
        }
        return idList;
    }

    @Override
    public int getItemCount() {
        return stoneJsons.size();
    }

    /**
     * The MULTIPLY filter scales the icon's colors by the tint, so with Color.BLACK every opaque
     * pixel turns black while its transparency stays.
     */
    public void setTintColor(ImageView imageView, TextView txtParam, TextView txtCarat, TextView txtCut, TextView txtDiscount1, TextView txtFluorescence, int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        txtParam.setTextColor(color);
        txtCarat.setTextColor(color);
        txtCut.setTextColor(color);
        txtFluorescence.setTextColor(color);
        txtDiscount1.setTextColor(color);
    }

    /**
     * A lab other than GIA, HRD or IGI, matched ignoring case, leaves the image as it was, which
     * on a recycled holder is the previous row's icon.
     */
    public void setLabImage(ImageView imageView, String lab) {
        if (lab.equalsIgnoreCase("GIA")) {
            imageView.setImageResource(R.drawable.gia);
        } else if (lab.equalsIgnoreCase("HRD")) {
            imageView.setImageResource(R.drawable.hrd);
        } else if (lab.equalsIgnoreCase("IGI")) {
            imageView.setImageResource(R.drawable.igi);
        }
    }

    /**
     * Names are matched case-sensitively and "Triangle" uses the trillion drawable; any other name
     * leaves the icon unchanged.
     */
    private void setShapeImage(ImageView iconShape, String shapeString) {
        if (shapeString.equals("Round")) {
            iconShape.setImageResource(R.drawable.round_shape);
        } else if (shapeString.equals("Cushion")) {
            iconShape.setImageResource(R.drawable.cushion_shape);
        } else if (shapeString.equals("Emerald")) {
            iconShape.setImageResource(R.drawable.emerald_shape);
        } else if (shapeString.equals("Heart")) {
            iconShape.setImageResource(R.drawable.heart_shape);
        } else if (shapeString.equals("Marquise")) {
            iconShape.setImageResource(R.drawable.marquise_shape);
        } else if (shapeString.equals("Oval")) {
            iconShape.setImageResource(R.drawable.oval_shape);
        } else if (shapeString.equals("Pear")) {
            iconShape.setImageResource(R.drawable.pear_shape);
        } else if (shapeString.equals("Princess")) {
            iconShape.setImageResource(R.drawable.princess_shape);
        } else if (shapeString.equals("Radiant")) {
            iconShape.setImageResource(R.drawable.radiant_shape);
        } else if (shapeString.equals("Baguette")) {
            iconShape.setImageResource(R.drawable.baguette_shape);
        } else if (shapeString.equals("Asscher")) {
            iconShape.setImageResource(R.drawable.asscher_shape);
        } else if (shapeString.equals("Triangle")) {
            iconShape.setImageResource(R.drawable.trillion_shape);
        }
    }


    @Override
    public int getAdapterItemCount() {
        return 0;
    }


}
