package com.lemon.dsexport.UserInterface;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lemon.dsexport.Adapter.ColorChoiceAdapter;
import com.lemon.dsexport.Adapter.LocationChoiceAdapter;
import com.lemon.dsexport.Adapter.MultipleChoiceAdapter;
import com.lemon.dsexport.Adapter.SavedSearchAdapter;
import com.lemon.dsexport.Adapter.ShapeChoiceAdapter;
import com.lemon.dsexport.Adapter.SizeMultipleChoiceAdapter;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.FloatLabel;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * This Is Diamond Fragment
 */
public class DiamondFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        DatePickerDialog.OnDateSetListener, TextWatcher {

    private ShapeChoiceAdapter labAdapter;
    private FloatLabel depthPercentToLabel;
    private ColorChoiceAdapter colorAdapter;
    private FloatLabel fromLengthField;
    private ColorChoiceAdapter fancyIntensityAdapter;
    private FloatLabel lengthToLabel;
    private ColorChoiceAdapter fancyOvertoneAdapter;
    private FloatLabel fromWidthField;
    private Calendar fromDateCalendar;
    private MultipleChoiceAdapter colorAdapter2;
    private FloatLabel toWidthField;
    private Calendar toDateCalendar;
    private MultipleChoiceAdapter clarityAdapter;
    private FloatLabel depthFromLabel;
    private Calendar firstDateSource;
    private MultipleChoiceAdapter cutAdapter;
    private FloatLabel depthToLabel;
    private Calendar secondDateSource;
    private SavedSearchAdapter savedSearchAdapter;
    private FloatLabel fromRatioField;
    private SizeMultipleChoiceAdapter sizeAdapter;
    private FloatLabel ratioToLabel;
    private LocationChoiceAdapter locationAdapter;
    private FloatLabel crownAngleFromLabel;
    private Date fromDate;
    private RadioGroup mainColorGroup;
    private FloatLabel crownAngleToLabel;
    private Date toDate;
    private MainActivity mainActivity;
    private RadioGroup fancyColorGroup;
    private FloatLabel crownHeightFromLabel;
    private Date firstDateValue;
    private RadioButton colorRadio;
    private FloatLabel crownHeightToLabel;
    private Date secondDateValue;
    private RadioButton fancyRadio;
    private FloatLabel fromPavAngleField;
    private String firstSelectedText;
    private FloatLabel pavilionAngleToLabel;
    private String girdleThickTo;
    private FloatLabel fromPavDepthField;
    private FloatLabel pavilionDepthToLabel;
    private FloatLabel fromGirdlePercentageField;
    private String culetConditionText;
    private FloatLabel girdlePercentToLabel;
    private ArrayList<String> girdleConditionSelections;
    private CheckBox checkBoxShape;
    private CheckBox cartCheck;
    private ArrayList<String> savedLabSelections;
    private CheckBox inShowBox;
    private CheckBox heartAndArrowCheckBox;
    private CheckBox noBgmBox;
    private CheckBox checkBoxFluo;
    private CheckBox colorCheckBox;
    private String fourthSelectedText;
    private String fifthSelectedText;
    ArrayList<HashMap<String, String>> detailRows;
    private LinearLayout containerLayout;
    private CheckBox clarityCheckBox;
    private int totalRecords;
    private String milkyText;
    View rootView;
    private LinearLayout caratLayout;
    private CheckBox disableFancy;
    private String fromDateButtonText;
    private Dialog dialog;
    private String toDateButtonText;
    private boolean isLoading;
    private LinearLayout bottomLayout;
    private JSONStringer jsonWriter;
    private boolean cartChecked;
    private boolean descendingSort;
    private boolean inShow;
    private boolean heartAndArrow;
    private LinearLayout filterSavedLayout;
    private Button girdleThickFromButton;
    private int resultCount;
    private boolean noBgm;
    private Button girdleThickToButton;
    private boolean hasResults;
    private Button culetButton;
    private Button girdleConditionButton;
    private Button tingeButton;
    private Button milkyButton;
    private Button fromDateButton;
    private TextView stoneCountText;
    private RecyclerView wishListRecycler;
    private Button toDateButton;
    private FloatLabel fromPriceField;
    private FloatLabel priceToLabel;
    private FloatLabel backFromLabel;
    private FloatLabel backToLabel;
    private FloatLabel fromTableField;
    private FloatLabel tablePercentToLabel;
    private ShapeChoiceAdapter shapeAdapter;
    private FloatLabel depthPercentFromLabel;
    /**
     * fromSizes and items are parallel lists of size bucket bounds, lower and upper at the same
     * index. Restoring a saved range rewrites both entries.
     */
    public ArrayList<String> fromSizes = new ArrayList<>();
    public ArrayList<String> items = new ArrayList<>();
    private boolean fancyFilterActive = false;
    private ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    private ArrayList<FloatLabel> labelList = new ArrayList<>();
    private ArrayList<String> selectedShapes = new ArrayList<>();
    /**
     * -1 means no location selected.
     */
    private int selectedLocationIndex = -1;
    private ArrayList<String> colorValues = new ArrayList<>();
    private ArrayList<String> fancyColorValues = new ArrayList<>();
    private ArrayList<String> fancyIntensities = new ArrayList<>();
    private ArrayList<String> fancyOvertoneValues = new ArrayList<>();
    private ArrayList<String> clarities = new ArrayList<>();
    private ArrayList<String> labValues = new ArrayList<>();
    private ArrayList<String> cutValues = new ArrayList<>();
    private ArrayList<String> polishValues = new ArrayList<>();
    private ArrayList<String> selectedOptionsC = new ArrayList<>();
    private ArrayList<String> fluorescenceValues = new ArrayList<>();
    private ArrayList<String> girdleConditionValues = new ArrayList<>();
    private ArrayList<String> milkies = new ArrayList<>();
    /**
     * Holds the last restored search JSON. It stays empty until a restore runs.
     */
    private String searchDataJson = "";

