/*
 * Shows a list of option labels as checkboxes where any number may be checked, and keeps the
 * checked labels in selectedItems. onBindViewHolder picks an icon for shape and lab labels,
 * installs a listener that adds or removes the row's label, and then sets the checkbox from
 * selectedItems. A count label beside the list shows the number of picks and is hidden at zero.
 * With useGlobalCount it would show activity.currentFragment instead, but that flag starts false
 * and no code here changes it. getSelectedItems reads the picks back in list order, mapping some
 * localized labels to English names when matching.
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

import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;

import java.util.ArrayList;
import java.util.Collections;

public class MultipleChoiceAdapter extends RecyclerView.Adapter<MultipleChoiceAdapter.RecyclerViewHolder>{

    public ArrayList<String> items;
    private MainActivity activity;
    private TextView countView;
    private String currentText;
    /**
     * Holds labels, not positions, so picks survive a reorder of items. selectItems can add
     * repeats, and the count uses size(), so repeats are counted.
     */
    private ArrayList<String> selectedItems;
    /**
     * Chooses which number the counter shows: activity.currentFragment when true, otherwise the
     * size of selectedItems.
     */
    private Boolean useGlobalCount = false;

    public MultipleChoiceAdapter(MainActivity mainActivity, ArrayList<String> data, TextView countLabel){
        this.activity = mainActivity;
        this.items = data;
        this.countView = countLabel;
        selectedItems = new ArrayList<>();
    }

    /**
     * Logs the list size at error level on every call, and getItem runs several times per bind. A
     * bad position throws IndexOutOfBoundsException.
     */
    public String getItem(int position) {
        Log.e("dataList",""+this.items.size());
        return this.items.get(position);
    }

    /**
     * Returns labels as they appear in items, in list order, so a pick stored under another
     * spelling is reported with the row's label. Picks that match no row are left out.
     */
    public ArrayList<String> getSelectedItems(){
        ArrayList<String> selected_items = new ArrayList<>();
        if(selectedItems != null) {
            for (int i = 0; i < getItemCount(); i++) {
                String selectedValue = items.get(i);
                // Turns known localized shape names into their English names. Any other label
                // passes through unchanged, so for it both checks below test the same string.
                if(selectedValue.equals("圆形")){
                    selectedValue = "Round";
                }else if(selectedValue.equals("垫形")){
                    selectedValue = "Cushion";
                }else if(selectedValue.equals("祖母绿形")){
                    selectedValue = "Emerald";
                }else if(selectedValue.equals("心形")){
                    selectedValue = "Heart";
                }else if(selectedValue.equals("马眼形")){
                    selectedValue = "Marquise";
                }else if(selectedValue.equals("椭圆形")){
                    selectedValue = "Oval";
                }else if(selectedValue.equals("梨形")){
                    selectedValue = "Pear";
                }else if(selectedValue.equals("公主方形")){
                    selectedValue = "Princess";
                }else if(selectedValue.equals("雷迪恩形")){
                    selectedValue = "Radiant";
                }else if(selectedValue.equals("荧光")){
                    selectedValue = "FL";
                }
                // Either spelling counts. Take a list label that the chain above maps to Round,
                // with Round stored in selectedItems: the first check matches, and the list's own
                // label is added to the result.
                if (selectedItems.contains(selectedValue)) {
                    Log.e("dataList adapter",""+items.get(i));
                    selected_items.add(items.get(i));
                }else if(selectedItems.contains(items.get(i))){
                    selected_items.add(items.get(i));
                }
            }
        }
        return selected_items;
    }

    // Clear the current selection and hide the counter
    public void clearSelection() {
        countView.setVisibility(View.GONE);
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds to the picks without clearing earlier ones. A row shows checked only where a tag equals
     * its label, because onBindViewHolder compares labels directly. The counter is recomputed
     * before the redraw.
     */
    public void selectItems(ArrayList<String> tags){
        selectedItems.addAll(tags);
        if(useGlobalCount){
            // currentFragment is a field of the activity, so this count is shared with any code
            // that changes it.
            if(activity.currentFragment == 0){
                countView.setVisibility(View.GONE);
            }
            else{
                countView.setVisibility(View.VISIBLE);
                countView.setText(activity.currentFragment+"");
            }
        }
        else {
            if(selectedItems.size() == 0){
                countView.setVisibility(View.GONE);
            }
            else{
                countView.setVisibility(View.VISIBLE);
                countView.setText(selectedItems.size()+"");
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public MultipleChoiceAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkbox, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        // currentText is a field shared across binds; it holds only the label of the row being
        // bound at that moment.
        currentText = getItem(position);
        holder.checkBox.setText(currentText);
        holder.checkBox.setSelected(true);
        // Round is matched by literal text in both spellings. The other shapes compare against
        // string resources, so they follow the current locale.
        if(currentText.equals("Round") || currentText.equals("圆形")){
            Drawable img = activity.getResources().getDrawable(R.drawable.round_shape);
            // Icons are 48 by 48 pixels for both the drawable bounds and the ImageView's layout
            // params. Shape icons are tinted with the action bar colour by multiplying; the lab
            // logos below are not tinted.
            img.setBounds(0, 0, 48, 48);
            img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(img);
        }
        else if(currentText.equals(activity.getResources().getString(R.string.Marquise))){
            Drawable img = activity.getResources().getDrawable(R.drawable.marquise_shape);
            img.setBounds(0, 0, 48, 48);
            img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(img);
        }
        else if(currentText.equals(activity.getResources().getString(R.string.Princess))){
            Drawable img = activity.getResources().getDrawable(R.drawable.princess_shape);
            img.setBounds(0, 0, 48, 48);
            img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(img);
        }
        else if(currentText.equals(activity.getResources().getString(R.string.Pear))){
            Drawable img = activity.getResources().getDrawable(R.drawable.pear_shape);
            img.setBounds(0, 0, 48, 48);
            img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(img);
        }
        else if(currentText.equals(activity.getResources().getString(R.string.Emerald))){
            Drawable img = activity.getResources().getDrawable(R.drawable.emerald_shape);
            img.setBounds(0, 0, 48, 48);
            img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(img);
        }
        else if(currentText.equals(activity.getResources().getString(R.string.Heart))){
            Drawable img = activity.getResources().getDrawable(R.drawable.heart_shape);
            img.setBounds(0, 0, 48, 48);
            img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(img);
        }
        else if(currentText.equals(activity.getResources().getString(R.string.Oval))){
            Drawable img = activity.getResources().getDrawable(R.drawable.oval_shape);
            img.setBounds(0, 0, 48, 48);
            img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(img);
        }
        else if(currentText.equals(activity.getResources().getString(R.string.Cushion))){
            Drawable img = activity.getResources().getDrawable(R.drawable.cushion_shape);
            img.setBounds(0, 0, 48, 48);
            img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(img);
        }
        else if(currentText.equals(activity.getResources().getString(R.string.Radiant))){
            Drawable img = activity.getResources().getDrawable(R.drawable.radiant_shape);
            img.setBounds(0, 0, 48, 48);
            img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(img);
        }
        else if(currentText.equals("GIA")){
            Drawable img = activity.getResources().getDrawable(R.drawable.gia);
            img.setBounds(0, 0, 48, 48);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(img);
        }
        else if(currentText.equals("IGI")){
            Drawable img = activity.getResources().getDrawable(R.drawable.igi);
            img.setBounds(0, 0, 48, 48);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(img);
        }
        else if(currentText.equals("HRD")){
            Drawable img = activity.getResources().getDrawable(R.drawable.hrd);
            img.setBounds(0, 0, 48, 48);
            holder.shapeImage.getLayoutParams().height = 48;
            holder.shapeImage.getLayoutParams().width = 48;
            holder.shapeImage.setImageDrawable(img);
        }
        else{
            // The checkbox's compound drawables and shapeImage are both cleared here.
            holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // A recycled holder keeps the last icon it showed, so without this a row with no icon
            // could show another row's picture.
            holder.shapeImage.setImageDrawable(null);
        }

        // Set before setChecked below so that a recycled holder's old listener, tied to its
        // previous position, is replaced before the state changes. Otherwise rebinding could add
        // or remove another row's label. position is captured here, so the listener acts on the
        // index of this bind.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // When setChecked below fires this listener, the contains checks keep
                // selectedItems unchanged, and only the colour and counter are refreshed.
                if (isChecked) {
                    holder.container.setBackgroundColor(activity.getResources().getColor(R.color.activityBackground));
                    // The contains check keeps each label in the list once and stops the global
                    // count rising twice for one row.
                    if(!selectedItems.contains(getItem(position))){
                        selectedItems.add(getItem(position));
                        if(useGlobalCount)
                            activity.currentFragment++;
                    }
                } else {
                    holder.container.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
                    if(selectedItems.contains(getItem(position))){
                        // Removes every copy of the label, including repeats added by selectItems.
                        selectedItems.removeAll(Collections.singleton(getItem(position)));
                        if(useGlobalCount)
                            activity.currentFragment--;
                    }
                }
                if(useGlobalCount) {
                    if(activity.currentFragment == 0){
                        countView.setVisibility(View.GONE);
                    }
                    else{
                        countView.setVisibility(View.VISIBLE);
                        countView.setText(activity.currentFragment+"");
                    }
                }
                else {
                    // With no picks the counter is hidden rather than showing 0; with two picks it
                    // shows 2.
                    if(selectedItems.size() == 0){
                        countView.setVisibility(View.GONE);
                    }
                    else{
                        countView.setVisibility(View.VISIBLE);
                        countView.setText(selectedItems.size()+"");
                    }
                }
            }
        });

        // Checked state comes only from selectedItems, so a row keeps its state after scrolling
        // and recycling.
        if(selectedItems.contains(getItem(position))) {
            holder.container.setBackgroundColor(activity.getResources().getColor(R.color.activityBackground));
            holder.checkBox.setChecked(true);
        }
        else {
            holder.checkBox.setChecked(false);
            holder.container.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the three views each row uses, looked up once when the row is inflated.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        LinearLayout container;
        ImageView shapeImage;

        public RecyclerViewHolder(View view) {
            super(view);
            checkBox = (CheckBox)view.findViewById(R.id.checkbox);
            container = (LinearLayout)view.findViewById(R.id.linerlayout_main);
            shapeImage = (ImageView)view.findViewById(R.id.item_image);
        }
    }
}
