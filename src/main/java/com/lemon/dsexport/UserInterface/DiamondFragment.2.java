package com.lemon.dsexport.UserInterface;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lemon.dsexport.Adapter.ColorChoiceAdapter;
import com.lemon.dsexport.Adapter.LocationChoiceAdapter;
import com.lemon.dsexport.Adapter.MultipleChoiceAdapter;
import com.lemon.dsexport.Adapter.ShapeChoiceAdapter;
import com.lemon.dsexport.Adapter.SizeMultipleChoiceAdapter;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.Model.get_savedList;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.FloatLabel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Screen for entering diamond search filters. It turns every control into one JSON request and a
 * readable summary line.
 */
public class DiamondFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener, TextWatcher {
    View rootView;

    private MainActivity mainActivity;
    private LinearLayout containerLayout;

    /**
     * Pages are counted from 1. runSearch resets this before each new search.
     */
    private int pageNumber = 1;
    private TextView filterDataText;// Summary of all filter choices shown on screen
    private String filterSummary = "All Diamonds";

    private int resultCount;
    private int activeFilterType = 0;

    private RecyclerView wishListRecycler;

    private boolean fancyFilterActive = false;

    ArrayList<get_savedList> savedSearches;

    //---------shape---------
    private ShapeChoiceAdapter shapeAdapter;
    private String shapeText;
    private ArrayList<String> selectedShapes = new ArrayList<>();

    //------Location-----------
    private LocationChoiceAdapter locationAdapter;
    private String locationText;
    /**
     * -1 means no location is selected.
     */
    private int selectedLocationIndex = -1;

    //--------size--------------
    public ArrayList<String> fromSizes = new ArrayList<>();
    public ArrayList<String> items = new ArrayList<>();
    private SizeMultipleChoiceAdapter sizeAdapter;
    private String sizeGroupText;
    private ArrayList<String> selectedSizes = new ArrayList<>();
    EditText caratFromEdit;
    EditText caratToEdit;
    private String caratFromText;
    private String caratToText;

    //-Color adapter-----//

    private MultipleChoiceAdapter colorNameAdapter;
    private ColorChoiceAdapter colorAdapter;
    private ArrayList<String> colorValues = new ArrayList<String>();
    private String colorText;

    private ArrayList<String>fancyColorValues=new ArrayList<String>();
    private String fancyColorText;
    private boolean discountApplied = false;
    private ColorChoiceAdapter fancyIntensityAdapter;
    private ArrayList<String> fancyIntensities=new ArrayList<String>();
    private String fancyIntensityText;

    private ArrayList<String> fancyOvertoneValues=new ArrayList<String>();
    private ColorChoiceAdapter fancyOvertoneAdapter;
    private String fancyOvertoneText;

    //----Clarity------//

    private ArrayList<String> clarities=new ArrayList<String>();
    private MultipleChoiceAdapter clarityAdapter;
    private String clarityText;
    private RadioGroup mainColorGroup;


    //----------Girdle condition------
    private Button girdleConditionButton;
    private ArrayList<String> girdleConditionSelections;
    private ArrayList<String> girdleConditionValues = new ArrayList<>();

    //-----------Lab------
    private String labText;
    private ShapeChoiceAdapter labAdapter;
    private ArrayList<String> labValues=new ArrayList<String>();

    //-----------Cut------
    private ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    private String cutText;
    private ArrayList<String>cutValues=new ArrayList<String>();
    //-----------Polish------
    private String  polishText;
    private ArrayList<String> polishValues=new ArrayList<String>();

    //-----------Symmetry------
    private String symmetryText;
    private ArrayList<String> selectedOptionsC=new ArrayList<String>();
    //-----------Fluorescence------

    private String fluorescenceText;
    private MultipleChoiceAdapter fluorescenceAdapter;
    private ArrayList<String> fluorescenceValues = new ArrayList<String>();

