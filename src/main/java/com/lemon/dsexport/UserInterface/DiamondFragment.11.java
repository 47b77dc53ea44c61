package com.lemon.dsexport.UserInterface;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.lemon.dsexport.Adapter.LocationChoiceAdapter;
import com.lemon.dsexport.Adapter.MultipleChoiceAdapter;
import com.lemon.dsexport.Adapter.SizeMultipleChoiceAdapter;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class DiamondFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        DatePickerDialog.OnDateSetListener, TextWatcher {

    private boolean               showHomepageStyleLayout;
    String                        searchId;
    View rootView;
    private LinearLayout          bottomLayout;
    private LinearLayout          detailsLayout;
    private LinearLayout          containerLayout;
    private LinearLayout          caratLayout;
    private LinearLayout          filterSavedLayout;
    private CheckBox              checkBoxShape;
    private CheckBox              colorCheckBox;
    private CheckBox              clarityCheckBox;
    private CheckBox              checkBoxFluo;
    private Dialog dialog;
    private String fromDateButtonText;
    private String toDateButtonText;
    private String firstSelectedText;
    private String fourthSelectedText;
    private String fifthSelectedText;
    private String milkyText;
    private Button girdleThickFromButton;
    private String culetConditionText;
    private String girdleThickTo;
    private Date firstDateValue;
    private Date secondDateValue;

    public ArrayList<String> fromSizes = new ArrayList<>();
    public ArrayList<String> items = new ArrayList<>();
    private SizeMultipleChoiceAdapter sizeAdapter;
    private ArrayList<String> selectedShapes = new ArrayList<>();
    private LocationChoiceAdapter locationAdapter;
    private int selectedLocationIndex = -1;
    EditText caratFromEdit, caratToEdit;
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
    private MultipleChoiceAdapter colorAdapter2;
    private ArrayList<String> fieldValues = new ArrayList<>();
    private ArrayList<String> girdleConditionValues = new ArrayList<>();
    private ArrayList<String> milkies = new ArrayList<>();
    private MainActivity mainActivity;
    private String searchDataJson = "";
    private boolean hasResults;
    private boolean isLoading;
    private AsyncTask<Void, Void, Void> searchTask;
    private int totalRecords;
    private Calendar firstDateSource;
    private Calendar secondDateSource;
    private boolean cartChecked;
    private boolean inShow;
    private boolean heartAndArrow;
    private boolean noBgm;
    private boolean descendingSort;
    ArrayList<HashMap<String, String>> detailRows;
    private TextView stoneCountText;
    private TextView avgPriceText;
    private TextView discountText;
    private TextView caratLabel2;

    public class GetSavedSearchDetails extends AsyncTask<Void, Void, Void> {
        JSONObject responseJson;
        private int responseCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            resetToDefaults();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            JSONParser jsonParser = new JSONParser(mainActivity);
            try {
                String[] json = jsonParser.makeRequest(
                        "https://service.example/WServices/GenerelService.svc/GetSavedSearch?userName=" +
                                UserDataPreferences.getUserName(getContext()) +
                                "&password=" + UserDataPreferences.getPassword(getContext()) +
                                "&SearchId=" + searchId);
                responseCode = Integer.valueOf(json[0]);
                if (responseCode == 200) {
                    responseJson = new JSONObject(json[1]);
                    Log.e("Data", responseJson.toString());
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (responseCode == 200) {
                try {
                    if (dialog == null) {
                        showFilterPopup();
                    }
                    searchDataJson = responseJson.toString();
                    hasResults = true;
                    JSONObject jsonObject = new JSONObject(searchDataJson);

                    try {
                        Log.e("Shape List Otside", "" + selectedShapes.size());

                        selectedShapes.clear();
                        if (!AppConstant.getStringValue(jsonObject, "Shape").equals("")) {
                            selectedShapes.addAll(AppConstant.splitToList(AppConstant.getStringValue(jsonObject, "Shape"), ","));
                            Log.e("Shape List Inside", "" + selectedShapes.size());
                        }

                        selectedLocationIndex = -1;
                        if (!AppConstant.getStringValue(jsonObject, "Country").isEmpty()) {
                            ArrayList<String> locationOptions = UserDataPreferences.getLocationOptions(mainActivity);
                            selectedLocationIndex = locationOptions.indexOf(AppConstant.getStringValue(jsonObject, "Country"));
                        }

                        if (!AppConstant.getStringValue(jsonObject, "SizeGroup").equals("")) {
                            ArrayList<String> sizesfg = AppConstant.splitToList(AppConstant.getStringValue(jsonObject, "SizeGroup"), ",");
                            sizeAdapter.selectedPositions.clear();
                            for (int i = 0; i < sizesfg.size(); i++) {
                                String sgfldata = sizesfg.get(i);
                                String sizeitem[] = sgfldata.split("-");
                                // a malformed size group is skipped, the next one is still restored
                                try {
                                    for (int j = 0; j < fromSizes.size(); j++) {
                                        Double sizeFrom = Double.valueOf(fromSizes.get(j));
                                        Double sizeTo = Double.valueOf(items.get(j));
                                        Double groupFrom = Double.valueOf(sizeitem[0]);
                                        Double groupTo = Double.valueOf(sizeitem[1]);
                                        if (sizeFrom <= groupFrom && groupFrom < groupTo && sizeTo >= groupTo) {
                                            fromSizes.set(j, sizeitem[0]);
                                            items.set(j, sizeitem[1]);
                                            sizeAdapter.selectedPositions.add("" + j);
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (!AppConstant.getStringValue(jsonObject,"FromSize").equals("")){
                            ArrayList<String> from = AppConstant.splitToList(AppConstant.getStringValue(jsonObject, "FromSize"), ",");
                            for (int i = 0; i < from.size(); i++) {
                                String fromValue = from.get(i);
                                caratFromEdit.setText(fromValue);
                                Log.e("etFrom_Size", fromValue);
                            }
                        }
                        if (!AppConstant.getStringValue(jsonObject, "ToSize").equals("") ) {
                            ArrayList<String> to = AppConstant.splitToList(AppConstant.getStringValue(jsonObject, "ToSize"), ",");
                            for (int i = 0; i < to.size(); i++) {
                                String toValue = to.get(i);
                                caratToEdit.setText(toValue);
                                Log.e("etTo_Size", toValue);
                            }
                        }

                        colorValues.clear();
                        if (!AppConstant.getStringValue(jsonObject, "Color").equals("")) {
                            colorValues.addAll(AppConstant.splitToList(AppConstant.getStringValue(jsonObject, "Color"), ","));
                            if (colorValues.contains("N-"))
                                colorValues.set(colorValues.indexOf("N-"), "N - Z");
                        }else {
                            fancyColorValues.clear();
                            if (!AppConstant.getStringValue(jsonObject, "FancyColor").equals("")){
                                fancyColorValues.addAll(AppConstant.splitToList(AppConstant.getStringValue(jsonObject, "FancyColor"), ","));
                            }

                            fancyIntensities.clear();
                            if (!AppConstant.getStringValue(jsonObject, "FancyColorIntensity").equals("")){
                                fancyIntensities.addAll(AppConstant.splitToList(AppConstant.getStringValue(jsonObject, "FancyColorIntensity"), ","));
                            }

                            fancyOvertoneValues.clear();
                            if (!AppConstant.getStringValue(jsonObject, "FancyColorOvertone").equals("")){
                                fancyOvertoneValues.addAll(AppConstant.splitToList(AppConstant.getStringValue(jsonObject, "FancyColorOvertone"), ","));
                            }

                            mainActivity.currentFragment = fancyColorValues.size() + fancyIntensities.size() + fancyOvertoneValues.size();

                            if (mainActivity.currentFragment > 0)
                                descendingSort = true;
                            else
                                descendingSort = false;
                        }

                        clarities.clear();
                        if (!AppConstant.getStringValue(jsonObject, "Clarity").equals("")) {
                            clarities.addAll(AppConstant.splitToList(AppConstant.getStringValue(jsonObject, "Clarity"), ","));
                        }

                        labValues.clear();
                        if (!AppConstant.getStringValue(jsonObject, "Lab").equals("")) {
                            labValues.addAll(AppConstant.splitToList(AppConstant.getStringValue(jsonObject, "Lab"), ","));
                        }

                        cutValues.clear();
                        if (!AppConstant.getStringValue(jsonObject, "Cut").equals("")) {
                            cutValues.addAll(AppConstant.splitToList(AppConstant.getStringValue(jsonObject, "Cut"), ","));
                            if (cutValues.contains("G"))
                                cutValues.set(cutValues.indexOf("G"), " G ");
                            if (cutValues.contains("F"))
                                cutValues.set(cutValues.indexOf("F"), " F ");
                        }

                        polishValues.clear();
                        if (!AppConstant.getStringValue(jsonObject, "Polish").equals("")) {
                            polishValues.addAll(AppConstant.splitToList(AppConstant.getStringValue(jsonObject, "Polish"), ","));
                            if (polishValues.contains("G"))
                                polishValues.set(polishValues.indexOf("G"), " G ");
                            if (polishValues.contains("F"))
                                polishValues.set(polishValues.indexOf("F"), " F ");
                        }

                        selectedOptionsC.clear();
                        if (!AppConstant.getStringValue(jsonObject, "Symmetry").equals("")) {
                            selectedOptionsC.addAll(AppConstant.splitToList(AppConstant.getStringValue(jsonObject, "Symmetry"), ","));
                            if (selectedOptionsC.contains("G"))
                                selectedOptionsC.set(selectedOptionsC.indexOf("G"), " G ");
                            if (selectedOptionsC.contains("F"))
                                selectedOptionsC.set(selectedOptionsC.indexOf("F"), " F ");
                        }

                        if (!AppConstant.getStringValue(jsonObject, "Fluorescence").equals("")) {
                            String fluorescence = AppConstant.getStringValue(jsonObject, "Fluorescence");
                            fluorescenceValues.clear();
                            if (fluorescence.contains("NONE"))
                                fluorescenceValues.add("NONE");
                            if (fluorescence.contains("FAINT"))
                                fluorescenceValues.add("FAINT");
                            if (fluorescence.contains("MEDIUM"))
                                fluorescenceValues.add("MEDIUM");
                            if (fluorescence.contains("STRONG"))
                                fluorescenceValues.add("STRONG");
                            if (fluorescence.contains("VST"))
                                fluorescenceValues.add("VST");
                        }

                        fieldValues.clear();
                        restoreFieldFromJson(0, jsonObject, "FromPrice");
                        restoreFieldFromJson(1, jsonObject, "ToPrice");

                        restoreFieldFromJson(2, jsonObject, "BackFrom");
                        restoreFieldFromJson(3, jsonObject, "BackTo");

                        restoreFieldFromJson(4, jsonObject, "DepthPercentFrom");
                        restoreFieldFromJson(5, jsonObject, "TablePercentTo");
                        restoreFieldFromJson(6, jsonObject, "DepthPercentFrom");
                        restoreFieldFromJson(7, jsonObject, "DepthPercentTo");

                        restoreFieldFromJson(8, jsonObject, "LengthFrom");
                        restoreFieldFromJson(9, jsonObject, "LengthTo");
                        restoreFieldFromJson(10, jsonObject, "WidthFrom");
                        restoreFieldFromJson(11, jsonObject, "WidthTo");
                        restoreFieldFromJson(12, jsonObject, "DepthFrom");
                        restoreFieldFromJson(13, jsonObject, "DepthTo");

                        restoreFieldFromJson(14, jsonObject, "RatioFrom");
                        restoreFieldFromJson(15, jsonObject, "RatioTo");

                        restoreFieldFromJson(16, jsonObject, "CrownAngleFrom");
                        restoreFieldFromJson(17, jsonObject, "CrownAngleTo");
                        restoreFieldFromJson(18, jsonObject, "CrownHeightFrom");
                        restoreFieldFromJson(19, jsonObject, "CrownHeightTo");

                        restoreFieldFromJson(20, jsonObject, "PavilionAngleFrom");
                        restoreFieldFromJson(21, jsonObject, "PavilionAngleTo");
                        restoreFieldFromJson(22, jsonObject, "PavilionDepthFrom");
                        restoreFieldFromJson(23, jsonObject, "PavilionDepthFrom");

                        restoreFieldFromJson(24, jsonObject, "GirdlePercentFrom");
                        restoreFieldFromJson(25, jsonObject, "GirdlePercentTo");

                        firstSelectedText = jsonObject.has("GirdlePercentfrom") && !jsonObject.isNull("GirdlePercentfrom")
                                ? jsonObject.getString("GirdlePercentfrom") : null;

                        girdleThickTo = jsonObject.has("GirdlePercentTo") && !jsonObject.isNull("GirdlePercentTo")
                                ? jsonObject.getString("GirdlePercentTo") : null;

                        culetConditionText = jsonObject.has("CuletCondition") && !jsonObject.isNull("CuletCondition")
                                ? jsonObject.getString("CuletCondition") : null;

                        fourthSelectedText = jsonObject.has("GirdleCondition") && !jsonObject.isNull("GirdleCondition")
                                ? jsonObject.getString("GirdleCondition") : null;

                        fifthSelectedText = jsonObject.has("Tinge") && !jsonObject.isNull("Tinge")
                                ? jsonObject.getString("Tinge") : null;

                        if (fifthSelectedText != null) {
                            girdleConditionValues.clear();
                            if (fifthSelectedText.contains(",")) {
                                String[] selectItems = fifthSelectedText.split(",");
                                for (int i = 0; i < selectItems.length; i++) {
                                    girdleConditionValues.add(selectItems[i]);
                                }
                            } else {
                                girdleConditionValues.add(fifthSelectedText);
                            }
                        }

                        milkyText = jsonObject.has("Milky") && !jsonObject.isNull("Milky")
                                ? jsonObject.getString("Milky") : null;

                        if (milkyText != null) {
                            milkies.clear();
                            if (milkyText.contains(",")) {
                                String[] selectItems = milkyText.split(",");
                                for (int i = 0; i < selectItems.length; i++) {
                                    milkies.add(selectItems[i]);
                                }
                            } else {
                                milkies.add(milkyText);
                            }
                        }

                        String fromDateRawLocal = jsonObject.has("UploadFromDate") && !jsonObject.isNull("UploadFromDate")
                                ? jsonObject.getString("UploadFromDate") : null;

                        if (fromDateRawLocal != null) {
                            // strip the "/Date(" prefix and ")/" suffix to get the milliseconds
                            fromDateRawLocal = fromDateRawLocal.substring(6, fromDateRawLocal.length() - 2);

                            firstDateSource = Calendar.getInstance();
                            firstDateSource.setTimeInMillis(Long.parseLong(fromDateRawLocal));

                            firstDateValue = new Date();
                            firstDateValue.setTime(Long.parseLong(fromDateRawLocal));
                            fromDateButtonText = firstDateSource.get(Calendar.DAY_OF_MONTH) + "-" + (firstDateSource.get(Calendar.MONTH) + 1) + "-" + firstDateSource.get(Calendar.YEAR);
                        }

                        String toDateRawLocal = jsonObject.has("UploadToDate") && !jsonObject.isNull("UploadToDate")
                                ? jsonObject.getString("UploadToDate") : null;

                        if (toDateRawLocal != null) {
                            toDateRawLocal = toDateRawLocal.substring(6, toDateRawLocal.length() - 2);

                            secondDateSource = Calendar.getInstance();
                            secondDateSource.setTimeInMillis(Long.parseLong(toDateRawLocal));

                            secondDateValue = new Date();
                            secondDateValue.setTime(Long.parseLong(toDateRawLocal));
                            toDateButtonText = secondDateSource.get(Calendar.DAY_OF_MONTH) + "-" + (secondDateSource.get(Calendar.MONTH) + 1) + "-" + secondDateSource.get(Calendar.YEAR);
                        }

                        List myList = Arrays.asList((jsonObject.has("ShowOnly") && !jsonObject.isNull("ShowOnly")
                                ? jsonObject.getString("ShowOnly") : "").split("~"));
                        cartChecked = myList.contains("LatestList=True");
                        inShow = myList.contains("InShow=True");

                        heartAndArrow = jsonObject.has("IsHandA") && !jsonObject.isNull("IsHandA")
                                ? jsonObject.getBoolean("IsHandA") : false;
                        noBgm = jsonObject.has("NOBGM") && !jsonObject.isNull("NOBGM")
                                ? jsonObject.getBoolean("NOBGM") : false;

                        restoreSelections();
                        runSearch();
                    } catch (Exception e) {
                        e.printStackTrace();
                        String msg = "" + e;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String msg = "" + e;
                }
            }

        }
    }

}
