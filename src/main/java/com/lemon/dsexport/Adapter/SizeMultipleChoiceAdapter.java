/*
 * Shows size groups as rows, each with a checkbox and editable from and to values. The values live
 * in the fragment's fromSizes and items lists at the row's index. Binding writes formatted values
 * into the inputs, and the text watchers write edited text back, keeping the lists and the inputs
 * matched by position. Selections are stored as row positions in string form and are changed by
 * the checkbox listener, addSelections and clearSelection.
 */
package com.lemon.dsexport.Adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.R;
import com.lemon.dsexport.UserInterface.DiamondFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class SizeMultipleChoiceAdapter extends RecyclerView.Adapter<SizeMultipleChoiceAdapter.RecyclerViewHolder> {

    /**
     * Row data: each map supplies the label under "SizeGroupName", and the row count comes from
     * this list, so fromSizes and items must have at least as many entries.
     */
    public ArrayList<HashMap<String, String>> sizeGroups;
    /**
     * Row indexes stored as strings, such as "0" or "3", not group names.
     */
    public ArrayList<String> selectedPositions;
    private String groupName;
    private DiamondFragment fragment;
    private TextView countView;
    public SizeMultipleChoiceAdapter(DiamondFragment context, ArrayList<HashMap<String, String>> sizeGroups, TextView countView){
        this.fragment =context;
        this.sizeGroups = sizeGroups;
        this.countView=countView;
        this.selectedPositions= new ArrayList<>();
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.size_filter_row, parent, false);

        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);

        return viewHolder;
    }

    /**
     * Rounds to two decimals using rounding mode 4, half up: 0.305 becomes "0.31" and 1.0 becomes
     * "1.00". Any exception, such as one from a null weight, makes it return null.
     */
    private String formatValue(Double weight){


        try {
            BigDecimal d = BigDecimal.valueOf(weight);
            BigDecimal setScale = d.setScale(2, 4);
            return String.valueOf(setScale);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


    }

    /**
     * Text that parses as a number is shown with two decimals, so "1" becomes "1.00".
     */
    private String displayValue(String raw){
        try {
            return formatValue(Double.parseDouble(raw));
        } catch (Exception e) {
            return raw;
        }
    }

    public ArrayList<String> getSelectedPositions(){
        return selectedPositions;
    }

    public String getGroupName(int index) {
        return sizeGroups.get(index).get("SizeGroupName");
    }
    public String getFrom(int index) {
        return fragment.fromSizes.get(index);
    }

    //this method is binding the data on the RecyclerViewHolder object
    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {

        groupName = getGroupName(position);
        holder.checkBox.setText(groupName);
        // Non-numeric stored text is shown as it is. setText also fires the watchers, which write
        // the value back into the fragment's lists.
        holder.fromInput.setText(displayValue(getFrom(position)));
        // The to-value is read from the fragment's items list and turned to text before
        // formatting.
        holder.toInput.setText(displayValue(String.valueOf(fragment.items.get(position))));


        // setChecked fires the holder's listener, whose contains checks leave the list unchanged.
        if (selectedPositions.contains(String.valueOf(position))){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }

    }


    /**
     * Appends the given entries without checking for ones already present, then rebinds every row
     * so they show as ticked.
     */
    public void addSelections(ArrayList<String> selections){
        this.selectedPositions.addAll(selections);
        selectedPositions.size();
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return sizeGroups.size();
    }
    public void clearSelection(){

        selectedPositions.clear();
        notifyDataSetChanged();
    }
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        EditText fromInput,toInput;
        public RecyclerViewHolder(View v){
            super(v);
            try{
                checkBox=(CheckBox)v.findViewById(R.id.checkbox);
                fromInput=(EditText)v.findViewById(R.id.etFrom);
                toInput=(EditText)v.findViewById(R.id.etTo);
                // The watchers are added once per holder and read getLayoutPosition at edit time,
                // so after recycling they write to the index of the row currently shown.
                fromInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text is not written back, so clearing a field leaves the previous
                        // value in the fragment's list.
                        if(s.toString().length()>0) {
                            String withoutSpace = fromInput.getText().toString().replaceAll(" ", "");
                            if (!fromInput.getText().toString().equals(withoutSpace)) {
                                // Setting the stripped text runs this watcher again; that second
                                // pass finds no spaces and stops. The cursor is then moved to the
                                // end of the text.
                                fromInput.setText(withoutSpace);
                                fromInput.setSelection(withoutSpace.length());
                            }
                            fragment.fromSizes.set(getLayoutPosition(), withoutSpace);

                        }


                    }
                });
                toInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if(s.toString().length()>0) {

                            String withoutSpace = toInput.getText().toString().replaceAll(" ", "");
                            if (!toInput.getText().toString().equals(withoutSpace)) {
                                toInput.setText(withoutSpace);
                                toInput.setSelection(withoutSpace.length());
                            }
                            fragment.items.set(getLayoutPosition(), withoutSpace);
                        }

                    }
                });


                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Positions are compared as strings, and remove with a String argument
                            // removes the matching element rather than an index.
                            if (!getAdapter().selectedPositions.contains(String.valueOf(getLayoutPosition()))){
                                getAdapter().selectedPositions.add(String.valueOf(getLayoutPosition()));
                            }
                        } else {
                            if (getAdapter().selectedPositions.contains(String.valueOf(getLayoutPosition()))){
                                getAdapter().selectedPositions.remove(String.valueOf(getLayoutPosition()));
                            }
                        }
                        // Both inputs lose focus after every check change.
                        fromInput.clearFocus();
                        toInput.clearFocus();

                        selectedPositions.size();

                    }
                });

            }catch (Exception err){
            }

        }
        private SizeMultipleChoiceAdapter getAdapter() {
            return SizeMultipleChoiceAdapter.this;
        }
    }
}