    //------------
    private ArrayList<FloatLabel> labelList = new ArrayList<>();
    private ArrayList<String> fieldValues = new ArrayList<>();
    private FloatLabel fromPriceField;
    private String priceFromText;
    private FloatLabel priceToLabel;
    private String priceToText;
    private FloatLabel backFromLabel;
    private String backFromText;
    private FloatLabel backToLabel;
    private String backToText;
    private FloatLabel fromTableField;
    private String tableFromText;
    private FloatLabel tablePercentToLabel;
    private String tableToText;
    private FloatLabel depthPercentFromLabel;
    private String depthPercentFromText;
    private FloatLabel depthPercentToLabel;
    private String depthPercentToText;
    private FloatLabel fromLengthField;
    private String lengthFromText;
    private FloatLabel lengthToLabel;
    private String lengthToText;
    private FloatLabel fromWidthField;
    private String widthFromText;
    private FloatLabel toWidthField;
    private String widthToText;
    private FloatLabel depthFromLabel;
    private String depthFromText;
    private FloatLabel depthToLabel;
    private String depthToText;


    private  FloatLabel fromRatioField;
    private String ratioFromText;
    private FloatLabel ratioToLabel;
    private String ratioToText;
    private  FloatLabel fromPavAngleField;
    private  String pavilionAngleFromText;
    private  FloatLabel pavilionAngleToLabel;
    private  String pavilionAngleToText;
    private FloatLabel fromPavDepthField;
    private String pavilionDepthToText;
    private  FloatLabel pavilionDepthToLabel ;
    private  FloatLabel fromGirdlePercentageField;
    private String girdlePercentFromText;
    private  FloatLabel girdlePercentToLabel;
    private String girdlePercentToText;
    private  FloatLabel crownAngleFromLabel;
    private String crownAngleFromText;
    private  FloatLabel crownAngleToLabel;
    private String crownAngleToText;
    private FloatLabel crownHeightFromLabel;
    private String crownHeightFromText;
    private FloatLabel crownHeightToLabel;
    private String crownHeightToText;
    private Button culetButton;
    private  String culetConditionText;
    // check boxes
    private CheckBox inShowBox;
    private boolean inShow;
    private CheckBox noBgmBox;
    private boolean noBgm;
    private CheckBox heartAndArrowCheckBox;
    private boolean heartAndArrow;
    private boolean cartChecked;
    private CheckBox cartCheck;
    // check box end

    //jsonStringer
    private JSONStringer jsonWriter;
    private boolean isLoading;

    private Dialog dialog;

    private boolean hasResults;

    // tinge and milky with item

    private  Button milkyButton;
    private ArrayList<String> milkies=new ArrayList<>();
    private String fourthSelectedText;
    //-----tinge
    private  Button girdleThickFromButton;
    private  Button girdleThickToButton;
    private  Button tingeButton;
    private  String girdleThickFrom;
    private String girdleThickTo;
    private String fifthSelectedText;
    private String milkyText;

    private boolean descendingSort;
    private String fromDateButtonText;
    private String toDateButtonText;

    private Button fromDateButton;
    private Button toDateButton;
    private ArrayList<String> savedLabSelections;
    private Calendar demandFromCalendar;
    private Calendar demandToCalendar;
    private Calendar fromDateCalendar;
    private Calendar toDateCalendar;
    private Calendar firstDateSource;
    private Calendar secondDateSource;

    private Date fromDate;
    private Date toDate;

    private Date firstDateValue;
    private Date secondDateValue;

