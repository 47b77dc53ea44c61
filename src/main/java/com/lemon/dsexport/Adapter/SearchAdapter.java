/*
 * Renders diamond stones, each held as a JSON string, into swipeable rows of the diamond_list_row
 * layout. Each bind parses the row's JSON, fills the grade, carat, cut and fluorescence texts and
 * the shape and lab icons, picks a text color from availability, bargain and memo status, toggles
 * the cart and new badges, and wires taps to start a GetStones task for the stone. Selected rows
 * are kept in selectedItems as position strings; the checkbox toggles them, and the fragment gets
 * updateSummary(getSelectedItems()) after each change. The binding flag stops the checkbox
 * listener from acting while bind itself sets checked states.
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
import com.lemon.dsexport.R;
import com.lemon.dsexport.UserInterface.SearchActivity;
import com.lemon.dsexport.UserInterface.SearchDiamondFragment;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.JSONData;
import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchAdapter extends SwipeableUltimateViewAdapter
{
    private SearchActivity activity;
    private boolean binding;
    /**
     * canBargain, days, status and availableStatus are rewritten on each bind and only hold the
     * values of the most recently bound row.
     */
    private boolean canBargain;
    private int days;
    private SearchDiamondFragment fragment;
    private ArrayList<String> items;
    /**
     * Position of the most recently bound row; onCreateViewHolder reads it.
     */
    int lastPosition;
    private String status;
    private String availableStatus;
    /**
     * Swipe layout of the most recently created holder, replaced on every onCreateViewHolder call.
     */
    public SwipeLayout swipeLayout;
    /**
     * Positions of selected rows as decimal strings, such as "5" for row 5. Bind and
     * getSelectedItems compare by these strings, so a selection sticks to a position, not to a
     * stone.
     */
    public ArrayList<String> selectedItems;
    
    public SearchAdapter(final ArrayList<String> items, final SearchActivity activity, final SearchDiamondFragment fragment) {
        this.lastPosition = 0;
        this.items = items;
        this.activity = activity;
        this.fragment = fragment;
        AppConstant.dpToPx(1, activity);
        AppConstant.dpToPx(8, activity);
        this.selectedItems = new ArrayList<>();
        new LinearLayout.LayoutParams(-1, AppConstant.dpToPx(48, activity));
    }
    
    /**
     * Exact, case-sensitive match on the shape name, with "Triangle" mapped to the trillion
     * drawable. For any other name, including "", the image is left as it was, so a recycled row
     * keeps the previous row's shape icon.
     */
    private void setShapeIcon(final ImageView imageView, final String s) {
        if (s.equals("Round")) {
            imageView.setImageResource(R.drawable.round_shape);
        }
        else if (s.equals("Cushion")) {
            imageView.setImageResource(R.drawable.cushion_shape);
        }
        else if (s.equals("Emerald")) {
            imageView.setImageResource(R.drawable.emerald_shape);
        }
        else if (s.equals("Heart")) {
            imageView.setImageResource(R.drawable.heart_shape);
        }
        else if (s.equals("Marquise")) {
            imageView.setImageResource(R.drawable.marquise_shape);
        }
        else if (s.equals("Oval")) {
            imageView.setImageResource(R.drawable.oval_shape);
        }
        else if (s.equals("Pear")) {
            imageView.setImageResource(R.drawable.pear_shape);
        }
        else if (s.equals("Princess")) {
            imageView.setImageResource(R.drawable.princess_shape);
        }
        else if (s.equals("Radiant")) {
            imageView.setImageResource(R.drawable.radiant_shape);
        }
        else if (s.equals("Baguette")) {
            imageView.setImageResource(R.drawable.baguette_shape);
        }
        else if (s.equals("Asscher")) {
            imageView.setImageResource(R.drawable.asscher_shape);
        }
        else if (s.equals("Triangle")) {
            imageView.setImageResource(R.drawable.trillion_shape);
        }
    }
    
    @Override
    public void onBindViewHolder(final UltimateRecyclerviewViewHolder ultimateRecyclerviewViewHolder, final int lastPosition) {
        super.onBindViewHolder(ultimateRecyclerviewViewHolder, lastPosition);
        // The row string is parsed on every bind. If it is not valid JSON, getJsonObject returns
        // null and the holder keeps whatever the previous row put there.
        final JSONObject jsonObject = this.getJsonObject(lastPosition);
        this.lastPosition = lastPosition;
        if (jsonObject != null) {
            try {
                this.setCustomLoadMoreView(null);
                final ViewHolder viewHolder = (ViewHolder)ultimateRecyclerviewViewHolder;
                final TextView paramText = viewHolder.paramText;
                final StringBuilder builder = new StringBuilder();
                String clarity;
                if (jsonObject.has("clarity") && !jsonObject.isNull("clarity")) {
                    clarity = jsonObject.getString("clarity");
                }
                else {
                    clarity = "";
                }
                // Example: clarity "VS1" and color "G" give "VS1-G"; with both missing the text is
                // just "-".
                paramText.setText(builder.append(clarity).append("-").append((jsonObject.has("color") && !jsonObject.isNull("color")) ? jsonObject.getString("color") : "").toString());
                viewHolder.caratText.setText(AppConstant.formatDecimal(JSONData.optDouble(jsonObject, "size")));
                // Example: cut "VG", polish "EX" and symmetry "EX" give "VG-EX-EX"; a missing part
                // leaves an empty slot, as in "VG--".
                viewHolder.cutText.setText(new StringBuilder().append(jsonObject.has("cut") && !jsonObject.isNull("cut") ? jsonObject.getString("cut") : "").append("-").append(jsonObject.has("polish") && !jsonObject.isNull("polish") ? jsonObject.getString("polish") : "").append("-").append(jsonObject.has("symmetry") && !jsonObject.isNull("symmetry") ? jsonObject.getString("symmetry") : "").toString());
                // Excellent cut, polish and symmetry is shown as "3EX"
                String cut;
                if (jsonObject.has("cut") && !jsonObject.isNull("cut")) {
                    cut = jsonObject.getString("cut");
                }
                else {
                    cut = "";
                }
                // Each grade is converted to ISO-8859-1 bytes and read back as UTF-8 before a
                // case-insensitive compare. Plain ASCII text such as "ex" passes through unchanged
                // and matches.
                if (new String(cut.getBytes("ISO-8859-1"), "utf-8").equalsIgnoreCase("EX")) {
                    String polish;
                    if (jsonObject.has("polish") && !jsonObject.isNull("polish")) {
                        polish = jsonObject.getString("polish");
                    }
                    else {
                        polish = "";
                    }
                    if (new String(polish.getBytes("ISO-8859-1"), "utf-8").equalsIgnoreCase("EX")) {
                        String symmetry;
                        if (jsonObject.has("symmetry") && !jsonObject.isNull("symmetry")) {
                            symmetry = jsonObject.getString("symmetry");
                        }
                        else {
                            symmetry = "";
                        }
                        if (new String(symmetry.getBytes("ISO-8859-1"), "utf-8").equalsIgnoreCase("EX")) {
                            viewHolder.cutText.setText("3EX");
                        }
                    }
                }
                String listRapPrice;
                if (jsonObject.has("C_rapnetprice") && !jsonObject.isNull("C_rapnetprice")) {
                    listRapPrice = jsonObject.getString("C_rapnetprice");
                }
                else {
                    listRapPrice = "";
                }
                if (!listRapPrice.isEmpty()) {
                    // The parsed number is not kept. A non-numeric C_rapnetprice makes parseDouble
                    // throw, and the catch at the end then skips everything below for this row,
                    // including the selection state and the listeners.
                    Double.parseDouble(listRapPrice);
                }
                viewHolder.fluorescenceText.setText(JSONData.optString(jsonObject, "fluorescence"));
                // discountCheck shows the discount and also serves as the row's selected marker,
                // which the checkbox listener reads.
                viewHolder.discountCheck.setText(AppConstant.formatDecimal(JSONData.optDouble(jsonObject, "C_rapnetdiscount")));
                String lab;
                if (jsonObject.has("lab") && !jsonObject.isNull("lab")) {
                    lab = jsonObject.getString("lab");
                }
                else {
                    lab = "";
                }
                this.setLabIcon(viewHolder.labIcon, lab);
                String shape;
                if (jsonObject.has("shape") && !jsonObject.isNull("shape")) {
                    shape = jsonObject.getString("shape");
                }
                else {
                    shape = "";
                }
                this.setShapeIcon(viewHolder.shapeIcon, shape);
                // On a recycled holder, the previous row's checkbox listener is still attached and
                // setChecked below fires it. With binding true that listener skips its toggle.
                this.binding = true;
                // Example: row 4 counts as selected when selectedItems holds "4".
                if (this.selectedItems.contains("" + lastPosition)) {
                    viewHolder.discountCheck.setChecked(true);
                    viewHolder.selectCheckBox.setChecked(true);
                    viewHolder.rowLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.bg_selected_kgoffer));
                }
                else {
                    viewHolder.discountCheck.setChecked(false);
                    viewHolder.selectCheckBox.setChecked(false);
                    viewHolder.rowLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
                }
                this.binding = false;
                String status;
                if (jsonObject.has("status") && !jsonObject.isNull("status")) {
                    status = jsonObject.getString("status");
                }
                else {
                    status = "";
                }
                this.status = status;
                String availableStatus;
                if (jsonObject.has("availablestatus") && !jsonObject.isNull("availablestatus")) {
                    availableStatus = jsonObject.getString("availablestatus");
                }
                else {
                    availableStatus = "";
                }
                this.availableStatus = availableStatus;
                boolean canBargain;
                if (jsonObject.has("CanBargain") && !jsonObject.isNull("CanBargain")) {
                    canBargain = jsonObject.getBoolean("CanBargain");
                }
                else {
                    canBargain = false;
                }
                this.canBargain = canBargain;
                // First color pass: "In discussion" with status NEW or AVAILABLE gives orange;
                // otherwise CanBargain true gives green; anything else gives black.
                if (this.availableStatus.equals("In discussion") && (this.status.equals("NEW") || this.status.equals("AVAILABLE"))) {
                    this.applyTextColor(viewHolder.shapeIcon, viewHolder.paramText, viewHolder.caratText, viewHolder.cutText, viewHolder.discountCheck, viewHolder.fluorescenceText, this.activity.getResources().getColor(R.color.linorange));
                }
                else if (this.canBargain) {
                    this.applyTextColor(viewHolder.shapeIcon, viewHolder.paramText, viewHolder.caratText, viewHolder.cutText, viewHolder.discountCheck, viewHolder.fluorescenceText, this.activity.getResources().getColor(R.color.lingreen));
                }
                else {
                    this.applyTextColor(viewHolder.shapeIcon, viewHolder.paramText, viewHolder.caratText, viewHolder.cutText, viewHolder.discountCheck, viewHolder.fluorescenceText, Color.BLACK);
                }
                int inCart;
                if (jsonObject.has("InCart") && !jsonObject.isNull("InCart")) {
                    inCart = jsonObject.getInt("InCart");
                }
                else {
                    inCart = 0;
                }
                // The badge shows only for InCart above 0;
                // a missing value counts as 0.
                if (inCart > 0) {
                    viewHolder.cartBadge.setVisibility(View.VISIBLE);
                }
                else {
                    viewHolder.cartBadge.setVisibility(View.GONE);
                }
                // This second pass can override the first. "On Memo" always ends in the line3
                // color, so a row with "On Memo" and CanBargain true is painted green above and
                // then line3 here. The else-if only repaints black rows black again.
                if (this.availableStatus.equals("On Memo")) {
                    this.applyTextColor(viewHolder.shapeIcon, viewHolder.paramText, viewHolder.caratText, viewHolder.cutText, viewHolder.discountCheck, viewHolder.fluorescenceText, this.activity.getResources().getColor(R.color.line3));
                }
                else if (!this.availableStatus.equals("In discussion") && !this.canBargain) {
                    this.applyTextColor(viewHolder.shapeIcon, viewHolder.paramText, viewHolder.caratText, viewHolder.cutText, viewHolder.discountCheck, viewHolder.fluorescenceText, Color.BLACK);
                }
                String daysText;
                if (jsonObject.has("Days") && !jsonObject.isNull("Days")) {
                    daysText = jsonObject.getString("Days");
                }
                else {
                    daysText = "";
                }
                // A missing Days value becomes "" and is not parsed; the new badge is then hidden.
                if (!daysText.isEmpty()) {
                    this.days = Integer.parseInt(daysText);
                }
                // Example: Days "10" with status "NEW" shows the badge, while Days "16" or any
                // status other than NEW or AVAILABLE hides it. A non-integer Days such as "3.5"
                // makes parseInt throw, and the catch skips the rest of the row.
                if (!daysText.isEmpty() && this.days <= 15 && (this.status.equals("NEW") || this.status.equals("AVAILABLE"))) {
                    viewHolder.newBadge.setVisibility(View.VISIBLE);
                }
                else {
                    viewHolder.newBadge.setVisibility(View.GONE);
                }
                // The detail area and the whole row both start the same GetStones task with the
                // row's stoneid when the network is available; otherwise they show the no-internet
                // message.
                viewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View view) {
                        if (!AppConstant.isNetworkAvailable(SearchAdapter.this.activity) || jsonObject == null) {
                            AppConstant.showNoInternetMessage(SearchAdapter.this.activity);
                        }
                        else {
                            new GetStones(SearchAdapter.this.activity, JSONData.optStringOrNull(jsonObject, "stoneid"), true).execute(new Void[0]);
                        }
                    }
                });
                viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View view) {
                        if (!AppConstant.isNetworkAvailable(SearchAdapter.this.activity) || jsonObject == null) {
                            AppConstant.showNoInternetMessage(SearchAdapter.this.activity);
                        }
                        else {
                            new GetStones(SearchAdapter.this.activity, JSONData.optStringOrNull(jsonObject, "stoneid"), true).execute(new Void[0]);
                            // Each row tap logs the full row JSON at error level.
                            Log.e("Detail_Item", "" + String.valueOf(jsonObject));
                        }
                    }
                });
                // Replaced on every bind, so it always uses the position of the row now bound. The
                // choice reads discountCheck, not isChecked: a marked row is deselected and any
                // other row is selected. While the two checks stay in step, the setChecked calls
                // here only match the box's new state, so they don't fire this listener again. The
                // final notifyDataSetChanged rebinds all rows from selectedItems.
                viewHolder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                        if (!binding) {
                            if (viewHolder.discountCheck.isChecked()) {
                                if (selectedItems.contains("" + lastPosition)) {
                                    selectedItems.remove("" + lastPosition);
                                }
                                viewHolder.rowLayout.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
                                viewHolder.discountCheck.setChecked(false);
                                viewHolder.selectCheckBox.setChecked(false);
                            }
                            else if (!selectedItems.contains("" + lastPosition)) {
                                selectedItems.add("" + lastPosition);
                                viewHolder.rowLayout.setBackgroundColor(activity.getResources().getColor(R.color.bg_selected_kgoffer));
                                viewHolder.discountCheck.setChecked(true);
                                viewHolder.selectCheckBox.setChecked(true);
                            }
                            fragment.updateSummary(getSelectedItems());
                            SearchAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Returns null instead of throwing for malformed JSON; a position outside the list still
     * throws IndexOutOfBoundsException.
     */
    public JSONObject getJsonObject(final int position) {
        try {
            return new JSONObject(this.items.get(position));
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Builds the list by walking positions from 0 to getItemCount, so the result is in ascending
     * order and drops out-of-range entries. Example: selectedItems ["7", "2"] with 5 items gives
     * ["2"].
     */
    public ArrayList<String> getSelectedItems() {
        final ArrayList<String> list = new ArrayList<String>();
        if (this.selectedItems != null) {
            for (int i = 0; i < this.getItemCount(); ++i) {
                if (this.selectedItems.contains("" + i)) {
                    list.add("" + i);
                }
            }
        }
        return list;
    }
    
    public UltimateRecyclerviewViewHolder getViewHolder(final View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }
    
    public UltimateRecyclerviewViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.diamond_list_row, viewGroup, false);
        final UltimateRecyclerviewViewHolder ultimateRecyclerviewViewHolder = new ViewHolder(view);
        (this.swipeLayout = ultimateRecyclerviewViewHolder.swipeLayout).setDragEdge(SwipeLayout.DragEdge.Right);
        this.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        this.swipeLayout.close();
        this.swipeLayout.setTag("" + viewGroup);
        // onSetupRow runs only when the last bound position was 3.
        if (this.lastPosition == 3) {
            this.onSetupRow((LinearLayout)view.findViewById(R.id.layoutRow));
        }
        return ultimateRecyclerviewViewHolder;
    }
    
    public void applyTextColor(final ImageView iconView, final TextView paramText, final TextView caratText, final TextView cutText, final TextView discountText, final TextView fluorescenceText, final int color) {
        // MULTIPLY tints the icon by the color, so Color.BLACK turns the icon fully black.
        iconView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        paramText.setTextColor(color);
        caratText.setTextColor(color);
        cutText.setTextColor(color);
        fluorescenceText.setTextColor(color);
        discountText.setTextColor(color);
    }
    
    /**
     * Case-insensitive match. Any other lab, including "", gets the minus_lab image, so unlike
     * shapes, every bound row has its lab icon replaced.
     */
    public void setLabIcon(final ImageView imageView, final String lab) {
        if (lab.equalsIgnoreCase("GIA")) {
            imageView.setImageResource(R.drawable.gia);
        }
        else if (lab.equalsIgnoreCase("HRD")) {
            imageView.setImageResource(R.drawable.hrd);
        }
        else if (lab.equalsIgnoreCase("IGI")) {
            imageView.setImageResource(R.drawable.igi);
        }
        else if (lab.equalsIgnoreCase("KG")) {
            imageView.setImageResource(R.drawable.kg);
        }
        else {
            imageView.setImageResource(R.drawable.minus_lab);
        }
    }
    
    public int getItemCount() {
        return this.items.size();
    }
    
    private void onSetupRow(final View view) {
    }
    
    public int getAdapterItemCount() {
        return 0;
    }
    
    public class ViewHolder extends UltimateRecyclerviewViewHolder
    {
        LinearLayout detailLayout;
        ImageView detailIcon;
        TextView caratText;
        CheckedTextView discountCheck;
        TextView fluorescenceText;
        TextView cartBadge;
        TextView cutText;
        TextView newBadge;
        TextView paramText;
        TextView viewDetailsText;
        ImageView shapeIcon;
        LinearLayout rowLayout;
        ImageView labIcon;
        CheckBox selectCheckBox;
        
        public ViewHolder(final View view) {
            super(view);
            this.rowLayout = (LinearLayout)view.findViewById(R.id.layoutRow);
            this.shapeIcon = (ImageView)view.findViewById(R.id.iconShape);
            this.labIcon = (ImageView)view.findViewById(R.id.iconLab);
            this.paramText = (TextView)view.findViewById(R.id.txtParam);
            this.caratText = (TextView)view.findViewById(R.id.txtCarat);
            this.cutText = (TextView)view.findViewById(R.id.txtCut);
            this.cartBadge = (TextView)view.findViewById(R.id.txtcart);
            this.newBadge = (TextView)view.findViewById(R.id.txtnew);
            this.fluorescenceText = (TextView)view.findViewById(R.id.txtFlou);
            this.viewDetailsText = (TextView)view.findViewById(R.id.txtViewDetails);
            this.discountCheck = (CheckedTextView)view.findViewById(R.id.txtDiscount);
            this.detailLayout = (LinearLayout)view.findViewById(R.id.linDetail);
            this.detailIcon = (ImageView)view.findViewById(R.id.iconDetail);
            this.selectCheckBox = (CheckBox)view.findViewById(R.id.select_item);
            // The tag is set in the constructor, before any bind, when getAdapterPosition()
            // returns RecyclerView.NO_POSITION (-1); nothing in this class updates it later.
            this.discountCheck.setTag(this.getAdapterPosition());
        }
    }
}
