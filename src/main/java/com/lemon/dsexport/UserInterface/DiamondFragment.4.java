package com.lemon.dsexport.UserInterface;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lemon.dsexport.Adapter.ColorChoiceAdapter;
import com.lemon.dsexport.Adapter.LocationChoiceAdapter;
import com.lemon.dsexport.Adapter.MultipleChoiceAdapter;
import com.lemon.dsexport.Adapter.SavedSearchAdapter;
import com.lemon.dsexport.Adapter.ShapeChoiceAdapter;
import com.lemon.dsexport.Adapter.SizeMultipleChoiceAdapter;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.Model.get_savedList;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The filter controls live in dialog, and this fragment is the listener for their clicks, checkbox
 * changes, date picks and text edits.
 */
public class DiamondFragment extends Fragment implements View.OnClickListener,  CompoundButton.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener, TextWatcher {
    private Dialog dialog;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Filled by setupCheckBoxes() in resource id order: six cut grades, then five polish grades,
     * then five symmetry grades.
     */
    private ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    private MainActivity mainActivity;
    private Button girdleThickToButton;
    private AsyncTask<Void, Void, Void> searchTask;
    private Button btnClear;
    private LocationChoiceAdapter locationAdapter;
    private ShapeChoiceAdapter labAdapter;
    private MultipleChoiceAdapter colorAdapter2, clarityAdapter, cutAdapter;
    private ColorChoiceAdapter colorAdapter, fancyIntensityAdapter, fancyOvertoneAdapter;
    private SavedSearchAdapter savedSearchAdapter;
    private RecyclerView shapeRecyclerView, locationRecyclerView, sizeRecyclerView, colorRecyclerView, wishListRecycler, chartRecycler, fancyOvertoneRecyclerView, clarityRecyclerView, labRecyclerView, fluoRecyclerView, savedRecyclerView;
    private ShapeChoiceAdapter shapeAdapter;
    private RadioButton colorRadio, fancyRadio, fancyColorRadio, fancyIntensityRadio, ascendingRadioButton;

    private boolean exclusiveOnly;
    public ArrayList<String> fromSizes = new ArrayList<>();
    public ArrayList<String> items = new ArrayList<>();
    private RadioGroup mainColorGroup, fancyColorGroup;
    private SizeMultipleChoiceAdapter sizeAdapter;
    private LinearLayout containerLayout, layout;
    private TextView titleText, messageText, shapeLabel2, sizeLabel, colorLabel2, clarityLabel2, labLabel2, fluoLabel, locationLabel, savedLabel;

    private CheckBox checkBoxShape, milkyCheckBox,cut3XCheckBox, checkBoxLocation, checkBoxSize, cutPBox, checkBoxColor, checkBoxClarity, checkBoxLab, colorCheckBox2,
            checkBox, colorCheckBox, asscherCheckBox, clarityCheckBox, checkBoxFluo, cut3XBox;
    ArrayList<HashMap<String, String>> detailRows;
    ArrayList<get_savedList> savedSearches;
    private boolean isLoading;
    private boolean fluoLoaded = false;
    private boolean clarityLoaded=false;
    private boolean fancyFilterActive = false;
    private boolean discountApplied = false;