    /**
     * Builds the search request from the current state of every filter control. It also rebuilds
     * filterSummary and the selection lists the fragment keeps. These fields are overwritten on
     * every call, so they always reflect the most recent build. Returns null if the JSON cannot be
     * written.
     */
    private JSONStringer buildSearchQuery(boolean isFetchAllMatches) {
        try {
            // Reset the filter summary and read the filters again
            filterSummary = "All Diamonds";
            // On each build, resultCount is reset to the active filter type.
            resultCount = new Integer(activeFilterType);

            JSONStringer jsonWriterLocal = new JSONStringer();
            jsonWriterLocal.object();

            // ---- Shape ----
            selectedShapes.clear();
            shapeText = "";
            ArrayList<String> shapeValues = shapeAdapter.getSelectedShapes();
            for (int counter = 0; counter < shapeValues.size(); counter++) {
                if (counter == 0) {
                    shapeText = "";
                }
                selectedShapes.add(shapeValues.get(counter));
                // The key is written only on the last pass, once the whole comma list is built. As
                // a result, an empty selection leaves "strShape" out of the JSON entirely instead
                // of sending an empty string. The colour, clarity, lab and fluorescence loops
                // below follow the same rule.
                if (counter == shapeValues.size() - 1) {
                    shapeText += (String) shapeValues.get(counter);
                    jsonWriterLocal.key("strShape").value(shapeText);
                } else {
                    shapeText += (String) shapeValues.get(counter) + ",";
                }
            }
            appendFilterSummary(shapeText, "Shape:");

            // ---- Location ----
            ArrayList<String> locationValues = UserDataPreferences.getLocationOptions(mainActivity);
            selectedLocationIndex = -1;
            locationText = "";
            int selectedLocationIdx = locationAdapter.getSelectedIndex();
            if (selectedLocationIdx != -1) {
                selectedLocationIndex = selectedLocationIdx;
                locationText = (String) locationValues.get(selectedLocationIdx);
                jsonWriterLocal.key("strCountry").value(locationText);
            }
            appendFilterSummary(locationText, "Location:");

            // ---- Size Group ----
            selectedSizes.clear();
            sizeGroupText = "";
            ArrayList<String> sizeValues = sizeAdapter.getSelectedPositions();
            String sizeValuesSize = sizeValues.size() + "";

            for (int counter = 0; counter < sizeValues.size(); counter++) {
                if (counter == 0) {
                    sizeGroupText = "";
                }
                selectedSizes.add(sizeValues.get(counter));
                // Each selected position is a numeric string used as an index into both fromSizes
                // and items, so both lists must be at least one longer than the highest position.
                // For example, positions "0" and "2" give
                // "fromSizes[0]-items[0],fromSizes[2]-items[2]". A non-numeric position throws
                // NumberFormatException, which the JSONException catch below does not handle.
                if (counter == sizeValues.size() - 1) {
                    sizeGroupText += fromSizes.get(Integer.parseInt((String) sizeValues.get(counter)))
                            + "-" + items.get(Integer.parseInt((String) sizeValues.get(counter)));
                    jsonWriterLocal.key("SizeGroup").value(sizeGroupText);
                } else {
                    sizeGroupText += fromSizes.get(Integer.parseInt((String) sizeValues.get(counter)))
                            + "-" + items.get(Integer.parseInt((String) sizeValues.get(counter))) + ",";
                }
            }

            caratFromText = caratFromEdit.getText().toString();
            if (!caratFromText.equals("")) {
                jsonWriterLocal.key("CARAT_FROM").value(caratFromText);
                appendFilterSummary(caratFromText, "Size From:");
            }

            caratToText = caratToEdit.getText().toString();
            if (!caratToText.equals("")) {
                jsonWriterLocal.key("CARAT_TO").value(caratToText);
                appendFilterSummary(caratToText, "Size To:");
            }

            int selectedColorType = mainColorGroup.getCheckedRadioButtonId();
            // The fancy colour radio choice only sets the sort direction. It adds nothing to the
            // request.
            if (selectedColorType == R.id.radioFancy) {
                descendingSort = true;
            } else {
                descendingSort = false;
            }

            // ---- Color ----
            colorValues.clear();
            colorText = "";
            ArrayList<String> colorSelections = colorNameAdapter.getSelectedItems();
            for (int counter = 0; counter < colorSelections.size(); counter++) {
                if (counter == 0) {
                    colorText = "";
                }
                colorValues.add(colorSelections.get(counter));
                if (counter == colorSelections.size() - 1) {
                    String selected = (String) colorSelections.get(counter);
                    // "N - Z" is sent as the open range "N-"
                    if (selected.equals("N - Z")) {
                        colorText += "N-";
                    } else {
                        colorText += selected;
                    }
                    jsonWriterLocal.key("strColor").value(colorText);
                } else {
                    if (((String) colorSelections.get(counter)).equals("N - Z")) {
                        colorText += "N-,";
                    } else {
                        colorText += colorSelections.get(counter) + ",";
                    }
                }
            }
            appendFilterSummary(colorText, "Color:");

            // ---- Fancy Color ----
            fancyColorValues.clear();
            fancyColorText = "";
            ArrayList<String> fancySelections = colorAdapter.getSelectedItems();
            for (int counter = 0; counter < fancySelections.size(); counter++) {
                if (counter == 0) {
                    fancyColorText = "";
                }
                fancyColorValues.add(fancySelections.get(counter));
                if (counter == fancySelections.size() - 1) {
                    String selected = (String) fancySelections.get(counter);
                    fancyColorText += selected;
                    jsonWriterLocal.key("strFancyColor").value(fancyColorText);
                } else {
                    fancyColorText += fancySelections.get(counter) + ",";
                }
            }
            appendFilterSummary(fancyColorText, "Fancy Color:");

            // ---- Fancy Intensity ----
            fancyIntensities.clear();
            fancyIntensityText = "";
            ArrayList<String> intensitySelections = fancyIntensityAdapter.getSelectedItems();
            for (int counter = 0; counter < intensitySelections.size(); counter++) {
                if (counter == 0) {
                    fancyIntensityText = "";
                }
                fancyIntensities.add(intensitySelections.get(counter));
                if (counter == intensitySelections.size() - 1) {
                    String selected = (String) intensitySelections.get(counter);
                    fancyIntensityText += selected;
                    jsonWriterLocal.key("strFancyColorIntensity").value(fancyIntensityText);
                } else {
                    fancyIntensityText += intensitySelections.get(counter) + ",";
                }
            }
            appendFilterSummary(fancyIntensityText, "Fancy Intensity:");

            // ---- Fancy Overtone ----
            fancyOvertoneValues.clear();
            fancyOvertoneText = "";
            ArrayList<String> overtoneSelections = fancyOvertoneAdapter.getSelectedItems();
            for (int counter = 0; counter < overtoneSelections.size(); counter++) {
                if (counter == 0) {
                    fancyOvertoneText = "";
                }
                fancyOvertoneValues.add(overtoneSelections.get(counter));
                if (counter == overtoneSelections.size() - 1) {
                    String selected = (String) overtoneSelections.get(counter);
                    fancyOvertoneText += selected;
                    jsonWriterLocal.key("strFancyColorOvertone").value(fancyOvertoneText);
                } else {
                    fancyOvertoneText += overtoneSelections.get(counter) + ",";
                }
            }
            appendFilterSummary(fancyOvertoneText, "Fancy Overtone:");

            // ---- Clarity ----
            clarities.clear();
            clarityText = "";
            ArrayList<String> claritySelections = clarityAdapter.getSelectedItems();
            for (int counter = 0; counter < claritySelections.size(); counter++) {
                if (counter == 0) {
                    clarityText = "";
                }
                clarities.add(claritySelections.get(counter));
                if (counter == claritySelections.size() - 1) {
                    String selected = (String) claritySelections.get(counter);
                    clarityText += selected;
                    jsonWriterLocal.key("strClarity").value(clarityText);
                } else {
                    clarityText += claritySelections.get(counter) + ",";
                }
            }
            appendFilterSummary(clarityText, "Clarity:");

            // ---- Lab ----
            labValues.clear();
            labText = "";
            ArrayList<String> labSelections = labAdapter.getSelectedShapes();
            for (int counter = 0; counter < labSelections.size(); counter++) {
                if (counter == 0) {
                    labText = "";
                }
                labValues.add(labSelections.get(counter));
                if (counter == labSelections.size() - 1) {
                    String selected = (String) labSelections.get(counter);
                    labText += selected;
                    jsonWriterLocal.key("strLab").value(labText);
                } else {
                    labText += labSelections.get(counter) + ",";
                }
            }
            appendFilterSummary(labText, "Lab:");

            // ---- Cut ----
            cutText = "";
            cutValues.clear();
            // checkBoxes is read as three fixed blocks of four: indices 1 to 4 are cut, 5 to 8
            // polish and 9 to 12 symmetry. Index 0 is not read here. The list must hold at least
            // 13 boxes, and reordering them changes which key a box is sent under.
            for (int counter = 1; counter < 5; counter++) {
                if (checkBoxes.get(counter).isChecked()) {
                    cutValues.add(checkBoxes.get(counter).getText().toString());
                    // Spaces are stripped for the request, so "Very Good" goes out as "VeryGood".
                    // The unstripped label is kept in cutValues. Every checked box adds a trailing
                    // comma, which the block below removes.
                    cutText += checkBoxes.get(counter).getText().toString().replace(" ", "") + ",";
                }
            }
            if (!cutText.equals("")) {
                // This drops the last trailing comma. For example, "Ideal,Excellent," becomes
                // "Ideal,Excellent". The check above skips this when nothing is checked, because
                // substring(0, -1) would throw on an empty string.
                cutText = cutText.substring(0, cutText.length() - 1);
                jsonWriterLocal.key("strCut").value(cutText);
            }
            appendFilterSummary(cutText, "Cut:");

            // ---- Polish ----
            polishText = "";
            polishValues.clear();
            for (int counter = 5; counter < 9; counter++) {
                if (checkBoxes.get(counter).isChecked()) {
                    polishValues.add(checkBoxes.get(counter).getText().toString());
                    polishText += checkBoxes.get(counter).getText().toString().replace(" ", "") + ",";
                }
            }
            if (!polishText.equals("")) {
                polishText = polishText.substring(0, polishText.length() - 1);
                jsonWriterLocal.key("strPolish").value(polishText);
            }
            appendFilterSummary(polishText, "Polish:");

            // ---- Symmetry ----
            symmetryText = "";
            selectedOptionsC.clear();
            for (int counter = 9; counter < 13; counter++) {
                if (checkBoxes.get(counter).isChecked()) {
                    selectedOptionsC.add(checkBoxes.get(counter).getText().toString());
                    symmetryText += checkBoxes.get(counter).getText().toString().replace(" ", "") + ",";
                }
            }
            if (!symmetryText.equals("")) {
                symmetryText = symmetryText.substring(0, symmetryText.length() - 1);
                jsonWriterLocal.key("strSymmetry").value(symmetryText);
            }
            appendFilterSummary(symmetryText, "Symmetry:");

            // ---- Fluorescence ----
            fluorescenceValues.clear();
            fluorescenceText = "";
            ArrayList<String> fluorescenceSelections = fluorescenceAdapter.getSelectedItems();
            for (int counter = 0; counter < fluorescenceSelections.size(); counter++) {
                if (counter == 0) {
                    fluorescenceText = "";
                }
                fluorescenceValues.add(fluorescenceSelections.get(counter));
                if (counter == fluorescenceSelections.size() - 1) {
                    String selected = (String) fluorescenceSelections.get(counter);
                    fluorescenceText += selected;
                    jsonWriterLocal.key("strFluorescence").value(fluorescenceText);
                } else {
                    fluorescenceText += fluorescenceSelections.get(counter) + ",";
                }
            }
            appendFilterSummary(fluorescenceText, "Fluorescence:");

            // ---- Custom fields ----
            fieldValues.clear();
            for (int j = 0; j < labelList.size(); j++) {
                FloatLabel customLabel = labelList.get(j);
                fieldValues.add(customLabel.getEditText().getText().toString());
            }

            priceFromText = fromPriceField.getEditText().getText().toString();
            if (!priceFromText.equals("")) {
                jsonWriterLocal.key("PRICE_FROM").value(priceFromText);
                appendFilterSummary(priceFromText, "Price From($):");
            }

            priceToText = priceToLabel.getEditText().getText().toString();
            if (!priceToText.equals("")) {
                jsonWriterLocal.key("PRICE_TO").value(priceToText);
                appendFilterSummary(priceToText, "Price To($):");
            }

            backFromText = backFromLabel.getEditText().getText().toString();
            if (!backFromText.equals("")) {
                jsonWriterLocal.key("BACK_FROM").value(backFromText);
                appendFilterSummary(backFromText, "Back From(%):");
            }

            backToText = backToLabel.getEditText().getText().toString();
            if (!backToText.equals("")) {
                jsonWriterLocal.key("BACK_TO").value(backToText);
                appendFilterSummary(backToText, "Back To(%):");
            }

            tableFromText = fromTableField.getEditText().getText().toString();
            if (!tableFromText.equals("")) {
                jsonWriterLocal.key("TABLEPER_FROM").value(tableFromText);
                appendFilterSummary(tableFromText, "Table From(%):");
            }

            tableToText = tablePercentToLabel.getEditText().getText().toString();
            if (!tableToText.equals("")) {
                jsonWriterLocal.key("TABLEPER_TO").value(tableToText);
                appendFilterSummary(tableToText, "Table To(%):");
            }

            depthPercentFromText = depthPercentFromLabel.getEditText().getText().toString();
            if (!depthPercentFromText.equals("")) {
                jsonWriterLocal.key("DEPTHPER_FROM").value(depthPercentFromText);
                appendFilterSummary(depthPercentFromText, "Depth From(%):");
            }

            depthPercentToText = depthPercentToLabel.getEditText().getText().toString();
            if (!depthPercentToText.equals("")) {
                jsonWriterLocal.key("DEPTHPER_TO").value(depthPercentToText);
                appendFilterSummary(depthPercentToText, "Depth To(%):");
            }

            lengthFromText = fromLengthField.getEditText().getText().toString();
            if (!lengthFromText.equals("")) {
                jsonWriterLocal.key("LENGTH_FROM").value(lengthFromText);
                appendFilterSummary(lengthFromText, "Length From(mm):");
            }

            lengthToText = lengthToLabel.getEditText().getText().toString();
            if (!lengthToText.equals("")) {
                jsonWriterLocal.key("LENGTH_TO").value(lengthToText);
                appendFilterSummary(lengthToText, "Length To(mm):");
            }

            widthFromText = fromWidthField.getEditText().getText().toString();
            if (!widthFromText.equals("")) {
                jsonWriterLocal.key("WIDTH_FROM").value(widthFromText);
                appendFilterSummary(widthFromText, "Width From(mm):");
            }

            widthToText = toWidthField.getEditText().getText().toString();
            if (!widthToText.equals("")) {
                jsonWriterLocal.key("WIDTH_TO").value(widthToText);
                appendFilterSummary(widthToText, "Width To(mm):");
            }

            depthFromText = depthFromLabel.getEditText().getText().toString();
            if (!depthFromText.equals("")) {
                jsonWriterLocal.key("DEPTH_FROM").value(depthFromText);
                appendFilterSummary(depthFromText, "Depth From(mm):");
            }

            depthToText = depthToLabel.getEditText().getText().toString();
            if (!depthToText.equals("")) {
                jsonWriterLocal.key("DEPTH_TO").value(depthToText);
                appendFilterSummary(depthToText, "Depth To(mm):");
            }

            girdleThickFrom = girdleThickFromButton.getText().toString();
            // "- Select -" is the placeholder text that marks a button with nothing chosen. Any
            // other button text is sent as the value.
            if (!girdleThickFrom.equals("- Select -")) {
                // The button shows a display label, and the request carries the value that
                // UserDataPreferences maps it to. If no mapping exists, both the key and the
                // summary entry are skipped, so the filter is silently left out.
                String tempValue = UserDataPreferences.getOrderByParameterValue(mainActivity, "GirdleThick", girdleThickFrom);
                if (tempValue != null) {
                    jsonWriterLocal.key("strGIRDLE_THICK_FROM").value(tempValue);
                    appendFilterSummary(girdleThickFrom, "Girdle Thick From:");
                }
            }

            girdleThickTo = girdleThickToButton.getText().toString();
            if (!girdleThickTo.equals("- Select -")) {
                String tempValue = UserDataPreferences.getOrderByParameterValue(mainActivity, "GirdleThick", girdleThickTo);
                if (tempValue != null) {
                    jsonWriterLocal.key("strGIRDLE_THICK_TO").value(tempValue);
                    appendFilterSummary(girdleThickTo, "Girdle Thick To:");
                }
            }

            ratioFromText = fromRatioField.getEditText().getText().toString();
            if (!ratioFromText.equals("")) {
                jsonWriterLocal.key("RATIO_FROM").value(ratioFromText);
                appendFilterSummary(ratioFromText, "Ratio From:");
            }

            ratioToText = ratioToLabel.getEditText().getText().toString();
            if (!ratioToText.equals("")) {
                jsonWriterLocal.key("RATIO_TO").value(ratioToText);
                appendFilterSummary(ratioToText, "Ratio To:");
            }

            culetConditionText = culetButton.getText().toString();
            if (!culetConditionText.equals("- Select -")) {
                jsonWriterLocal.key("strCULET_CONDITION_TO").value(culetConditionText);
                appendFilterSummary(culetConditionText, "Culet Condition:");
            }

            crownAngleFromText = crownAngleFromLabel.getEditText().getText().toString();
            if (!crownAngleFromText.equals("")) {
                jsonWriterLocal.key("CROWN_ANGLE_FROM").value(crownAngleFromText);
                appendFilterSummary(crownAngleFromText, "CR angle From:");
            }

            crownAngleToText = crownAngleToLabel.getEditText().getText().toString();
            if (!crownAngleToText.equals("")) {
                jsonWriterLocal.key("CROWN_ANGLE_TO").value(crownAngleToText);
                appendFilterSummary(crownAngleToText, "CR angle To:");
            }

            crownHeightFromText = crownHeightFromLabel.getEditText().getText().toString();
            if (!crownHeightFromText.equals("")) {
                jsonWriterLocal.key("CROWN_HEIGHT_FROM").value(crownHeightFromText);
                appendFilterSummary(crownHeightFromText, ":");
            }

            crownHeightToText = crownHeightToLabel.getEditText().getText().toString();
            if (!crownHeightToText.equals("")) {
                jsonWriterLocal.key("CROWN_HEIGHT_TO").value(crownHeightToText);
                appendFilterSummary(crownHeightToText, ":");
            }

            pavilionAngleFromText = fromPavAngleField.getEditText().getText().toString();
            if (!pavilionAngleFromText.equals("")) {
                jsonWriterLocal.key("PAV_ANGLE_FROM").value(pavilionAngleFromText);
                appendFilterSummary(pavilionAngleFromText, ":");
            }

            pavilionAngleToText = pavilionAngleToLabel.getEditText().getText().toString();
            if (!pavilionAngleToText.equals("")) {
                jsonWriterLocal.key("PAV_ANGLE_TO").value(pavilionAngleToText);
                appendFilterSummary(pavilionAngleToText, ":");
            }

            String pavDepthFromTemp = fromPavDepthField.getEditText().getText().toString();
            if (!fromPavDepthField.getEditText().getText().toString().equals("")) {
                jsonWriterLocal.key("PAV_DEPTH_FROM").value(fromPavDepthField.getEditText().getText().toString());
                appendFilterSummary(fromPavDepthField.getEditText().getText().toString(), ":");
            }

            pavilionDepthToText = pavilionDepthToLabel.getEditText().getText().toString();
            if (!pavilionDepthToText.equals("")) {
                jsonWriterLocal.key("PAV_DEPTH_TO").value(pavilionDepthToText);
                appendFilterSummary(pavilionDepthToText, ":");
            }

            girdlePercentFromText = fromGirdlePercentageField.getEditText().getText().toString();
            if (!girdlePercentFromText.equals("")) {
                jsonWriterLocal.key("GIRDLE_PER_FROM").value(girdlePercentFromText);
                appendFilterSummary(girdlePercentFromText, ":");
            }

            girdlePercentToText = girdlePercentToLabel.getEditText().getText().toString();
            if (!girdlePercentToText.equals("")) {
                jsonWriterLocal.key("GIRDLE_PER_TO").value(girdlePercentToText);
                appendFilterSummary(girdlePercentToText, ":");
            }

            fourthSelectedText = girdleConditionButton.getText().toString();
            if (!fourthSelectedText.equals("- Select -")) {
                jsonWriterLocal.key("strGirdleCondition").value(fourthSelectedText);
                appendFilterSummary(fourthSelectedText, "Girdle Codition:");
            }

            // The girdle condition list is copied rather than shared. A null source leaves the
            // copy empty.
            girdleConditionValues.clear();
            if (girdleConditionSelections != null) {
                girdleConditionValues.addAll(girdleConditionSelections);
            }

            fifthSelectedText = tingeButton.getText().toString();
            if (!fifthSelectedText.equals("- Select -")) {
                jsonWriterLocal.key("strTinge").value(fifthSelectedText);
                appendFilterSummary(fifthSelectedText, "TINGE:");
            }

            milkies.clear();
            // milkies is refilled from savedLabSelections. A null source leaves it empty.
            if (savedLabSelections != null) {
                milkies.addAll(savedLabSelections);
            }
            milkyText = milkyButton.getText().toString();
            if (!milkyText.equals("- Select -")) {
                jsonWriterLocal.key("strMilky").value(milkyText);
                appendFilterSummary(milkyText, "Mikly:");
            }

            fromDateButtonText = fromDateButton.getText().toString();
            if (!fromDateButtonText.equals("- Select -")) {
                // A date label on this button assumes fromDateCalendar and fromDate were both set
                // beforehand. fromDate is dereferenced directly. firstDateSource and
                // firstDateValue are separate copies, so later edits to the picker state do not
                // change them.
                firstDateSource = Calendar.getInstance();
                firstDateSource.setTimeInMillis(fromDateCalendar.getTimeInMillis());
                firstDateValue = new Date();
                firstDateValue.setTime(fromDate.getTime());

                long demandFromCalendarLong = fromDateCalendar.getTimeInMillis();
                // The date goes out as epoch milliseconds wrapped in "/Date(...)/". For example,
                // 123 millis is sent as "/Date(123)/".
                jsonWriterLocal.key("UploadFromDate").value("/Date(" + demandFromCalendarLong + ")/");
                appendFilterSummary(fromDateButtonText, "Upload From Date:");
            }

            toDateButtonText = toDateButton.getText().toString();
            if (!toDateButtonText.equals("- Select -")) {
                secondDateSource = Calendar.getInstance();
                secondDateSource.setTimeInMillis(toDateCalendar.getTimeInMillis());
                secondDateValue = new Date();
                secondDateValue.setTime(toDate.getTime());

                long demandToCalendarLong = toDateCalendar.getTimeInMillis();
                jsonWriterLocal.key("UploadToDate").value("/Date(" + demandToCalendarLong + ")/");
                appendFilterSummary(toDateButtonText, "Upload To Date:");
            }

            cartChecked = cartCheck.isChecked();
            if (cartCheck.isChecked()) {
                jsonWriterLocal.key("IsLatestListing").value(true);
                appendFilterSummary("Latest Listing", "");
            }

            inShow = inShowBox.isChecked();
            if (inShowBox.isChecked()) {
                jsonWriterLocal.key("IsShow").value(true);
                appendFilterSummary("IN SHOW", ":");
            }

            heartAndArrow = heartAndArrowCheckBox.isChecked();
            if (heartAndArrowCheckBox.isChecked()) {
                jsonWriterLocal.key("IsHandA").value(true);
                appendFilterSummary("HEART AND ARROWS", ":");
            }
            // The no-BGM flag is sent but does not appear in the on-screen summary.
            noBgm = noBgmBox.isChecked();
            if (noBgmBox.isChecked()) {
                jsonWriterLocal.key("NOBGM").value(true);
            }

            // Show the filter summary on screen
            filterDataText.setText(filterSummary);

            // Demand dates are added only for a full-match fetch. Both demand calendars must be
            // non-null on that path.
            if (isFetchAllMatches) {
                // Demand date range
                jsonWriterLocal.key("DemandToDate").value("/Date(" + demandToCalendar.getTimeInMillis() + ")/");
                jsonWriterLocal.key("DemandFromDate").value("/Date(" + demandFromCalendar.getTimeInMillis() + ")/");
            }

            // If a key() call was left without its value(), endObject throws JSONException here.
            // The method then returns null, and callers treat null as "no results".
            jsonWriterLocal.endObject();
            return jsonWriterLocal;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the query without demand dates and starts a fresh search from the first page. Any
     * exception is printed and the search is abandoned.
     */
    private void runSearch() {
        try {
            JSONStringer query = buildSearchQuery(false);
            jsonWriter = query;
            String queryText = "==>" + jsonWriter;

            // A null query means building failed, so there are no results. An empty "{}" query
            // still counts as having results, which means a search with no filters fetches
            // everything.
            if (jsonWriter == null) {
                resultCount = new Integer(0);
                hasResults = false;
            } else if (jsonWriter.toString().equals("{}") && discountApplied) {
                resultCount = new Integer(0);
                hasResults = true;
            } else if (jsonWriter.toString().equals("{}")) {
                resultCount = new Integer(0);
                String resultCountText = "==>" + resultCount;
                hasResults = true;
            } else {
                hasResults = true;
            }

            // Reset search pagination and kick off the background search call
            pageNumber = 1;
            new GetSearchResult().execute();

            // The dialog is only hidden, not dismissed, so it can be shown again. dialog must be
            // non-null here, or the catch below swallows the error.
            if (dialog.isShowing())
                dialog.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the query and refreshes the saved-search list in the background. This path has no
     * catch, so a runtime exception from building the query propagates to the caller.
     */
    private void addOrUpdateSavedSearch() {
        jsonWriter = buildSearchQuery(false);

        String queryText = "one" + jsonWriter;
        if (jsonWriter == null) {
            resultCount = new Integer(0);
            hasResults = false;
        } else if (jsonWriter.toString().equals("{}")) {
            resultCount = new Integer(0);

            String resultCountText = "two" + resultCount;
            hasResults = false;
        } else {
            hasResults = true;
        }

        // The old list is cleared before the background task runs. savedSearches must already be
        // non-null when this method is called.
        savedSearches.clear();

        String sizeValuesSize1 = savedSearches.size() + "";
        new getAddtoUpdateSavedSearch().execute();
    }
}
