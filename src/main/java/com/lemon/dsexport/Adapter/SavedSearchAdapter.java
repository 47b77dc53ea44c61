/*
 * Shows saved search lists as a row of buttons, one of which can be highlighted as selected;
 * selectedPosition is -1 when none is. Binding paints the selected row meal_section with black
 * text and every other row actionbar with white text. A click on a row's check view records that
 * position, passes the list's id and position to the OnCheckListerner, and redraws all rows so
 * only the new selection stays highlighted. Whenever the selection drops to -1, clearView is
 * hidden; nothing here shows it.
 */
package com.lemon.dsexport.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.Model.get_savedList;
import com.lemon.dsexport.R;

import java.util.ArrayList;

public class SavedSearchAdapter extends RecyclerView.Adapter<SavedSearchAdapter.RecyclerViewHolder>
{
    /**
     * Set only while onBindViewHolder paints the check view; the click handler returns at once
     * while it is true.
     */
    private boolean binding;
    private Context context;
    private TextView clearView;
    String selectedValue;
    /**
     * Set to true in the constructor and not changed in this class; it chooses between the select
     * and unselect branches of the click handler.
     */
    private Boolean enabled;
    OnCheckListerner onCheckListener;
    /**
     * Adapter position of the highlighted row, or -1 for none; read by bind and written by clicks,
     * clearSelection and setSelectedPosition.
     */
    private int selectedPosition;
    public ArrayList<get_savedList> savedList;
    
    public SavedSearchAdapter(final Context context, final TextView clearView, final ArrayList<get_savedList> savedList) {
        this.selectedPosition = -1;
        this.enabled = true;
        this.context = context;
        this.savedList = savedList;
        this.clearView = clearView;
    }
    
    /**
     * Hides clearView, drops the selection and redraws every row, so the old highlight is
     * repainted with the unselected colors.
     */
    public void clearSelection() {
        this.clearView.setVisibility(View.GONE);
        this.selectedPosition = -1;
        this.notifyDataSetChanged();
    }
    
    public get_savedList getItem(final int position) {
        return this.savedList.get(position);
    }
    
    public void onBindViewHolder(final RecyclerViewHolder recyclerViewHolder, final int position) {
        this.getItem(position);
        this.savedList.get(position).getListName();
        // A row whose list name is exactly "Add New" (case-sensitive) gets an empty name and a
        // hidden check view; a null list name would throw here.
        if (this.savedList.get(position).getListName().equals("Add New")) {
            recyclerViewHolder.nameView.setText("");
            recyclerViewHolder.checkView.setVisibility(View.GONE);
        }
        else {
            recyclerViewHolder.nameView.setText(this.savedList.get(position).getListName());
        }
        this.binding = true;
        // Example: with selectedPosition 2, row 2 gets the meal_section background and black text,
        // and rows 0, 1, 3 and so on get actionbar and white.
        if (this.selectedPosition == position) {
            recyclerViewHolder.checkView.setBackgroundColor(this.context.getResources().getColor(R.color.meal_section));
            recyclerViewHolder.checkView.setTextColor(this.context.getResources().getColor(R.color.black));
        }
        else {
            recyclerViewHolder.checkView.setBackgroundColor(this.context.getResources().getColor(R.color.actionbar));
            recyclerViewHolder.checkView.setTextColor(this.context.getResources().getColor(R.color.white));
        }
        this.binding = false;
    }
    
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.button, viewGroup, false));
    }
    
    public void setOnCheckListener(final OnCheckListerner onCheckListener) {
        this.onCheckListener = onCheckListener;
    }
    
    /**
     * Only -1 hides clearView; any other value leaves its visibility as it was. All rows are
     * redrawn in both cases.
     */
    public void setSelectedPosition(final int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (this.selectedPosition == -1) {
            this.clearView.setVisibility(View.GONE);
        }
        this.notifyDataSetChanged();
    }
    
    public int getItemCount() {
        return this.savedList.size();
    }
    
    /**
     * Giving each position its own view type means RecyclerView reuses a holder only at the
     * position it was made for. A check view hidden for an "Add New" row therefore never turns up
     * hidden on another row.
     */
    public int getItemViewType(final int position) {
        return position;
    }
    
    public interface OnCheckListerner
    {
        void onCheck(final String value, final int position);
    }
    
    class RecyclerViewHolder extends RecyclerView.ViewHolder
    {
        TextView checkView;
        TextView nameView;
        
        public RecyclerViewHolder(final View view) {
            super(view);
            this.checkView = (TextView)view.findViewById(R.id.checkboxOne);
            this.nameView = (TextView)view.findViewById(R.id.txtName);
            this.checkView.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    try {
                        if (binding) {
                            return;
                        }
                        if (enabled) {
                            RecyclerViewHolder.this.checkView.setBackgroundColor(context.getResources().getColor(R.color.meal_section));
                            RecyclerViewHolder.this.checkView.setTextColor(context.getResources().getColor(R.color.black));
                            // The clicked row's current adapter position becomes the selection and
                            // its list id is sent to the listener. setOnCheckListener must have
                            // been called first; otherwise the call throws, and the catch below
                            // only prints the exception.
                            selectedPosition = RecyclerViewHolder.this.getAdapterPosition();
                            selectedValue = savedList.get(RecyclerViewHolder.this.getAdapterPosition()).getListId();
                            SavedSearchAdapter.this.onCheckListener.onCheck(selectedValue, selectedPosition);
                        }
                        else {
                            // When enabled is false, the row is repainted unselected, and the
                            // selection is cleared only if it pointed at this row.
                            RecyclerViewHolder.this.checkView.setBackgroundColor(context.getResources().getColor(R.color.actionbar));
                            RecyclerViewHolder.this.checkView.setTextColor(context.getResources().getColor(R.color.white));
                            if (selectedPosition == RecyclerViewHolder.this.getAdapterPosition()) {
                                selectedPosition = -1;
                            }
                        }
                        // Redrawing every row makes onBindViewHolder repaint the previously
                        // selected row in the unselected colors.
                        SavedSearchAdapter.this.notifyDataSetChanged();
                        if (selectedPosition == -1) {
                            SavedSearchAdapter.this.clearView.setVisibility(View.GONE);
                            SavedSearchAdapter.this.notifyDataSetChanged();
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }
}