    /**
     * Needs the dialog's content view to be set first. A missing id gives null, and the listener
     * calls below then throw NullPointerException. Boxes are appended, so a second call adds every
     * box twice.
     */
    private void setupCheckBoxes()
    {
        cut3XBox = dialog.findViewById(R.id.checkboxCut3X);
        checkBoxes.add(cut3XBox);
        cut3XCheckBox = dialog.findViewById(R.id.checkboxCutEX);
        checkBoxes.add(cut3XCheckBox);
        checkBoxShape = dialog.findViewById(R.id.checkboxCutVG);
        checkBoxes.add(checkBoxShape);
        checkBoxLocation = dialog.findViewById(R.id.checkboxCutG);
        checkBoxes.add(checkBoxLocation);
        checkBoxSize = dialog.findViewById(R.id.checkboxCutF);
        checkBoxes.add(checkBoxSize);
        cutPBox = dialog.findViewById(R.id.checkboxCutP);
        checkBoxes.add(cutPBox);
        checkBoxColor = dialog.findViewById(R.id.checkboxPolishEX);
        checkBoxes.add(checkBoxColor);
        checkBoxClarity = dialog.findViewById(R.id.checkboxPolishVG);
        checkBoxes.add(checkBoxClarity);
        milkyCheckBox = dialog.findViewById(R.id.checkboxPolishG);
        checkBoxes.add(milkyCheckBox);
        checkBoxLab = dialog.findViewById(R.id.checkboxPolishF);
        checkBoxes.add(checkBoxLab);
        colorCheckBox2 = dialog.findViewById(R.id.checkboxPolishP);
        checkBoxes.add(colorCheckBox2);
        checkBox = dialog.findViewById(R.id.checkboxSymmetryEX);
        checkBoxes.add(checkBox);
        colorCheckBox = dialog.findViewById(R.id.checkboxSymmetryVG);
        checkBoxes.add(colorCheckBox);
        asscherCheckBox = dialog.findViewById(R.id.checkboxSymmetryG);
        checkBoxes.add(asscherCheckBox);
        clarityCheckBox = dialog.findViewById(R.id.checkboxSymmetryF);
        checkBoxes.add(clarityCheckBox);
        checkBoxFluo = dialog.findViewById(R.id.checkboxSymmetryP);
        checkBoxes.add(checkBoxFluo);


        // Every box reports to this fragment's onCheckedChanged, which must tell them apart by the
        // view it receives.
        cut3XBox.setOnCheckedChangeListener(this);
        cut3XCheckBox.setOnCheckedChangeListener(this);
        checkBoxShape.setOnCheckedChangeListener(this);
        checkBoxLocation.setOnCheckedChangeListener(this);
        checkBoxSize.setOnCheckedChangeListener(this);
        cutPBox.setOnCheckedChangeListener(this);
        checkBoxColor.setOnCheckedChangeListener(this);
        checkBoxClarity.setOnCheckedChangeListener(this);
        milkyCheckBox.setOnCheckedChangeListener(this);
        checkBoxLab.setOnCheckedChangeListener(this);
        colorCheckBox2.setOnCheckedChangeListener(this);
        checkBox.setOnCheckedChangeListener(this);
        colorCheckBox.setOnCheckedChangeListener(this);
        asscherCheckBox.setOnCheckedChangeListener(this);
        clarityCheckBox.setOnCheckedChangeListener(this);
        checkBoxFluo.setOnCheckedChangeListener(this);


    }