    private void executeSearch() {

        this.jsonWriter = this.buildSearchQuery(true);

        Log.d("AppData", "one" + this.jsonWriter);

        // A null query and an empty "{}" object both count as no filters. The wish-list task still
        // runs in all three cases.
        if (this.jsonWriter == null) {
            this.resultCount = 0;
            this.hasResults = false;
        } else if (this.jsonWriter.toString().equals("{}")) {
            this.resultCount = 0;
            Log.d("AppData", "two" + this.resultCount);
            this.hasResults = false;
        } else {
            this.hasResults = true;
        }
        AddToWishList wishListTask = new AddToWishList(mainActivity);
        wishListTask.execute();

    }

    /**
     * Requires initViews to have run, since every button and check box is dereferenced. Clearing
     * each field's text fires this fragment's TextWatcher once per field.
     */
    private void resetFilters() {
        for (int index = 0; index < this.labelList.size(); ++index) {
            this.labelList.get(index).getEditText().setText("");
        }

        // "- Select -" is the placeholder shown when nothing is chosen.
        this.girdleThickFromButton.setText("- Select -");
        this.girdleThickToButton.setText("- Select -");
        this.culetButton.setText("- Select -");
        this.girdleConditionButton.setText("- Select -");
        this.tingeButton.setText("- Select -");
        this.fromDateButton.setText("- Select -");
        this.toDateButton.setText("- Select -");
        this.milkyButton.setText("- Select -");
        this.cartCheck.setChecked(false);
        this.inShowBox.setChecked(false);
        this.heartAndArrowCheckBox.setChecked(false);
        this.noBgmBox.setChecked(false);
        // A null here means no choice, not an empty list.
        this.girdleConditionSelections = null;
        this.savedLabSelections = null;
        this.fromDate = null;
        this.toDate = null;

        this.fromDateCalendar = null;
        this.toDateCalendar = null;
    }


    /**
     * Only boxes that are currently checked are changed.
     */
    private void uncheckAllCheckBoxes() {
        for (int checkBoxIndex = 0; checkBoxIndex < this.checkBoxes.size(); ++checkBoxIndex) {
            if (this.checkBoxes.get(checkBoxIndex).isChecked()) {
                this.checkBoxes.get(checkBoxIndex).setChecked(false);
            }
        }
    }

