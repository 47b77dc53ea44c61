/*
 * Shows a list of location strings as checkboxes, with at most one checked at a time.
 * selectedPosition holds the chosen index, or -1 for none, and onBindViewHolder draws each row
 * from it. A tap goes through the holder's listener, which updates selectedPosition and calls
 * notifyDataSetChanged so every row is redrawn, including the one checked before. suppressListener
 * stops the setChecked calls made while binding from feeding back into that listener.
 */
package com.lemon.dsexport.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.R;

import java.util.ArrayList;

public class LocationChoiceAdapter extends RecyclerView.Adapter<LocationChoiceAdapter.RecyclerViewHolder>{

    public ArrayList<String> locations;
    private Context context;
    private TextView textview_selected;
    private String currentText;
    /**
     * Index into locations; -1 means nothing is chosen. It is not checked against the list size.
     */
    private int selectedPosition = -1;

    public LocationChoiceAdapter(Context context, ArrayList<String> data, TextView textview_selected){
        this.context = context;
        this.textview_selected = textview_selected;
        this.locations = data;
    }

    public String getLocation(int position) {
        return this.locations.get(position);
    }

    public Integer getSelectedPosition(){
        return selectedPosition;
    }

    // Clear the current selection
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Any int is stored; a value that matches no row leaves every row unchecked after the redraw.
     */
    public void setSelectedPosition(int adapterPosition){
        selectedPosition = adapterPosition;
        notifyDataSetChanged();
    }

    /**
     * True only during onBindViewHolder, while the checkbox is set from selectedPosition; the
     * listener ignores changes made then.
     */
    private boolean suppressListener;

    @Override
    public LocationChoiceAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkbox, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        currentText = getLocation(position);
        holder.checkBox.setText(currentText);
        suppressListener = true;
        if (selectedPosition == position) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.activityBackground));
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
            holder.container.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        }
        suppressListener = false;
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        LinearLayout container;

        public RecyclerViewHolder(View view) {

            super(view);

            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            container = (LinearLayout) view.findViewById(R.id.linerlayout_main);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton,boolean isChecked) {
                    if (!suppressListener) {
                        if (isChecked) {
                            container.setBackgroundColor(getAdapter().context.getResources().getColor(R.color.activityBackground));
                            // Taking the new index is enough to drop the old one, since only one
                            // index is kept; the redraw below unchecks the other row.
                            selectedPosition = getAdapterPosition();
                        } else {
                            container.setBackgroundColor(getAdapter().context.getResources().getColor(android.R.color.white));
                            // Only the row that holds the selection clears it. For example, with 3
                            // selected, unchecking row 3 gives -1, while unchecking row 4 leaves
                            // 3.
                            if(selectedPosition == getAdapterPosition()){
                                selectedPosition = -1;
                            }
                        }
                        // Redraws all rows. With row 5 selected and row 2 tapped, selectedPosition
                        // becomes 2 and row 5 is rebound unchecked, without calling back here
                        // because suppressListener is true during that bind.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        final LocationChoiceAdapter getAdapter() {
            return LocationChoiceAdapter.this;
        }
    }
}
