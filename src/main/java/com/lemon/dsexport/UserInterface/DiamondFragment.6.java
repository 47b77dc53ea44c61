package com.lemon.dsexport.UserInterface;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lemon.dsexport.Adapter.ColorChoiceAdapter;
import com.lemon.dsexport.Adapter.DiamondSwipeAdapter;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.Bookends;
import com.lemon.dsexport.Util.RangeSeekBar;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Fragment that serves as its own click, check-change, date-set and text listener, so views wired
 * with "this" all report back here.
 */
public class DiamondFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        DatePickerDialog.OnDateSetListener, TextWatcher {

    public ArrayList<String> items = new ArrayList<String>();
    private EditText searchNameEdit;
    private Button tingeButton, milkyButton;
    private TextView locationLabel, shapeLabel, sizeLabel, colorLabel, clarityLabel, labLabel, cutLabel, fluoLabel, advanceLabel,
            savedSearchLabel, txtLabelAddWishList;
    private TextView locationCountText, shapeCountText, sizeCountText, colorCountText, clarityCountText, labCountText, cutCountText,
            fluoCountText, advanceCountText, savedSearchText;
    private Bookends<DiamondSwipeAdapter> bookends;
    private ImageView fluoIcon, advanceIcon, savedSearchIcon, addWishListIcon, iconLocation, shapeIcon, sizeIcon, colorIcon, clarityIcon,
            labIcon, cutIcon;
    private LinearLayout mainLayout, filterShapeLayout, filterLocationLayout, filterSizeLayout, caratLayout, colorLayout, clarityLayout,
            filterLabLayout, filterCutLayout, filterFluoLayout, filterAdvanceLayout, filterSavedLayout, addNewLayout, filterAddWishListLayout;
    private RelativeLayout shapeRow, locationRow, sizeRow, colorRow, clarityRow, labRow, cutRow, fluoRow, advanceRow,
            layoutSavedSearch, layoutAddWishList;
    private CheckBox checkBox, checkBoxShape, checkBoxLocation, checkBoxSize, checkBoxColor, checkBoxClarity, checkBoxLab, checkBoxFluo;
    private Button btnReset, btnSearch, btnDelete, btnSaveWishList, btnClear, btnApply, btnSave, btnAdd, btnCancel, btnCancelWishList;
    private DiamondSwipeAdapter diamondAdapter;
    private boolean isLoading;
    private RecyclerView recyclerView;
    private EditText etAddWishListName;
    EditText caratFromEdit;
    EditText caratToEdit;
    private boolean hasResults;
    RangeSeekBar rangeSeekBar;
    private Calendar demandToCalendar;
    private Calendar demandFromCalendar;
    Button btnSaveNew;
    Button btnCancelNew;
    View rootView;
    private RadioButton radioButton;
    private DatePickerDialog activeDatePicker;
    private boolean dateSelectionPending;
    private ArrayList<String> pendingFilters;
    private ArrayList<String> tingeSelections;
    private ArrayList<String> milkySelections;
    private ColorChoiceAdapter colorAdapter;
    private FrameLayout frameContainer;
    private Dialog dialog;
    private MainActivity mainActivity;
    private boolean hideAddWishList = false;
    private boolean hideSavedSearch = false;
    /**
     * Search results are paged from 1, and resetSearch sets this back to 1.
     */
    private int pageNumber = 1;
    private boolean isDatePickerOpen = false;

    /**
     * Holder kept in the tag of each list row so a recycled row reuses its looked-up check text.
     */
    private static class ViewHolder {
        CheckedTextView checkedText;
    }