    /**
     * Builds every filter list inside dialog. The label views are handed to the adapters as they
     * are at this moment, before initViews() runs.
     */
    private void setupRecyclerViews() {
        layoutManager = new LinearLayoutManager(mainActivity);
        shapeRecyclerView = dialog.findViewById(R.id.shapeRecyclerView);
        shapeRecyclerView.setHasFixedSize(true);
        shapeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        shapeRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).j());

        ArrayList<String> shapes = UserDataPreferences.getStoredStringList(mainActivity, "shape");
        shapeAdapter = new ShapeChoiceAdapter(mainActivity, shapes, shapeLabel2);
        shapeRecyclerView.setAdapter(shapeAdapter);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        locationRecyclerView = (RecyclerView) dialog.findViewById(R.id.locationRecyclerView);
        locationRecyclerView.setHasFixedSize(true);
        locationRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        locationRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).j());

        locationAdapter = new LocationChoiceAdapter(mainActivity, UserDataPreferences.getLocationOptions(mainActivity), locationLabel);
        locationRecyclerView.setAdapter(locationAdapter);
        layoutManager = new LinearLayoutManager(mainActivity);

        sizeRecyclerView = (RecyclerView) dialog.findViewById(R.id.sizeRecyclerView);
        sizeRecyclerView.setHasFixedSize(true);
        sizeRecyclerView.setLayoutManager(layoutManager);
        sizeRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).j());

        detailRows = UserDataPreferences.getSizeFilters(mainActivity);
        for (int i = 0; i < detailRows.size(); i++) {
            // fromSizes and items run parallel to detailRows, so index i holds row i's "from" and
            // "to". A row missing either key, or holding a non-numeric value, makes Double.valueOf
            // throw and aborts the rest of the setup.
            fromSizes.add(AppConstant.formatDecimal(Double.valueOf(detailRows.get(i).get("from"))));
            items.add(AppConstant.formatDecimal(Double.valueOf(detailRows.get(i).get("to"))));
        }

        // This adapter receives the fragment itself rather than the activity.
        sizeAdapter = new SizeMultipleChoiceAdapter(DiamondFragment.this, detailRows, sizeLabel);
        sizeRecyclerView.setAdapter(sizeAdapter);
        sizeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step, not only when scrolling starts or stops.
                sizeRecyclerView.requestFocus();
            }
        });

        mainColorGroup = (RadioGroup) dialog.findViewById(R.id.radioGroupMainColor);
        colorRadio = (RadioButton) dialog.findViewById(R.id.radioColor);
        fancyRadio = (RadioButton) dialog.findViewById(R.id.radioFancy);
        fancyColorGroup = (RadioGroup) dialog.findViewById(R.id.radioGroupFancyColor);
        fancyColorRadio = (RadioButton) dialog.findViewById(R.id.radioFancyColor);
        fancyIntensityRadio = (RadioButton) dialog.findViewById(R.id.radioFancyIntensity);
        ascendingRadioButton = (RadioButton) dialog.findViewById(R.id.radioFancyOvertone);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        colorRecyclerView = (RecyclerView) dialog.findViewById(R.id.colorRecyclerView);
        colorRecyclerView.setHasFixedSize(true);
        colorRecyclerView.setLayoutManager(layoutManager);
        colorRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).j());
        colorAdapter2 = new MultipleChoiceAdapter(mainActivity, UserDataPreferences.getStoredStringList(mainActivity, "color"), colorLabel2);
        colorRecyclerView.setAdapter(colorAdapter2);



        layoutManager = new GridLayoutManager(getActivity(), 1);
        wishListRecycler = (RecyclerView) dialog.findViewById(R.id.fancyColorRecyclerView);
        wishListRecycler.setHasFixedSize(true);
        wishListRecycler.setLayoutManager(layoutManager);
        wishListRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).j());
        // All four color adapters receive colorLabel2. The preference keys are matched exactly as
        // written, including "FancyIntencity".
        colorAdapter = new ColorChoiceAdapter(mainActivity, UserDataPreferences.getFilterValues(mainActivity, "FancyColor"), colorLabel2, true);
        wishListRecycler.setAdapter(colorAdapter);

        layoutManager = new GridLayoutManager(getActivity(), 1);
        chartRecycler = (RecyclerView) dialog.findViewById(R.id.fancyIntencityRecyclerView);
        chartRecycler.setHasFixedSize(true);
        chartRecycler.setLayoutManager(layoutManager);
        chartRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).j());
        fancyIntensityAdapter = new ColorChoiceAdapter(mainActivity, UserDataPreferences.getFilterValues(mainActivity, "FancyIntencity"), colorLabel2, true);
        chartRecycler.setAdapter(fancyIntensityAdapter);

        layoutManager = new GridLayoutManager(getActivity(), 1);
        fancyOvertoneRecyclerView = (RecyclerView) dialog.findViewById(R.id.fancyOvertoneRecyclerView);
        fancyOvertoneRecyclerView.setHasFixedSize(true);
        fancyOvertoneRecyclerView.setLayoutManager(layoutManager);
        fancyOvertoneRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).j());
        fancyOvertoneAdapter = new ColorChoiceAdapter(mainActivity, UserDataPreferences.getFilterValues(mainActivity, "FancyOvertone"), colorLabel2, true);
        fancyOvertoneRecyclerView.setAdapter(fancyOvertoneAdapter);

        // Any change of the main color choice first empties all four color adapters, so plain and
        // fancy color selections never survive together. Both flags are true only while Fancy is
        // checked.
        mainColorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                colorAdapter2.clearSelection();
                colorAdapter.clearSelection();
                fancyIntensityAdapter.clearSelection();
                fancyOvertoneAdapter.clearSelection();
                mainActivity.currentFragment = 0;
                if (checkedId == R.id.radioColor) {
                    discountApplied=false;
                    fancyFilterActive=false;
                    showRecycler(colorRecyclerView);
                    fancyColorGroup.setVisibility(View.GONE);
                } else {

                    // RadioGroup.clearCheck() reports -1 here. The selections are still cleared,
                    // but the flags, the sub-group's visibility and the shown list stay as they
                    // were.
                    if (checkedId == R.id.radioFancy) {
                        discountApplied=true;
                        fancyFilterActive=true;
                        fancyColorGroup.setVisibility(View.VISIBLE);
                        // The fancy list that appears depends on the sub-group's current button.
                        // If none is checked, no list is shown.
                        if (fancyColorGroup.getCheckedRadioButtonId() == R.id.radioFancyColor) {
                            showRecycler(wishListRecycler);
                        } else if (fancyColorGroup.getCheckedRadioButtonId() == R.id.radioFancyIntensity) {
                            showRecycler(chartRecycler);
                        } else if (fancyColorGroup.getCheckedRadioButtonId() == R.id.radioFancyOvertone) {
                            showRecycler(fancyOvertoneRecyclerView);
                        }
                    }

                }
            }

        });
        // Unlike the main group, switching between fancy color, intensity and overtone keeps the
        // selections already made in each list.
        fancyColorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioFancyColor) {
                    showRecycler(wishListRecycler);
                } else if (checkedId == R.id.radioFancyIntensity) {
                    showRecycler(chartRecycler);
                } else if (checkedId == R.id.radioFancyOvertone) {
                    showRecycler(fancyOvertoneRecyclerView);
                }
            }
        });

        layoutManager = new GridLayoutManager(getActivity(), 3);
        clarityRecyclerView = dialog.findViewById(R.id.clarityRecyclerView);
        clarityRecyclerView.setHasFixedSize(true);
        clarityRecyclerView.setLayoutManager(layoutManager);
        clarityRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).j());
        clarityAdapter = new MultipleChoiceAdapter(mainActivity, UserDataPreferences.getStoredStringList(mainActivity, "clarity"), clarityLabel2);
        clarityRecyclerView.setAdapter(clarityAdapter);

        layoutManager = new GridLayoutManager(getActivity(), 3);
        labRecyclerView = dialog.findViewById(R.id.labRecyclerView);
        labRecyclerView.setHasFixedSize(true);
        labRecyclerView.setLayoutManager(layoutManager);
        labRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).j());
        labAdapter = new ShapeChoiceAdapter(mainActivity, UserDataPreferences.getStoredStringList(mainActivity, "lab"), labLabel2);
        labRecyclerView.setAdapter(labAdapter);

        setupCheckBoxes();


        layoutManager = new GridLayoutManager(getActivity(), 3);
        fluoRecyclerView = dialog.findViewById(R.id.fluoRecyclerView);
        fluoRecyclerView.setHasFixedSize(true);
        fluoRecyclerView.setLayoutManager(layoutManager);
        fluoRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).j());
        ArrayList<String> fluoOptions = new ArrayList<>();
        // Fixed fluorescence grades, shown in this order. They go to cutAdapter.
        fluoOptions.add("NONE"); fluoOptions.add("FAINT"); fluoOptions.add("VSL");fluoOptions.add("SLIGHT");fluoOptions.add("MEDIUM");fluoOptions.add("STRONG");fluoOptions.add("VERY STRONG");
        cutAdapter = new MultipleChoiceAdapter(mainActivity, fluoOptions, fluoLabel);
        fluoRecyclerView.setAdapter(cutAdapter);

        initViews();

        // btnClear must be assigned by this point, or this call throws NullPointerException.
        btnClear.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(mainActivity);
        savedRecyclerView = (RecyclerView) dialog.findViewById(R.id.savedRecyclerView);
        savedRecyclerView.setHasFixedSize(true);
        savedRecyclerView.setLayoutManager(layoutManager);
        savedRecyclerView.setNestedScrollingEnabled(true);
        savedRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).j());
        // Saved searches start empty; nothing here loads them.
        savedSearches = new ArrayList<>();
        savedSearchAdapter = new SavedSearchAdapter(mainActivity, savedLabel, savedSearches);
        savedRecyclerView.setAdapter(savedSearchAdapter);

        // The size list is set up a second time, this time with the raw "from"/"to" values
        layoutManager = new LinearLayoutManager(mainActivity);
        layoutManager = new LinearLayoutManager(mainActivity);
        // findViewById returns the same view as in the first pass. This replaces its adapter and
        // layout manager, while the earlier decoration and scroll listener stay attached next to
        // the new ones.
        sizeRecyclerView = (RecyclerView) dialog.findViewById(R.id.sizeRecyclerView);
        sizeRecyclerView.setHasFixedSize(true);
        sizeRecyclerView.setLayoutManager(layoutManager);
        sizeRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).j());


        // fromSizes and items are not cleared before this loop. They keep the formatted values
        // from the first pass and gain the raw strings after them. With 3 rows, each list ends
        // with 6 entries: indices 0–2 formatted, 3–5 raw.
        detailRows=UserDataPreferences.getSizeFilters(mainActivity);
        for (int i=0;i<detailRows.size();i++){
            fromSizes.add(detailRows.get(i).get("from"));
            items.add(detailRows.get(i).get("to"));
        }

        sizeAdapter=new SizeMultipleChoiceAdapter(DiamondFragment.this,detailRows,sizeLabel);
        sizeRecyclerView.setAdapter(sizeAdapter);
        sizeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                sizeRecyclerView.requestFocus();
            }
        });
    }
}