    /**
     * Same clearing as clearSearchData, plus this switches the colour mode back to the plain
     * colour radio and turns off the fancy filter. The radio is set after the adapters are
     * cleared.
     */
    private void resetToDefaults() {
        // The fancy selection count is zeroed before the adapters are cleared.
        mainActivity.currentFragment = 0;
        this.shapeAdapter.clearSelection();
        this.sizeAdapter.clearSelection();
        this.colorAdapter2.clearSelection();
        this.colorAdapter.clearSelection();
        this.fancyIntensityAdapter.clearSelection();
        this.fancyOvertoneAdapter.clearSelection();
        this.clarityAdapter.clearSelection();
        this.labAdapter.clearSelection();
        this.locationAdapter.clearSelection();
        this.uncheckAllCheckBoxes();
        this.cutAdapter.clearSelection();
        this.savedSearchAdapter.clearSelection();
        this.resetFilters();
        this.updateFilterCount();
        this.colorRadio.setChecked(true);
        this.fancyFilterActive = false;
    }

    /**
     * Clears every selection and field but leaves the colour radio and fancyFilterActive as they
     * are.
     */
    private void clearSearchData() {
        mainActivity.currentFragment = 0;
        this.shapeAdapter.clearSelection();
        this.sizeAdapter.clearSelection();
        this.colorAdapter2.clearSelection();
        this.colorAdapter.clearSelection();
        this.fancyIntensityAdapter.clearSelection();
        this.fancyOvertoneAdapter.clearSelection();
        this.clarityAdapter.clearSelection();
        this.labAdapter.clearSelection();
        this.locationAdapter.clearSelection();
        this.savedSearchAdapter.clearSelection();
        this.uncheckAllCheckBoxes();
        this.cutAdapter.clearSelection();
        this.resetFilters();
        this.updateFilterCount();
    }