    /**
     * Builds the filter dialog only on the first call. Every view lookup and listener below runs
     * once, so later calls only hide a showing dialog, and do nothing if the dialog exists but is
     * hidden.
     */
    private void showFilterPopup() {
        if (dialog == null) {
            // Created together with the dialog, so this list is non-null only once the dialog has
            // been built.
            pendingFilters = new ArrayList<>();
            dialog = new Dialog(mainActivity, R.style.MyAppTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.filter_popup);

            frameContainer = dialog.findViewById(R.id.frameContainer);
            filterShapeLayout = dialog.findViewById(R.id.filter_shape);
            filterLocationLayout = dialog.findViewById(R.id.filter_location);
            filterSizeLayout = dialog.findViewById(R.id.filter_size);
            caratLayout = dialog.findViewById(R.id.filterr_sizee);
            colorLayout = dialog.findViewById(R.id.filter_color);
            clarityLayout = dialog.findViewById(R.id.filter_clarity);
            filterLabLayout = dialog.findViewById(R.id.filter_lab);
            filterCutLayout = dialog.findViewById(R.id.filter_cut);
            filterFluoLayout = dialog.findViewById(R.id.filter_fluo);
            filterAdvanceLayout = dialog.findViewById(R.id.filter_advance);
            shapeRow = dialog.findViewById(R.id.layoutShape);
            locationRow = dialog.findViewById(R.id.layoutLocation);
            shapeIcon = dialog.findViewById(R.id.iconShape);
            shapeCountText = dialog.findViewById(R.id.txtShapeCount);
            iconLocation = dialog.findViewById(R.id.iconLocation);
            locationCountText = dialog.findViewById(R.id.txtLocationCount);
            shapeLabel = dialog.findViewById(R.id.txtLabelShape);
            locationLabel = dialog.findViewById(R.id.txtLabelLocation);
            sizeRow = dialog.findViewById(R.id.layoutSize);
            sizeIcon = dialog.findViewById(R.id.iconSize);
            sizeCountText = dialog.findViewById(R.id.txtSizeCount);
            sizeLabel = dialog.findViewById(R.id.txtLabelSize);
            colorRow = dialog.findViewById(R.id.layoutColor);
            colorIcon = dialog.findViewById(R.id.iconColor);
            colorCountText = dialog.findViewById(R.id.txtColorCount);
            colorLabel = dialog.findViewById(R.id.txtLabelColor);
            clarityRow = dialog.findViewById(R.id.layoutClarity);
            clarityIcon = dialog.findViewById(R.id.iconClarity);
            clarityCountText = dialog.findViewById(R.id.txtClarityCount);
            clarityLabel = dialog.findViewById(R.id.txtLabelClarity);
            labRow = dialog.findViewById(R.id.layoutLab);
            labIcon = dialog.findViewById(R.id.iconLab);
            labCountText = dialog.findViewById(R.id.txtLabCount);
            labLabel = dialog.findViewById(R.id.txtLabelLab);
            cutRow = dialog.findViewById(R.id.layoutCut);
            cutIcon = dialog.findViewById(R.id.iconCut);
            cutCountText = dialog.findViewById(R.id.txtCutCount);
            cutLabel = dialog.findViewById(R.id.txtLabelCut);
            fluoRow = dialog.findViewById(R.id.layoutFluo);
            fluoIcon = dialog.findViewById(R.id.iconFluo);
            fluoCountText = dialog.findViewById(R.id.txtFluoCount);
            fluoLabel = dialog.findViewById(R.id.txtLabelFluo);
            advanceRow = dialog.findViewById(R.id.layoutAdvance);
            advanceIcon = dialog.findViewById(R.id.iconAdvance);
            advanceCountText = dialog.findViewById(R.id.txtAdvaceCount);
            advanceLabel = dialog.findViewById(R.id.txtLabelAdvance);
            btnClear = dialog.findViewById(R.id.btnClear);
            btnApply = dialog.findViewById(R.id.btnApply);
            btnAdd = dialog.findViewById(R.id.btnAdd);
            btnSearch = dialog.findViewById(R.id.btnSear);
            btnReset = dialog.findViewById(R.id.btnReset);
            btnSave = dialog.findViewById(R.id.btnSave);
            btnCancel = dialog.findViewById(R.id.btnCancell);
            btnDelete = dialog.findViewById(R.id.btnDelete);
            etAddWishListName = dialog.findViewById(R.id.etAddWishListName);
            etAddWishListName.setText("");
            btnSaveWishList = dialog.findViewById(R.id.btnSaveWishList);
            btnCancelWishList = dialog.findViewById(R.id.btnCancelWishList);
            addNewLayout = dialog.findViewById(R.id.llAddNew);
            btnSaveNew = dialog.findViewById(R.id.btnSaveNew);
            btnCancelNew = dialog.findViewById(R.id.btnCancelNew);
            searchNameEdit = dialog.findViewById(R.id.etSearchName);
            searchNameEdit.setText("");

            layoutSavedSearch = dialog.findViewById(R.id.layoutSavedSearch);
            // Read only while the dialog is first built; changing hideSavedSearch afterwards does
            // not change this row.
            if (hideSavedSearch) {
                layoutSavedSearch.setVisibility(View.GONE);
            } else {
                layoutSavedSearch.setVisibility(View.VISIBLE);
            }
            savedSearchIcon = dialog.findViewById(R.id.iconSavedSearch);
            savedSearchLabel = dialog.findViewById(R.id.txtLabelSavedSearch);
            savedSearchText = dialog.findViewById(R.id.txtSavedSearch);
            filterSavedLayout = dialog.findViewById(R.id.filter_saved);

            layoutAddWishList = dialog.findViewById(R.id.layoutAddWishList);
            // Only hides the row here; it is never made visible again in this method.
            if (hideAddWishList) {
                layoutAddWishList.setVisibility(View.GONE);
            }
            addWishListIcon = dialog.findViewById(R.id.iconAddWishList);
            txtLabelAddWishList = dialog.findViewById(R.id.txtLabelAddWishList);
            filterAddWishListLayout = dialog.findViewById(R.id.filter_AddWishList);

            shapeRow.setOnClickListener(this);
            locationRow.setOnClickListener(this);
            layoutSavedSearch.setOnClickListener(this);
            layoutAddWishList.setOnClickListener(this);
            sizeRow.setOnClickListener(this);
            colorRow.setOnClickListener(this);
            clarityRow.setOnClickListener(this);
            labRow.setOnClickListener(this);
            cutRow.setOnClickListener(this);
            fluoRow.setOnClickListener(this);
            advanceRow.setOnClickListener(this);
            btnApply.setOnClickListener(this);
            btnReset.setOnClickListener(this);
            btnSave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            btnSaveNew.setOnClickListener(this);
            btnCancelNew.setOnClickListener(this);
            btnDelete.setOnClickListener(this);
            btnSaveWishList.setOnClickListener(this);
            btnCancelWishList.setOnClickListener(this);
            btnAdd.setOnClickListener(this);

            btnClear = dialog.findViewById(R.id.btnClear);
            btnApply = dialog.findViewById(R.id.btnApply);
            caratFromEdit = dialog.findViewById(R.id.etFrom_Size);
            caratToEdit = dialog.findViewById(R.id.etTo_Size);
            rangeSeekBar = dialog.findViewById(R.id.rangeSeekbar);

            // Rules for the upper carat field: empty resets the bar maximum to 10, a value over 10
            // is flagged, an empty lower field is flagged on the lower field, and an upper value
            // below the lower one is flagged. Only a value that passes all checks moves the bar.
            // For example, From "1.0" and To "2.5" set the maximum to 2.5, while From "3" and To
            // "2" only show an error.
            caratToEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().equalsIgnoreCase("")) {
                        Float value = Float.parseFloat(s.toString());
                        if (value <= 10.0F) {
                            if (!caratFromEdit.getText().toString().equalsIgnoreCase("")) {
                                if (Float.parseFloat(caratFromEdit.getText().toString()) <= Float.parseFloat(s.toString())) {
                                    rangeSeekBar.setSelectedMaxValue(value);
                                } else {
                                    caratToEdit.setError("Entre Valid Number");
                                }
                            } else {
                                caratFromEdit.setError("Entre No between 1 to 10");
                            }
                        } else {
                            caratToEdit.setError("Entre No between 1 to 10");
                        }
                    } else {
                        rangeSeekBar.setSelectedMaxValue(10.0F);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });

            // Rules for the lower carat field: an empty upper field lets any value up to 10
            // through, a value above the upper one is flagged, and clearing the field resets the
            // bar minimum to 0. Unlike the upper field, it does not need the other field filled.
            caratFromEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().equalsIgnoreCase("")) {
                        Float value = Float.parseFloat(s.toString());
                        if (value <= 10.0F) {
                            if (caratToEdit.getText().toString().equalsIgnoreCase("")) {
                                rangeSeekBar.setSelectedMinValue(value);
                            } else if (Float.parseFloat(s.toString()) <= Float.parseFloat(caratToEdit.getText().toString())) {
                                rangeSeekBar.setSelectedMinValue(value);
                            } else {
                                caratFromEdit.setError("Entre Valid Number");
                            }
                        } else {
                            caratFromEdit.setError("Entre No between 1 to 10");
                        }
                    } else {
                        rangeSeekBar.setSelectedMinValue(0.0F);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });

            // Bar range matches the 0 to 10 bounds that the two watchers above enforce.
            rangeSeekBar.setRangeValues(0.0F, 10.0F);
            rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Float>() {
                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Float minValue, Float maxValue) {
                    // Writing the text fires the carat watchers above, which push the same value
                    // back into the bar. "" + minValue gives Float.toString text, so 3 shows as
                    // "3.0".
                    caratFromEdit.setText("" + minValue);
                    caratToEdit.setText("" + maxValue);
                }
            });
            // Updates the carat fields during a drag, not only when it ends.
            rangeSeekBar.setNotifyWhileDragging(true);
            initFilterOptions();
            // Shape is the tab shown first when the dialog opens.
            selectFilterTab(shapeRow, filterShapeLayout, shapeIcon, R.drawable.f_icon_shape_c, shapeLabel);
            new GetSavedSearchList().execute(new Void[0]);
        } else if (dialog.isShowing()) {
            dialog.hide();
        }
    }

    /**
     * Tinge and milky buttons allow several choices, which are kept in tingeSelections and
     * milkySelections. Any other button allows one choice, seeded from its current text. Buttons
     * are matched by identity, not by text.
     */
    private void showSelectionPopup(final ArrayList<String> items, final Button button, String title) {
        final ArrayList<String> selected = new ArrayList<String>();
        final Dialog dialog = new Dialog(mainActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.filter_spinner_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        txtTitle.setText(title);

        final Button btnClose = dialog.findViewById(R.id.btnClose);
        final Button btnDone = dialog.findViewById(R.id.btnDone);
        final ListView clickList = dialog.findViewById(R.id.listStockFilterData);
        LinearLayout linearButtons = dialog.findViewById(R.id.linearButtons);
        if (button == tingeButton || button == milkyButton) {
            if (button == tingeButton) {
                if (tingeSelections != null) {
                    selected.addAll(tingeSelections);
                }
            } else {
                if (milkySelections != null) {
                    selected.addAll(milkySelections);
                }
            }

        } else {
            // Seeds the single choice with the button text, so a placeholder such as "- Select -"
            // leaves no row checked unless the items contain that same text.
            selected.add(button.getText().toString());
        }

        // Each bind rebuilds the row's check state from "selected", so scrolled and recycled rows
        // keep showing the current choices.
        final ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(mainActivity, android.R.layout.simple_list_item_single_choice, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = super.getView(position, convertView, parent);
                    ViewHolder holder = new ViewHolder();
                    holder.checkedText = (CheckedTextView) convertView.findViewById(android.R.id.text1);
                    holder.checkedText.setCheckMarkDrawable(R.drawable.checkbox_selector);
                    holder.checkedText.setTextColor(Color.parseColor("#606060"));
                    convertView.setTag(holder);
                } else {
                    ViewHolder holder1 = (ViewHolder) convertView.getTag();
                }

                if (selected.contains(items.get(position))) {
                    clickList.setItemChecked(position, true);
                } else {
                    clickList.setItemChecked(position, false);
                }

                return super.getView(position, convertView, parent);
            }
        };

        // Multiple choice only for tinge and milky, matching the rule used in the click and Done
        // handlers.
        if (button == tingeButton || button == milkyButton)
            clickList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        else
            clickList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        clickList.setItemsCanFocus(false);
        clickList.setAdapter(listAdapter);
        // Keeps "selected" in step with the list's checked rows. Multiple mode adds or removes the
        // tapped item with no duplicates. Single mode replaces the one entry, and a tap on the row
        // already chosen changes nothing.
        clickList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
                if (button == tingeButton || button == milkyButton) {
                    if (clickList.isItemChecked(position)) {
                        if (!selected.contains(items.get(position)))
                            selected.add(items.get(position));

                    } else {
                        if (selected.contains(items.get(position)))
                            selected.remove(items.get(position));
                    }
                } else if (clickList.isItemChecked(position) && !selected.contains(items.get(position))) {
                    selected.clear();
                    selected.add(items.get(position));
                }
            }
        });


        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close unchecks every row and empties "selected" but leaves the popup open. The
                // refresh rebinds rows against the now-empty selection.
                SparseBooleanArray checked = clickList.getCheckedItemPositions();
                for (int i = 0; i < checked.size(); i++) {
                    int position = checked.keyAt(i);
                    if (checked.valueAt(i))
                        clickList.setItemChecked(position, false);
                }
                selected.clear();
                listAdapter.notifyDataSetChanged();
            }
        });

        // Done in multiple mode replaces the stored list with the checked rows in ascending
        // position order. With items ["A","B","C"] and rows 0 and 2 checked, the button shows
        // "A,C". None checked shows "- Select -".
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (button == tingeButton || button == milkyButton) {
                    SparseBooleanArray checked = clickList.getCheckedItemPositions();
                    if (button == tingeButton) {
                        tingeSelections = new ArrayList<>();
                    } else {
                        milkySelections = new ArrayList<>();
                    }
                    // Every item is followed by a comma; the last one is cut off below.
                    String joined = "";
                    for (int i = 0; i < checked.size(); i++) {
                        int position = checked.keyAt(i);
                        if (checked.valueAt(i)) {
                            joined = joined + items.get(position) + ",";
                            if (button == tingeButton) {
                                tingeSelections.add(items.get(position));
                            } else {
                                milkySelections.add(items.get(position));
                            }
                        }
                    }
                    if (!joined.equals("")) {
                        button.setText(joined.substring(0, joined.length() - 1));
                    } else {
                        button.setText("- Select -");
                    }
                } else if (clickList.getCheckedItemPosition() >= 0) {
                    button.setText(items.get(clickList.getCheckedItemPosition()));
                }
                dialog.dismiss();
                // Counts are recomputed after the popup closes so they include the new choice.
                updateFilterCounts();
            }
        });

    }

    /**
     * Does nothing when there is no footer view or before the bookends adapter exists.
     */
    private void refreshBookends() {
        if (AppConstant.getFooterView(mainActivity) == null)
            return;
        if (bookends != null) {
            bookends.addFooter(AppConstant.getFooterView(mainActivity));
            bookends.notifyDataSetChanged();
        }
    }

    /**
     * The page goes back to 1 and the selection is emptied before loading, so the new results
     * start from the first page with nothing selected.
     */
    private void resetSearch() {
        pageNumber = 1; // Reset the page number
        diamondAdapter.selectedItems.clear();
        loadSearchResults();
        updateSelection(diamondAdapter.getSelectedItems(), false);
    }

    /**
     * Opens the From date picker. Both flags are set before it shows, and the chosen date arrives
     * in this fragment's onDateSet.
     */
    private void showFromDatePicker() {
        dateSelectionPending = true;
        isDatePickerOpen = true;
        // Created on first use, so the picker opens at today the first time and at the last chosen
        // From date after that.
        if (demandFromCalendar == null) demandFromCalendar = Calendar.getInstance();
        // Calendar.MONTH and DatePickerDialog both count months from 0, so the value passes
        // through unchanged.
        activeDatePicker = new DatePickerDialog(
                mainActivity, this,
                demandFromCalendar.get(Calendar.YEAR),
                demandFromCalendar.get(Calendar.MONTH),
                demandFromCalendar.get(Calendar.DAY_OF_MONTH)
        );
        // Setting the minimum one second back from now keeps today itself pickable while blocking
        // earlier days.
        activeDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
        activeDatePicker.setTitle("From Date");
        // When a To date is set, it caps the From date so From cannot fall after To.
        if (demandToCalendar != null) {
            activeDatePicker.getDatePicker().setMaxDate(demandToCalendar.getTimeInMillis());
        }
        activeDatePicker.show();
    }

}
