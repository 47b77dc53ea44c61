/*
 * Backs a RecyclerView list of checkbox rows, one per string in dataList, and tracks which strings
 * the user has ticked. Binding a row sets its label, a 48-pixel icon for known shape names and for
 * GIA, IGI and HRD, and a listener that adds or removes the row's string from selectedItems and
 * recolours the row. After each change a count badge TextView is updated. In total mode it shows
 * the activity's currentFragment counter, otherwise the size of this adapter's own selection, and
 * it is hidden at zero. Callers can preload a selection with addSelectedItems and read it back, in
 * list order, with getSelectedItems.
 */
package com.lemon.dsexport.Adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;

import java.util.ArrayList;

/**
 * Selection is kept as plain strings, so two rows with equal text are selected and deselected
 * together.
 */
public class ColorChoiceAdapter extends RecyclerView.Adapter<ColorChoiceAdapter.RecyclerViewHolder> {
    /**
     * Badge that displays the selection count; it is hidden whenever that count is zero.
     */
    private TextView countView;
    /**
     * Supplies resources and, in total mode, holds the currentFragment counter that this adapter
     * increments and decrements.
     */
    private MainActivity activity;
    /**
     * getItem and getItemCount read this list on every call, so a caller that changes it must call
     * a notify method before rows reflect the change.
     */
    public ArrayList<String> dataList;
    /**
     * Ticked strings, which may be English keys such as Round where dataList holds Chinese text;
     * getSelectedItems reconciles the two.
     */
    private ArrayList<String> selectedItems;
    // When true, the count shown is the activity-wide total instead of this adapter's selection size
    private Boolean showTotal  = false;
    /**
     * Overwritten on every bind, so it holds only the label of the most recently bound row; the
     * listener uses getItem(position) instead.
     */
    private String currentValue;

    /**
     * Caches the three views from color_checkbox so binding does not look them up again.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        LinearLayout rootLayout;
        ImageView shapeImage;
        public RecyclerViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.checkbox);
            rootLayout = view.findViewById(R.id.linerlayout_main);
            shapeImage = view.findViewById(R.id.item_image);
        }
    }

    /**
     * Starts with an empty selection; the badge is not touched until a check change,
     * addSelectedItems or clearSelection.
     */
    public ColorChoiceAdapter(MainActivity activity, ArrayList<String> dataList, TextView tv, boolean showTotal) {
        this.activity = activity;
        this.dataList = dataList;
        this.countView = tv;
        this.showTotal = showTotal;
        selectedItems = new ArrayList<>();
    }