    private void restoreFromBundle(Bundle savedInstanceState) {
        try {
            // The popup is built first when no dialog exists yet, so the restore steps below run
            // with it in place.
            if (this.dialog == null) {
                this.showFilterPopup();
            }
            // A null bundle, a missing key or unparsable text throws and lands in the outer catch.
            // Any field restored before the failure keeps its value.
            this.searchDataJson = savedInstanceState.getString("wishListSearchData");
            this.mainActivity.setActionBarTitle("Diamonds");
            // This is set before any parsing, so it stays true even when the restore fails part
            // way.
            this.hasResults = true;
            JSONObject jsonObject = new JSONObject(this.searchDataJson);
            // Restored selections are appended to lists this method never clears. Restoring twice
            // into the same instance duplicates entries.
            if (!AppConstant.getStringValue(jsonObject, "Shape").equals("")) {
                this.selectedShapes.addAll(AppConstant.splitValues(AppConstant.getStringValue(jsonObject, "Shape"), ","));
            }

            if (!AppConstant.getStringValue(jsonObject, "Country").isEmpty()) {
                // This is -1 when the saved country is not among the current location options, the
                // same value used for no selection.
                this.selectedLocationIndex = UserDataPreferences.getLocationOptions(this.mainActivity).indexOf(AppConstant.getStringValue(jsonObject, "Country"));
            }

            if (!AppConstant.getStringValue(jsonObject, "size").equals("")) {
                ArrayList<String> sizeValues = AppConstant.splitValues(AppConstant.getStringValue(jsonObject, "size"), ",");
                this.sizeAdapter.selectedPositions.clear();

                for (int sizeIndex = 0; sizeIndex < sizeValues.size(); ++sizeIndex) {
                    // A part without "-" leaves sizeRange with one element, so sizeRange[1]
                    // throws. A non-numeric part also throws. Both are caught below for this range
                    // only.
                    String[] sizeRange = sizeValues.get(sizeIndex).split("-");

                    // a malformed size range only skips that range
                    try {
                        for (int rangeIndex = 0; rangeIndex < this.fromSizes.size(); ++rangeIndex) {
                            Double fromValue = Double.valueOf(this.fromSizes.get(rangeIndex));
                            // fromSizes and items are parallel lists, so items must be at least as
                            // long as fromSizes.
                            Double toValue = Double.valueOf(this.items.get(rangeIndex));
                            Double selectedFrom = Double.valueOf(sizeRange[0]);
                            Double selectedTo = Double.valueOf(sizeRange[1]);
                            // A saved range is matched to the first bucket that fully contains it
                            // and has from strictly below to. That bucket's bounds are then
                            // overwritten with the saved ones. Example: bucket 0.30-0.39 with
                            // saved "0.30-0.35" becomes 0.30-0.35 and its index is selected. A
                            // range no bucket contains is silently dropped.
                            if (fromValue <= selectedFrom && selectedFrom < selectedTo && toValue >= selectedTo) {
                                this.fromSizes.set(rangeIndex, sizeRange[0]);
                                this.items.set(rangeIndex, sizeRange[1]);
                                // Selected positions are kept as decimal strings of the bucket
                                // index, not as ints.
                                this.sizeAdapter.selectedPositions.add("" + rangeIndex);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (!AppConstant.getStringValue(jsonObject, "Color").equals("")) {
                this.colorValues.addAll(AppConstant.splitValues(AppConstant.getStringValue(jsonObject, "Color"), ","));
                // The saved token "N-" is shown under the label "N - Z". Only the first occurrence
                // is replaced.
                if (this.colorValues.contains("N-")) {
                    this.colorValues.set(this.colorValues.indexOf("N-"), "N - Z");
                }
            } else {
                if (!AppConstant.getStringValue(jsonObject, "FancyColor").equals("")) {
                    this.fancyColorValues.addAll(AppConstant.splitValues(AppConstant.getStringValue(jsonObject, "FancyColor"), ","));
                }

                if (!AppConstant.getStringValue(jsonObject, "FancyColorIntensity").equals("")) {
                    this.fancyIntensities.addAll(AppConstant.splitValues(AppConstant.getStringValue(jsonObject, "FancyColorIntensity"), ","));
                }

                if (!AppConstant.getStringValue(jsonObject, "FancyColorOvertone").equals("")) {
                    this.fancyOvertoneValues.addAll(AppConstant.splitValues(AppConstant.getStringValue(jsonObject, "FancyColorOvertone"),
                            ","));
                }

                // The fancy selection count is stored in currentFragment. Any count above zero
                // switches to descending sort. This runs only when the saved Color is empty, so a
                // saved Color takes precedence and every fancy key is ignored.
                this.mainActivity.currentFragment = this.fancyColorValues.size() + this.fancyIntensities.size() + this.fancyOvertoneValues.size();
                if (this.mainActivity.currentFragment > 0) {
                    this.descendingSort = true;
                } else {
                    this.descendingSort = false;
                }
            }

            if (!AppConstant.getStringValue(jsonObject, "Clarity").equals("")) {
                this.clarities.addAll(AppConstant.splitValues(AppConstant.getStringValue(jsonObject, "Clarity"), ","));
            }

            if (!AppConstant.getStringValue(jsonObject, "Lab").equals("")) {
                this.labValues.addAll(AppConstant.splitValues(AppConstant.getStringValue(jsonObject, "Lab"), ","));
            }

            if (!AppConstant.getStringValue(jsonObject, "Cut").equals("")) {
                this.cutValues.addAll(AppConstant.splitValues(AppConstant.getStringValue(jsonObject, "Cut"), ","));
                // GD and FR are restored in their space-padded form. Only the first occurrence of
                // each is replaced. Polish and symmetry below follow the same rule.
                if (this.cutValues.contains("GD")) {
                    this.cutValues.set(this.cutValues.indexOf("GD"), " GD ");
                }

                if (this.cutValues.contains("FR")) {
                    this.cutValues.set(this.cutValues.indexOf("FR"), " FR ");
                }
            }

            if (!AppConstant.getStringValue(jsonObject, "Polish").equals("")) {
                this.polishValues.addAll(AppConstant.splitValues(AppConstant.getStringValue(jsonObject, "Polish"), ","));
                if (this.polishValues.contains("GD")) {
                    this.polishValues.set(this.polishValues.indexOf("GD"), " GD ");
                }

                if (this.polishValues.contains("FR")) {
                    this.polishValues.set(this.polishValues.indexOf("FR"), " FR ");
                }
            }

            if (!AppConstant.getStringValue(jsonObject, "Symmetry").equals("")) {
                this.selectedOptionsC.addAll(AppConstant.splitValues(AppConstant.getStringValue(jsonObject, "Symmetry"), ","));
                if (this.selectedOptionsC.contains("GD")) {
                    this.selectedOptionsC.set(this.selectedOptionsC.indexOf("GD"), " GD ");
                }

                if (this.selectedOptionsC.contains("FR")) {
                    this.selectedOptionsC.set(this.selectedOptionsC.indexOf("FR"), " FR ");
                }
            }

            if (!AppConstant.getStringValue(jsonObject, "Fluorescence").equals("")) {
                String fluorescenceText = AppConstant.getStringValue(jsonObject, "Fluorescence");
                // These are substring tests, not a split. Any saved text containing a word adds
                // that word once, always in this fixed order, whatever order or duplicates were
                // saved.
                if (fluorescenceText.contains("NONE")) {
                    this.fluorescenceValues.add("NONE");
                }

                if (fluorescenceText.contains("FAINT")) {
                    this.fluorescenceValues.add("FAINT");
                }

                if (fluorescenceText.contains("MEDIUM")) {
                    this.fluorescenceValues.add("MEDIUM");
                }

                if (fluorescenceText.contains("STRONG")) {
                    this.fluorescenceValues.add("STRONG");
                }

                if (fluorescenceText.contains("VST")) {
                    this.fluorescenceValues.add("VST");
                }
            }

            // Field indexes 0 to 25 follow the order in which initViews adds the fields to
            // labelList. Reordering either side shifts every range field.
            this.restoreFieldFromJson(0, jsonObject, "PRICE_FROM");
            this.restoreFieldFromJson(1, jsonObject, "PRICE_TO");
            this.restoreFieldFromJson(2, jsonObject, "BACK_FROM");
            this.restoreFieldFromJson(3, jsonObject, "BACK_TO");
            this.restoreFieldFromJson(4, jsonObject, "TABLEPER_FROM");
            this.restoreFieldFromJson(5, jsonObject, "TABLEPER_TO");
            this.restoreFieldFromJson(6, jsonObject, "DEPTHPER_FROM");
            this.restoreFieldFromJson(7, jsonObject, "DEPTHPER_TO");
            this.restoreFieldFromJson(8, jsonObject, "LENGTH_FROM");
            this.restoreFieldFromJson(9, jsonObject, "LENGTH_TO");
            this.restoreFieldFromJson(10, jsonObject, "WIDTH_FROM");
            this.restoreFieldFromJson(11, jsonObject, "WIDTH_TO");
            this.restoreFieldFromJson(12, jsonObject, "DEPTH_FROM");
            this.restoreFieldFromJson(13, jsonObject, "DEPTH_TO");
            this.restoreFieldFromJson(14, jsonObject, "RATIO_FROM");
            this.restoreFieldFromJson(15, jsonObject, "RATIO_TO");
            this.restoreFieldFromJson(16, jsonObject, "CROWN_ANGLE_FROM");
            this.restoreFieldFromJson(17, jsonObject, "CROWN_ANGLE_TO");
            this.restoreFieldFromJson(18, jsonObject, "CROWN_HEIGHT_FROM");
            this.restoreFieldFromJson(19, jsonObject, "CROWN_HEIGHT_TO");
            this.restoreFieldFromJson(20, jsonObject, "PAV_ANGLE_FROM");
            this.restoreFieldFromJson(21, jsonObject, "PAV_ANGLE_TO");
            this.restoreFieldFromJson(22, jsonObject, "PAV_DEPTH_FROM");
            this.restoreFieldFromJson(23, jsonObject, "PAV_DEPTH_TO");
            this.restoreFieldFromJson(24, jsonObject, "GIRDLE_PER_FROM");
            this.restoreFieldFromJson(25, jsonObject, "GIRDLE_PER_TO");

            this.firstSelectedText = null;
            // A JSON null is treated like a missing key. Each field is reset to null first so a
            // value from an earlier restore cannot linger.
            if (jsonObject.has("strGIRDLE_THICK_FROM") && !jsonObject.isNull("strGIRDLE_THICK_FROM")) {
                this.firstSelectedText = jsonObject.getString("strGIRDLE_THICK_FROM");
            }

            this.girdleThickTo = null;
            if (jsonObject.has("strGIRDLE_THICK_TO") && !jsonObject.isNull("strGIRDLE_THICK_TO")) {
                this.girdleThickTo = jsonObject.getString("strGIRDLE_THICK_TO");
            }

            this.culetConditionText = null;
            if (jsonObject.has("strCULET_CONDITION_TO") && !jsonObject.isNull("strCULET_CONDITION_TO")) {
                this.culetConditionText = jsonObject.getString("strCULET_CONDITION_TO");
            }

            this.fourthSelectedText = null;
            if (jsonObject.has("strGirdleCondition") && !jsonObject.isNull("strGirdleCondition")) {
                this.fourthSelectedText = jsonObject.getString("strGirdleCondition");
            }

            this.fifthSelectedText = null;
            if (jsonObject.has("strTinge") && !jsonObject.isNull("strTinge")) {
                this.fifthSelectedText = jsonObject.getString("strTinge");
            }

            // A non-null tinge value replaces the whole list. A null value leaves the list as it
            // was.
            if (this.fifthSelectedText != null) {
                this.girdleConditionValues.clear();
                if (this.fifthSelectedText.contains(",")) {
                    String[] tingeValues = this.fifthSelectedText.split(",");

                    for (int tingeIndex = 0; tingeIndex < tingeValues.length; ++tingeIndex) {
                        this.girdleConditionValues.add(tingeValues[tingeIndex]);
                    }
                } else {
                    this.girdleConditionValues.add(this.fifthSelectedText);
                }
            }

            this.milkyText = null;
            if (jsonObject.has("strMilky") && !jsonObject.isNull("strMilky")) {
                this.milkyText = jsonObject.getString("strMilky");
            }

            // A non-null milky value replaces the whole list. A null value leaves the list as it
            // was.
            if (this.milkyText != null) {
                this.milkies.clear();
                String[] milkyValues;
                int milkyIndex;
                if (this.milkyText.contains(",")) {
                    milkyValues = this.milkyText.split(",");

                    for (milkyIndex = 0; milkyIndex < milkyValues.length; ++milkyIndex) {
                        this.milkies.add(milkyValues[milkyIndex]);
                    }
                } else {
                    this.milkies.add(this.milkyText);
                }
            }

            String uploadFromDate = null;
            if (jsonObject.has("UploadFromDate") && !jsonObject.isNull("UploadFromDate")) {
                uploadFromDate = jsonObject.getString("UploadFromDate");
            }

            if (uploadFromDate != null) {
                // The stored upload date must be an epoch-millisecond number with exactly six
                // characters before it and two after. A shorter string makes substring throw, and
                // other text makes parseLong throw. Either way the outer catch skips every step
                // below, including restoreSelections.
                String dateValue = uploadFromDate.substring(6, uploadFromDate.length() - 2);
                this.firstDateSource = Calendar.getInstance();
                this.firstDateSource.setTimeInMillis(Long.parseLong(dateValue));
                this.firstDateValue = new Date();
                this.firstDateValue.setTime(Long.parseLong(dateValue));
                // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR. MONTH is
                // zero-based, hence the +1. The text is day-month-year with no zero padding.
                this.fromDateButtonText = this.firstDateSource.get(5) + "-" + (this.firstDateSource.get(2) + 1) + "-" + this.firstDateSource.get(1);
            }

            String uploadToDate = null;
            if (jsonObject.has("UploadToDate") && !jsonObject.isNull("UploadToDate")) {
                uploadToDate = jsonObject.getString("UploadToDate");
            }

            if (uploadToDate != null) {
                // Same layout rule as the from date: six leading and two trailing characters
                // around the millisecond value, or the rest of the restore is skipped.
                String dateValue = uploadToDate.substring(6, uploadToDate.length() - 2);
                this.secondDateSource = Calendar.getInstance();
                this.secondDateSource.setTimeInMillis(Long.parseLong(dateValue));
                this.secondDateValue = new Date();
                this.secondDateValue.setTime(Long.parseLong(dateValue));
                this.toDateButtonText = this.secondDateSource.get(5) + "-" + (this.secondDateSource.get(2) + 1) + "-" + this.secondDateSource.get(1);
            }

            // These flags default to false when absent or null. getBoolean throws on a value it
            // cannot read as a boolean, which aborts the rest of the restore.
            this.cartChecked = false;
            if (jsonObject.has("IsLatestListing") && !jsonObject.isNull("IsLatestListing")) {
                this.cartChecked = jsonObject.getBoolean("IsLatestListing");
            }

            this.inShow = false;
            if (jsonObject.has("IsShow") && !jsonObject.isNull("IsShow")) {
                this.inShow = jsonObject.getBoolean("IsShow");
            }

            this.heartAndArrow = false;
            if (jsonObject.has("IsHandA") && !jsonObject.isNull("IsHandA")) {
                this.heartAndArrow = jsonObject.getBoolean("IsHandA");
            }

            this.noBgm = false;
            if (jsonObject.has("NOBGM") && !jsonObject.isNull("NOBGM")) {
                this.noBgm = jsonObject.getBoolean("NOBGM");
            }

            // Selections are applied only after every field above is filled, and the query is
            // rebuilt from them last.
            this.restoreSelections();
            this.jsonWriter = this.buildSearchQuery(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds half up to two places, for example 12.345 becomes "12.35". With scale 2 the text is
     * always plain digits, never exponent form. A null, NaN or infinite input is caught and yields
     * null, so callers must handle a null result.
     */
    private String formatPrice(Double priceValue) {
        try {
            BigDecimal formattedPrice = BigDecimal.valueOf(priceValue);
            formattedPrice = formattedPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
            return String.valueOf(formattedPrice);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Must run once per dialog after it is inflated. A second call appends all 26 fields to
     * labelList again and registers the text watcher twice on each.
     */
    private void initViews() {
        this.fromPriceField = this.dialog.findViewById(R.id.etFromPrice);
        this.priceToLabel = this.dialog.findViewById(R.id.etToPrice);
        this.backFromLabel = this.dialog.findViewById(R.id.etFromBack);
        this.backToLabel = this.dialog.findViewById(R.id.etToBack);
        this.fromTableField = this.dialog.findViewById(R.id.etFromTable);
        this.tablePercentToLabel = this.dialog.findViewById(R.id.etToTable);
        this.depthPercentFromLabel = this.dialog.findViewById(R.id.etFromDepth);
        this.depthPercentToLabel = this.dialog.findViewById(R.id.etToDepth);
        this.fromLengthField = this.dialog.findViewById(R.id.etFromLength);
        this.lengthToLabel = this.dialog.findViewById(R.id.etToLength);
        this.fromWidthField = this.dialog.findViewById(R.id.etFromWidth);
        this.toWidthField = this.dialog.findViewById(R.id.etToWidth);
        this.depthFromLabel = this.dialog.findViewById(R.id.etFromDepthMeasurement);
        this.depthToLabel = this.dialog.findViewById(R.id.etToDepthMeasurement);
        this.fromRatioField = this.dialog.findViewById(R.id.etFromRatio);
        this.ratioToLabel = this.dialog.findViewById(R.id.etToRatio);
        this.crownAngleFromLabel = this.dialog.findViewById(R.id.etFromCrAngle);
        this.crownAngleToLabel = this.dialog.findViewById(R.id.etToCrAngle);
        this.crownHeightFromLabel = this.dialog.findViewById(R.id.etFromCrHeight);
        this.crownHeightToLabel = this.dialog.findViewById(R.id.etToCrHeight);
        this.fromPavAngleField = this.dialog.findViewById(R.id.etFromPavAngle);
        this.pavilionAngleToLabel = this.dialog.findViewById(R.id.etToPavAngle);
        this.fromPavDepthField = this.dialog.findViewById(R.id.etFromPavDepth);
        this.pavilionDepthToLabel = this.dialog.findViewById(R.id.etToPavDepth);
        this.fromGirdlePercentageField = this.dialog.findViewById(R.id.etFromGirdlePercentage);
        this.girdlePercentToLabel = this.dialog.findViewById(R.id.etToGirdlePercentage);
        // The order of labelList is the index order that restoreFromBundle and resetFilters depend
        // on.
        this.labelList.add(this.fromPriceField);
        this.labelList.add(this.priceToLabel);
        this.labelList.add(this.backFromLabel);
        this.labelList.add(this.backToLabel);
        this.labelList.add(this.fromTableField);
        this.labelList.add(this.tablePercentToLabel);
        this.labelList.add(this.depthPercentFromLabel);
        this.labelList.add(this.depthPercentToLabel);
        this.labelList.add(this.fromLengthField);
        this.labelList.add(this.lengthToLabel);
        this.labelList.add(this.fromWidthField);
        this.labelList.add(this.toWidthField);
        this.labelList.add(this.depthFromLabel);
        this.labelList.add(this.depthToLabel);
        this.labelList.add(this.fromRatioField);
        this.labelList.add(this.ratioToLabel);
        this.labelList.add(this.crownAngleFromLabel);
        this.labelList.add(this.crownAngleToLabel);
        this.labelList.add(this.crownHeightFromLabel);
        this.labelList.add(this.crownHeightToLabel);
        this.labelList.add(this.fromPavAngleField);
        this.labelList.add(this.pavilionAngleToLabel);
        this.labelList.add(this.fromPavDepthField);
        this.labelList.add(this.pavilionDepthToLabel);
        this.labelList.add(this.fromGirdlePercentageField);
        this.labelList.add(this.girdlePercentToLabel);

        // This fragment is the single TextWatcher for all range fields.
        for (int labelIndex = 0; labelIndex < this.labelList.size(); ++labelIndex) {
            this.labelList.get(labelIndex).getEditText().addTextChangedListener(this);
        }

        this.girdleThickFromButton = this.dialog.findViewById(R.id.btFromGirdle);
        this.girdleThickToButton = this.dialog.findViewById(R.id.btToGirdle);
        this.culetButton = this.dialog.findViewById(R.id.btCuletCondition);
        this.girdleConditionButton = this.dialog.findViewById(R.id.btGirdleCondition);
        this.tingeButton = this.dialog.findViewById(R.id.btTingle);
        this.tingeButton.setSelected(true);
        this.milkyButton = this.dialog.findViewById(R.id.btMilky);
        this.milkyButton.setSelected(true);
        this.fromDateButton = this.dialog.findViewById(R.id.btFromDate);
        this.toDateButton = this.dialog.findViewById(R.id.btToDate);
        this.cartCheck = this.dialog.findViewById(R.id.checkLetestListing);
        this.inShowBox = this.dialog.findViewById(R.id.checkInShow);
        this.heartAndArrowCheckBox = this.dialog.findViewById(R.id.checkHeartAndArrowS);
        this.noBgmBox = this.dialog.findViewById(R.id.checkNoBgm);
        // All four check boxes and eight buttons share this fragment as listener, so each handler
        // must tell them apart by view.
        this.cartCheck.setOnCheckedChangeListener(this);
        this.inShowBox.setOnCheckedChangeListener(this);
        this.heartAndArrowCheckBox.setOnCheckedChangeListener(this);
        this.noBgmBox.setOnCheckedChangeListener(this);
        this.girdleThickFromButton.setOnClickListener(this);
        this.girdleThickToButton.setOnClickListener(this);
        this.culetButton.setOnClickListener(this);
        this.girdleConditionButton.setOnClickListener(this);
        this.tingeButton.setOnClickListener(this);
        this.milkyButton.setOnClickListener(this);
        this.fromDateButton.setOnClickListener(this);
        this.toDateButton.setOnClickListener(this);
    }



}