    /**
     * Empties this adapter's selection, hides the badge and rebinds every row so each shows
     * unchecked on white; the activity's counter is left as it is.
     */
    public void clearSelection() {
        countView.setVisibility(View.GONE);
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // The label is shown upper-cased, but all matching below uses the original text.
        currentValue = getItem(position);
        holder.checkBox.setText(currentValue.toUpperCase());
        holder.checkBox.setSelected(true);
        // Round is matched against literal English and Chinese text, while the other shapes
        // compare to string resources, so they match only the text of the current locale.
        if (currentValue.equals("Round") || currentValue.equals("圆形")) {
            // Each shape branch loads its drawable, sets its bounds to 48 by 48, tints it with the
            // actionbar colour by MULTIPLY and forces the image view to 48 by 48 pixels.
            Drawable d = activity.getResources().getDrawable(R.drawable.round_shape);
            d.setBounds(0, 0, 48, 48);
            d.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(d);
        } else if (currentValue.equals(activity.getResources().getString(R.string.Marquise))) {
            Drawable d = activity.getResources().getDrawable(R.drawable.marquise_shape);
            d.setBounds(0, 0, 48, 48);
            d.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(d);
        } else if (currentValue.equals(activity.getResources().getString(R.string.Princess))) {
            Drawable d = activity.getResources().getDrawable(R.drawable.princess_shape);
            d.setBounds(0, 0, 48, 48);
            d.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(d);
        } else if (currentValue.equals(activity.getResources().getString(R.string.Pear))) {
            Drawable d = activity.getResources().getDrawable(R.drawable.pear_shape);
            d.setBounds(0, 0, 48, 48);
            d.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(d);
        } else if (currentValue.equals(activity.getResources().getString(R.string.Emerald))) {
            Drawable d = activity.getResources().getDrawable(R.drawable.emerald_shape);
            d.setBounds(0, 0, 48, 48);
            d.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(d);
        } else if (currentValue.equals(activity.getResources().getString(R.string.Heart))) {
            Drawable d = activity.getResources().getDrawable(R.drawable.heart_shape);
            d.setBounds(0, 0, 48, 48);
            d.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(d);
        } else if (currentValue.equals(activity.getResources().getString(R.string.Oval))) {
            Drawable d = activity.getResources().getDrawable(R.drawable.oval_shape);
            d.setBounds(0, 0, 48, 48);
            d.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(d);
        } else if (currentValue.equals(activity.getResources().getString(R.string.Cushion))) {
            Drawable d = activity.getResources().getDrawable(R.drawable.cushion_shape);
            d.setBounds(0, 0, 48, 48);
            d.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(d);
        } else if (currentValue.equals(activity.getResources().getString(R.string.Radiant))) {
            Drawable d = activity.getResources().getDrawable(R.drawable.radiant_shape);
            d.setBounds(0, 0, 48, 48);
            d.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(d);
        } else if (currentValue.equals("GIA")) {
            // The GIA, IGI and HRD branches use their drawables without a colour filter, so they
            // keep their own colours.
            Drawable d = activity.getResources().getDrawable(R.drawable.gia);
            d.setBounds(0, 0, 48, 48);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(d);
        } else if (currentValue.equals("IGI")) {
            Drawable d = activity.getResources().getDrawable(R.drawable.igi);
            d.setBounds(0, 0, 48, 48);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(d);
        } else if (currentValue.equals("HRD")) {
            Drawable d = activity.getResources().getDrawable(R.drawable.hrd);
            d.setBounds(0, 0, 48, 48);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(d);
        } else {
            // Any other label gets no compound drawables on the checkbox; the shape image view is
            // not changed in this branch.
            holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The listener is attached before setChecked below, so that call reaches this row's
        // listener and not one left from an earlier binding of a recycled holder. The contains
        // checks inside keep that programmatic call from adding a duplicate or moving the counter
        // a second time.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    holder.rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.activityBackground));
                    // Example: in total mode with the counter at 2, ticking an unselected row adds
                    // its string and raises the counter to 3, and the badge then shows 3.
                    if (!selectedItems.contains(getItem(position))) {
                        selectedItems.add(getItem(position));
                        if (showTotal) activity.currentFragment++;
                    }
                } else {
                    holder.rootLayout.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
                    if (selectedItems.contains(getItem(position))) {
                        selectedItems.remove(getItem(position));
                        if (showTotal) activity.currentFragment--;
                    }
                }
                // Shared badge logic: the view is hidden at zero rather than showing 0, and it
                // otherwise shows the number as text.
                if (showTotal) {
                    if (activity.currentFragment == 0) {
                        countView.setVisibility(View.GONE);
                    } else {
                        countView.setVisibility(View.VISIBLE);
                        countView.setText("" + activity.currentFragment);
                    }
                } else {
                    if (selectedItems.size() == 0) {
                        countView.setVisibility(View.GONE);
                    } else {
                        countView.setVisibility(View.VISIBLE);
                        countView.setText("" + selectedItems.size());
                    }
                }
            }
        });

        // Restores the row's look from the selection, since a recycled holder may still carry
        // another row's checked state and background.
        if (selectedItems.contains(getItem(position))) {
            holder.rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.activityBackground));
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
            holder.rootLayout.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
        }
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_checkbox, parent, false);
        return new RecyclerViewHolder(view);
    }

    /**
     * Logs the list size on every call, including each bind and each check change; ArrayList.get
     * throws for a position outside the list.
     */
    public String getItem(int position) {
        Log.e("dataList", ""+dataList.size());
        return dataList.get(position);
    }

    /**
     * Adds the given strings without removing duplicates, then rebinds all rows so matching ones
     * show checked. In total mode the badge reads the activity counter, which this method does not
     * change.
     */
    public void addSelectedItems(ArrayList<String> items) {
        selectedItems.addAll(items);
        if (showTotal) {
            if (activity.currentFragment == 0) {
                countView.setVisibility(View.GONE);
            } else {
                countView.setVisibility(View.VISIBLE);
                countView.setText("" + activity.currentFragment);
            }
        } else {
            if (selectedItems.size() == 0) {
                countView.setVisibility(View.GONE);
            } else {
                countView.setVisibility(View.VISIBLE);
                countView.setText("" + selectedItems.size());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Walks dataList in order and returns the displayed strings whose English key or own text is
     * in the selection; selected strings absent from dataList are dropped. Example: row 圆形 maps to
     * Round, Round is selected, so 圆形 is returned.
     */
    public ArrayList<String> getSelectedItems() {
        ArrayList<String> items = new ArrayList<>();
        if (selectedItems != null) {
            for (int i=0; i<getItemCount(); i++) {
                String currentItem = dataList.get(i);
                // Map localized names to their English keys before matching the selection
                if(currentItem.equals("圆形")) currentItem = "Round";
                else if(currentItem.equals("垫形")) currentItem = "Cushion";
                else if(currentItem.equals("祖母绿形")) currentItem = "Emerald";
                else if(currentItem.equals("心形")) currentItem = "Heart";
                else if(currentItem.equals("马眼形")) currentItem = "Marquise";
                else if(currentItem.equals("椭圆形")) currentItem = "Oval";
                else if(currentItem.equals("梨形")) currentItem = "Pear";
                else if(currentItem.equals("公主方形")) currentItem = "Princess";
                else if(currentItem.equals("雷迪恩形")) currentItem = "Radiant";
                else if(currentItem.equals("荧光")) currentItem = "FL";
                // When a Chinese name was mapped, the else branch still accepts a selection that
                // holds the Chinese text itself; for unmapped rows both tests check the same
                // string.
                if (selectedItems.contains(currentItem)) {
                    Log.e("dataList adapter", "" + dataList.get(i));
                    items.add(dataList.get(i));
                } else if (selectedItems.contains(dataList.get(i))) {
                    items.add(dataList.get(i));
                }
            }
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
