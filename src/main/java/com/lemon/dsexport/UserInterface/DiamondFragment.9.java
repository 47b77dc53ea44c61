package com.lemon.dsexport.UserInterface;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lemon.dsexport.Adapter.ColorChoiceAdapter;
import com.lemon.dsexport.Adapter.DiamondSwipeAdapter;
import com.lemon.dsexport.Adapter.LocationChoiceAdapter;
import com.lemon.dsexport.Adapter.MultipleChoiceAdapter;
import com.lemon.dsexport.AsynkTask.AddToCart;
import com.lemon.dsexport.AsynkTask.AddToHold;
import com.lemon.dsexport.AsynkTask.AddToPhysicalView;
import com.lemon.dsexport.AsynkTask.AddToTrack;
import com.lemon.dsexport.AsynkTask.PurchaseFromResultTask;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.Bookends;
import com.lemon.dsexport.Util.Constants;
import com.lemon.dsexport.Util.JSONData;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.CustomMessageView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Search results screen with its filter panel. One onClick dispatches every button by view id, and
 * the fragment also serves as the checkbox, date-picker and text-change listener.
 */
public class DiamondFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener, TextWatcher {

    private RecyclerView diamondRecycler;
    private RecyclerView.LayoutManager layoutManager;
    private DiamondSwipeAdapter diamondAdapter;
    private Bookends<DiamondSwipeAdapter> bookends;
    private ArrayList<String> diamondData;
    ArrayList<HashMap<String, String>> detailRows;
    private ArrayList<String> selectedIndexes;
    private JSONArray selectedStones;
    private LinearLayout frontLayout;
    private RelativeLayout caratRow, colorLayout2, clarityLayout2;
    private RelativeLayout shapeLayout, locationLayout, cutLayout, labLayout, fluorescenceLayout, layoutSavedSearch, advanceLayout, layoutAddWishList;
    private LinearLayout headerRow, backRow2, containerLayout;
    private LinearLayout colorLayout, caratLayout, clarityLayout, filterShapeLayout, filterLocationLayout, filterLabLayout, filterCutLayout, filterFluoLayout, filterSavedLayout,
            advanceList, filterAddWishListLayout;
    private LinearLayout allStonesTab, onHoldTab, colorFilterLayout, cartTab, frontRow5;
    private ImageView shapeIcon, caratIcon, colorIcon, clarityIcon, labIcon, cutIcon, fluorescenceIcon, cutGradeIcon, iconLocation, savedSearchIcon, iconAddWishList;
    private TextView shapeLabel, caratLabel, colorLabel, clarityLabel, cutLabel, labLabel, fluorescenceLabel, advanceLabel, labSummaryLabel, savedSearchLabel, txtLabelAddWishList;
    private ColorChoiceAdapter colorAdapter, fancyOvertoneAdapter;
    private MultipleChoiceAdapter clarityAdapter, colorAdapter2, cutAdapter;
    private LocationChoiceAdapter locationAdapter;
    EditText caratFromEdit, caratToEdit;
    private EditText wishListNameEdit;
    private Button culetButton, tingeButton, milkyButton, girdleConditionButton, girdleThickFromButton, girdleThickToButton, toDateButton, btnApply;
    View rootView;
    View searchMenuView;
    private CheckBox checkBoxFluo, checkBoxLab, checkBoxLocation, checkBoxClarity, milkyCheckBox, asscherCheckBox, cutPBox;
    private TextView header3Text, header6Text;

    private TextView stoneCountText, avgPriceText, discountText, totalAmountText;
    private Double dealCarats, averagePrice, dealPrice, backDiscount;
    private int dealPcs;
    private boolean availableForDeal, canBargain, exclusiveOnly;
    private String selectedIds;
    private Dialog wishListDialog, addWishListDialog;
    private LinearLayout addNewLayout;
    private EditText searchNameEdit;
    private String currentStatus;

    private boolean dateSelectionPending;
    private EditText primaryDateInput, secondaryDateInput, searchEditText, wishListDateEdit, etAddWishListName;
    private Calendar demandFromCalendar, demandToCalendar, fromDateCalendar, toDateCalendar;
    private AsyncTask<Void, Void, Void> searchTask;
    private boolean hasResults;
    private Date fromDate, toDate;
    private Button btnSave, btnCancel, btnDelete;

    private int pageNumber = 1, activeFilterType = 0;
    private String sortField, sortOrder;
    private JSONStringer searchQuery;

    private boolean fancyFilterActive;
    private boolean clarityLoaded = false;
    private boolean resultsLoaded = false;
    String searchId, userName = "", wishListName = "";
    private boolean isFromDateSelected;
    private boolean isDatePickerOpen = false;
    private TextView emptyMessageView;

    String saveSearchName = "";

    private DatePickerDialog activeDatePicker;
    private RecyclerView wishListRecycler;
    private CustomMessageView messageView;
    private MainActivity mainActivity;
    public ArrayList<String> items = new ArrayList<>();
    private String pendingSortLabel;
    String formattedDate;
    private String startDateText = "";
    private String endDateText = "";

    private String fromDateText = "";
    private String toDateText = "";

    @Override
    public void onClick(View v) {
        // Each case handles one view id, and each ends with break except btnReset.
        switch (v.getId()) {
            case R.id.backLin1:
                // The login check comes before the network check, so a logged-out user gets the
                // login message even when offline.
                if (UserDataPreferences.isLoggedIn(mainActivity)) {
                    boolean b = AppConstant.isNetworkAvailable(mainActivity);
                    if (b) {
                        new AlertDialog.Builder(mainActivity)
                                .setTitle("Confirm")
                                .setMessage("Are You Sure, You Want To Confirm This stone(s)?")
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).
                                setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        String stoneID = "";
                                        boolean isonShow = false;
                                        boolean isnoavailable = false;
                                        // selectedIndexes holds positions in diamondData as
                                        // strings, and each row is a JSON string parsed again
                                        // here. A row that fails to parse is skipped without
                                        // affecting the flags.
                                        for (int i = 0; i < selectedIndexes.size(); i++) {
                                            try {
                                                JSONObject dataObj = new JSONObject(diamondData.get(Integer.parseInt(selectedIndexes.get(i))));
                                                String availablestatus = dataObj.has("availablestatus") && !dataObj.isNull("availablestatus") ? dataObj.getString("availablestatus") : "";
                                                if (availablestatus.equalsIgnoreCase("In show")) {
                                                    isonShow = true;
                                                    break;
                                                } else {
                                                    // A stone from the logged-in supplier ends the loop
                                                    // and clears both flags, so any own stone in the
                                                    // selection blocks the whole purchase and the toast
                                                    // is shown, even if other suppliers' stones were
                                                    // collected earlier.
                                                    if (dataObj.getString("SupplierUserName").equals(UserDataPreferences.getUserName(mainActivity))) {
                                                        isonShow = false;
                                                        isnoavailable = false;
                                                        break;
                                                    } else {
                                                        isnoavailable = true;
                                                        if (stoneID.equals(""))
                                                            stoneID = dataObj.getString("ID");
                                                        else
                                                            stoneID = String.format("%s,%s", stoneID, dataObj.getString("ID"));
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // In show is checked first, so one such stone blocks
                                        // confirmation even when other stones would qualify.
                                        if (isonShow) {
                                            messageView.showMessage("Some of the selected stone(s) those are on In show, so please select only available stone(s).", "You can't add data for confirmation.", 5000, 1);
                                        } else {
                                            try {
                                                if (isnoavailable) {
                                                    // stoneID is the comma-joined IDs of other
                                                    // suppliers' stones, for example "101,102,105"; a
                                                    // single stone gives just "101".
                                                    PurchaseFromResultTask task = new PurchaseFromResultTask(mainActivity, stoneID, userName, DiamondFragment.this);
                                                    task.execute();
                                                } else {
                                                    Toast.makeText(mainActivity, "Your can  purchase your own stone(s),so please select only other supplier's stone(s).", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                        ).setCancelable(true).show();
                    } else {
                        AppConstant.showNoInternetDialog(mainActivity);
                    }
                } else {
                    messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                }
                break;
            case R.id.backLin10:
                try {
                    // The user info is parsed before the login check. If it is missing or is not
                    // JSON, control jumps to the outer catch and no message is shown.
                    String userData = UserDataPreferences.getUserInfo(getActivity());
                    JSONObject obj = new JSONObject(userData);
                    if (UserDataPreferences.isLoggedIn(mainActivity)) {
                        // Physical view and hold both require at least one selected stone.
                        if (selectedIndexes != null && selectedIndexes.size() > 0) {
                            boolean b = AppConstant.isNetworkAvailable(mainActivity);
                            if (b) {
                                String id = "";
                                for (int i = 0; i < selectedIndexes.size(); i++) {
                                    try {
                                        JSONObject obj1 = new JSONObject(diamondData.get(Integer.parseInt(selectedIndexes.get(i))));
                                        if (id.equals("")) {
                                            id = obj1.getString("ID");
                                        } else {
                                            id = id + "," + obj1.getString("ID");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // ids is the comma-joined ID of each selected stone in selection
                                // order, for example "7,9".
                                AddToPhysicalView task = new AddToPhysicalView(mainActivity, "", id);
                                task.execute();
                            } else {
                                AppConstant.showNoInternetDialog(mainActivity);
                            }

                        } else {
                            messageView.showMessage("Please select Diamond", "Message", 3000, 1);
                        }
                    } else {
                        messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.backLin2:
                if (UserDataPreferences.isLoggedIn(mainActivity)) {
                    boolean b = AppConstant.isNetworkAvailable(mainActivity);
                    if(b) {
                        boolean incart = false;
                        boolean available = false;
                        String cratID = "";
                        String stoneNo = "";
                        // There is no empty-selection guard here. With nothing selected the loop
                        // does nothing, and AddToCart is called with empty cratID and stoneNo.
                        for (int i = 0; i < selectedIndexes.size(); i++) {
                            try {
                                JSONObject dataObj = new JSONObject(diamondData.get(Integer.parseInt(selectedIndexes.get(i))));

                                String availablestatus = dataObj.has("availablestatus") && !dataObj.isNull("availablestatus") ? dataObj.getString("availablestatus") : "";
                                String o = "" + dataObj;
                                String incartN = dataObj.has("InCart") && !dataObj.isNull("InCart") ? dataObj.getString("InCart") : "";

                                // A missing or null InCart gives "", and Integer.parseInt("")
                                // throws. The catch below then skips that stone completely, so it
                                // is never added to cratID or stoneNo and never sets either flag.
                                int incartvalue = Integer.parseInt(incartN);
                                if (incartvalue > 0) {
                                    incart = true;
                                    break;
                                } else {
                                    // "On Memo" stones only set the flag and the loop keeps going.
                                    // A later stone already in the cart can still break out, and
                                    // the in-cart message then wins over the hold message.
                                    if (availablestatus.equalsIgnoreCase("On Memo")) {
                                        available = true;
                                    } else {
                                        // cratID collects stoneid values and stoneNo collects ID
                                        // values in the same order, so position n in each comma
                                        // list refers to the same stone, for example "s1,s2" with
                                        // "11,12".
                                        if (cratID.equals(""))
                                            cratID = dataObj.getString("stoneid");
                                        else
                                            cratID = String.format("%s,%s", cratID, dataObj.getString("stoneid"));

                                        if (stoneNo.equals("")) stoneNo = dataObj.getString("ID");
                                        else
                                            stoneNo = String.format("%s,%s", stoneNo, dataObj.getString("ID"));

                                        String supName = dataObj.getString("ID");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (incart) {

                            messageView.showMessage("Some of the selected stone(s) are already in your Cart", "You can't add stone(s) to the Cart", 5000, 1);
                        } else if (available) {

                            messageView.showMessage("Some of the selected stone(s) those are on hold/on confirm, so please select only available stone(s).", "You can't add Diamond to the Cart", 5000, 1);

                        } else {

                            try {
                                AddToCart task = new AddToCart(mainActivity, cratID, stoneNo, userName, this, null);
                                task.execute();


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        AppConstant.showNoInternetDialog(mainActivity);
                    }
                } else {
                    messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                }
                break;
            case R.id.backLin3:
                if (UserDataPreferences.isLoggedIn(mainActivity)) {
                    boolean b = AppConstant.isNetworkAvailable(mainActivity);
                    if (b) {
                        boolean incart = false;
                        boolean available = false;
                        String cratID = "";
                        String stoneNo = "";


                        for (int i = 0; i < selectedIndexes.size(); i++) {
                            try {
                                JSONObject dataObj = new JSONObject(diamondData.get(Integer.parseInt(selectedIndexes.get(i))));
                                String availablestatus = dataObj.has("availablestatus") && !dataObj.isNull("availablestatus") ? dataObj.getString("availablestatus") : "";
                                // stoneid and ID are read before the InCart check. If either key
                                // is missing, getString throws and the stone is skipped, so it
                                // counts as neither tracked nor on memo.
                                String cratidN = dataObj.getString("stoneid");
                                String supName = dataObj.getString("ID");
                                String incartN = dataObj.has("InCart") && !dataObj.isNull("InCart") ? dataObj.getString("InCart") : "";
                                int incartvalue = Integer.parseInt(incartN);

                                if (incartvalue > 0) {
                                    incart = true;
                                    break;
                                } else {
                                    if (availablestatus.equalsIgnoreCase("On Memo")) {
                                        available = true;
                                    } else {
                                        if (cratID.equals(""))
                                            cratID = dataObj.getString("stoneid");
                                        else
                                            cratID = String.format("%s,%s", cratID, dataObj.getString("stoneid"));

                                        if (stoneNo.equals("")) stoneNo = dataObj.getString("ID");
                                        else
                                            stoneNo = String.format("%s,%s", stoneNo, dataObj.getString("ID"));
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (incart) {

                            messageView.showMessage("Some of the selected stone(s) are already in your Tracked Diamonds", "You can't add stone(s) to Tracked Diamonds", 5000, 1);
                        } else if (available) {

                            messageView.showMessage("Some of the selected stone(s) those are on hold/on confirm, so please select only available stone(s).", "You can't add Diamond to the Cart", 5000, 1);

                        } else {

                            try {
                                AddToTrack task = new AddToTrack(mainActivity, cratID, stoneNo, this, null);
                                task.execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        AppConstant.showNoInternetDialog(mainActivity);
                    }
                } else {
                    messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                }
                break;
            case R.id.backLin4:
                try {
                    // Comparison needs at least two stones. A null selectedStones throws here and
                    // is caught, so nothing is shown.
                    int count = selectedStones.length();
                    if (count > 1) {
                        Intent intent = new Intent(mainActivity, DiamondCompareActivity.class);
                        intent.putExtra("data", selectedStones.toString());
                        mainActivity.startActivity(intent);
                    } else {
                        messageView.showMessage("At least two Diamonds are required for comparison.", "Message", 3000, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.backLin5:
                if (UserDataPreferences.isLoggedIn(mainActivity)) {
                    boolean isonThisStone = false;
                    // The same own-stone rule as the confirm action: the first stone from the
                    // logged-in supplier ends the loop with the flag false. An empty selection
                    // also leaves it false, so the own-stone toast appears.
                    for (int i = 0; i < selectedIndexes.size(); i++) {
                        try {
                            JSONObject dataObj = new JSONObject(diamondData.get(Integer.parseInt(selectedIndexes.get(i))));
                            Log.e("SupplierUserName", dataObj.getString("SupplierUserName"));
                            Log.e("username", UserDataPreferences.getUserName(mainActivity));
                            if (dataObj.getString("SupplierUserName").equals(UserDataPreferences.getUserName(mainActivity))) {
                                isonThisStone = false;

                                break;
                            } else {
                                isonThisStone = true;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (isonThisStone) {
                        // With an empty selectedStones nothing happens and no message is shown.
                        if (selectedStones.length() > 0) {
                            // A deal takes precedence over an offer. Each stores the same result
                            // code in preferences that it passes as the request code (2 for deal,
                            // 1 for offer), so the two always match.
                            if (availableForDeal) {
                                Intent intent = new Intent(mainActivity, DealActivity.class);
                                intent.putExtra("dealPcs", dealPcs);
                                intent.putExtra("dealCts", dealCarats);
                                intent.putExtra("dealRapPrice", averagePrice);
                                intent.putExtra("dealDiscount", backDiscount);
                                intent.putExtra("dealPrice", dealPrice);
                                intent.putExtra("stockId", selectedIds);
                                UserDataPreferences.setResultCode(mainActivity, 2);
                                mainActivity.startActivityForResult(intent, 2);
                            } else if (canBargain) {
                                Intent intent = new Intent(mainActivity, OfferActivity.class);
                                intent.putExtra("data", selectedStones.toString());
                                UserDataPreferences.setResultCode(mainActivity, 1);
                                mainActivity.startActivityForResult(intent, 1);
                            } else {
                                messageView.showMessage("Some of the selected stone(s) those are on Under offer/In show, so please select only available stone(s).", "Message", 6000, 1);
                            }
                        }
                    } else {
                        Toast.makeText(mainActivity, "Your can not offer for your own stone(s),so please select only other supplier's stone(s).", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                }
                break;
            case R.id.backLin6:
                if (UserDataPreferences.isLoggedIn(mainActivity)) {
                    boolean b = AppConstant.isNetworkAvailable(mainActivity);
                    if (b) {

                        String id = "";

                        for (int i = 0; i < selectedIndexes.size(); i++) {
                            try {
                                JSONObject obj1 = new JSONObject(diamondData.get(Integer.parseInt(selectedIndexes.get(i))));
                                if (id.equals(""))
                                    id = obj1.getString("ID");
                                else
                                    id = id + "," + obj1.getString("ID");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The mail dialog receives the comma-joined IDs, which are empty when
                        // nothing is selected.
                        showMailDialog(id);
                    } else {
                        AppConstant.showNoInternetDialog(mainActivity);
                    }
                } else {
                    messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                }
                break;
            case R.id.backLin7:
                if (UserDataPreferences.isLoggedIn(mainActivity)) {
                String body = "";
                String shareId = "";
                boolean b=AppConstant.isNetworkAvailable(mainActivity);
                    if(b) {
                    for (int i = 0; i < selectedIndexes.size(); i++) {
                        try {
                            JSONObject jsonData = new JSONObject(diamondData.get(Integer.parseInt(selectedIndexes.get(i))));
                            // The image section is added only when ImageLink is present, not null
                            // and not empty.
                            String imageLink = jsonData.has("ImageLink") && !jsonData.isNull("ImageLink") && !jsonData.getString("ImageLink").equals("") ? "Image:<br/>" + jsonData.getString("ImageLink") : "";
                            String o = "" + jsonData;
                            // Cut, polish and symmetry are encoded as ISO-8859-1 bytes and then
                            // decoded as UTF-8. This turns UTF-8 text that was read as Latin-1
                            // back into the intended characters. Plain ASCII values pass through
                            // unchanged.
                            String details = "Shape : " + jsonData.getString("shape")
                                    + "<br/>" + "Stoneid : " + jsonData.getString("stoneid") + "<br/>" + "Parameter : " + jsonData.getString("clarity") + "-" + jsonData.getString("color") + "<br/>" + "Carat : " + jsonData.getString("size") + "<br/>" + "Cut : " + new String(JSONData.optString(jsonData, "cut").getBytes("ISO-8859-1"), "utf-8") + "-" + new String(JSONData.optString(jsonData, "polish").getBytes("ISO-8859-1"), "utf-8") + "-" + new String(JSONData.optString(jsonData, "symmetry").getBytes("ISO-8859-1"), "utf-8")
                                    + "<br/>" + "Fluorescence : " + JSONData.optString(jsonData, "fluorescence") + "<br/>" + "Lab : " + JSONData.optString(jsonData, "lab") + "<br/>" + "Discount : " + JSONData.optString(jsonData, "O_rapnetdiscount") + "<br/>" + "Per carat : " + JSONData.optString(jsonData, "O_rapnetprice") + "<br/>" + "Total : " + JSONData.optString(jsonData, "O_rapnetamount")
                                    + "<br/><br/>" + imageLink + "<br/><br/>" + "Certificate:" + "<br/>";

                            // the whole stone text, certificate link included, is rendered from HTML before it is appended
                            body = body + Html.fromHtml(details + Constants.getCertificateUrl(JSONData.optString(jsonData, "lab"), jsonData.getString("CertificateNo"), jsonData.getDouble("size")) + "<br/><br/>");
                            if (shareId.equals(""))
                                shareId = jsonData.getString("ID");
                            else
                                shareId = shareId + "," + jsonData.getString("ID");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                        AppConstant.showNoInternetDialog(mainActivity);
                    }
                    // The share chooser opens whether or not the network check passed. Offline,
                    // the no-internet dialog is shown and the chooser still opens, with an empty
                    // body.
                    Log.e("Body", "" + body);
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Diamond Details");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
                    startActivity(Intent.createChooser(sharingIntent, ""));
                } else {
                    messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                }
                break;
            case R.id.backLin8:
                try {
                    if (UserDataPreferences.isLoggedIn(mainActivity)) {
                        if (selectedIndexes != null && selectedIndexes.size() > 0) {
                            boolean b = AppConstant.isNetworkAvailable(mainActivity);
                            if (b) {
                                String cratID = "";
                                String stoneNo = "";
                                for (int i = 0; i < selectedIndexes.size(); i++) {
                                    try {
                                        JSONObject dataObj = new JSONObject(diamondData.get(Integer.parseInt(selectedIndexes.get(i))));
                                        String cratidN = dataObj.getString("stoneid");
                                        String supName = dataObj.getString("ID");

                                        if (cratID.equals("")) {
                                            cratID = dataObj.getString("stoneid");
                                        } else {
                                            cratID = String.format("%s,%s", cratID, dataObj.getString("stoneid"));
                                        }

                                        if (stoneNo.equals("")) {
                                            stoneNo = dataObj.getString("ID");
                                        } else {
                                            stoneNo = String.format("%s,%s", stoneNo, dataObj.getString("ID"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                AddToHold task = new AddToHold(mainActivity, cratID, stoneNo, userName, this);
                                task.execute();
                            } else {
                                AppConstant.showNoInternetDialog(mainActivity);
                            }
                        } else {
                            messageView.showMessage("Please select Diamond", "Message", 3000, 1);
                        }

                    } else {
                        messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.frontLin1:
                headerRow.setVisibility(View.VISIBLE);
                backRow2.setVisibility(View.VISIBLE);
                // Switching a status tab drops any column sort and restarts at page 1, so the new
                // status is loaded from its first page in default order.
                this.sortField = null;

                this.sortOrder = null;
                header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                pageNumber = 1;
                currentStatus = "";
                highlightTab(allStonesTab);
                loadSearchResults();
                break;
            case R.id.frontLin2:
                headerRow.setVisibility(View.VISIBLE);
                backRow2.setVisibility(View.VISIBLE);
                this.sortField = null;

                this.sortOrder = null;
                header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                pageNumber = 1;
                currentStatus = "ON HOLD";
                highlightTab(onHoldTab);
                loadSearchResults();
                break;
            case R.id.frontLin3:
                headerRow.setVisibility(View.VISIBLE);
                backRow2.setVisibility(View.VISIBLE);
                this.sortField = null;
                this.sortOrder = null;
                header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                pageNumber = 1;
                currentStatus = "ON MEMO";
                highlightTab(colorFilterLayout);
                loadSearchResults();
                break;
            case R.id.frontLin4:
                // The cart tab hides the header row and the second action row; every other status
                // tab shows them again.
                headerRow.setVisibility(View.GONE);
                backRow2.setVisibility(View.GONE);
                this.sortField = null;
                this.sortOrder = null;
                header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                pageNumber = 1;
                currentStatus = "CART";
                highlightTab(cartTab);
                loadSearchResults();
                break;
            case R.id.frontLin5:
                headerRow.setVisibility(View.VISIBLE);
                backRow2.setVisibility(View.VISIBLE);
                this.sortField = null;
                this.sortOrder = null;
                header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                pageNumber = 1;
                currentStatus = "NEW";
                highlightTab(frontRow5);
                loadSearchResults();
                break;
            case R.id.frontLin6:
                // With results already loaded, only the status changes, and runSearch keeps the
                // current sort and page. Without results, the sort and page are reset first, as on
                // the other status tabs.
                if (hasResults) {
                    currentStatus = "IN DISCUSSION";
                    runSearch();
                    highlightTab(colorFilterLayout);
                    break;
                } else {
                    this.sortField = null;
                    this.sortOrder = null;
                    header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                    header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                    pageNumber = 1;
                    currentStatus = "IN DISCUSSION";
                    highlightTab(colorFilterLayout);
                    loadSearchResults();
                    break;
                }
            case R.id.btnReset:
                resetToDefaults();
                // falls through to apply the reset filters
            case R.id.btnApply:
                AppConstant.hideKeyboard(mainActivity, btnApply);
                boolean b = AppConstant.isNetworkAvailable(mainActivity);
                 if(b) {
            // The selection and the current rows are cleared before the dates are validated.
            // updateSelection then receives the now-empty selection so the action bar reflects
            // nothing selected.
            diamondAdapter.selectedItems.clear();
            diamondData.clear();
            bookends.refresh();
                    frontLayout.setVisibility(View.GONE);
                    updateSelection(diamondAdapter.getSelectedItems(),false);
                    Log.e("FrrDate", ""+fromDateText);
                    Log.e("formattedDate", ""+formattedDate);
                    Log.e("TooDate", ""+toDateText);
                    // The dates are compared as strings with compareTo. This follows calendar
                    // order only when the text is fixed width with the year first. The list was
                    // already cleared above, so a rejected date leaves the results empty.
                    if(toDateText.compareTo(fromDateText)<0){
                        Toast.makeText(getActivity(), "Please select proper date", Toast.LENGTH_SHORT).show();
                    } else if(fromDateText.compareTo(formattedDate)>0){
                        Toast.makeText(getActivity(), "Please select proper date", Toast.LENGTH_SHORT).show();
                    } else{
                        runSearch();
                    }


                }else{
                    AppConstant.showNoInternetDialog(mainActivity);
                 }
                break;
            // activeFilterType records which filter panel is open: 0 shape, 1 size, 2 color, 3
            // clarity, 4 lab, 5 cut, 6 advance, 7 fluorescence, 8 location, 9 saved search. The
            // wishlist tab below leaves it unchanged.
            case R.id.layoutSavedSearch:
                activeFilterType = 9;
                selectFilterTab(layoutSavedSearch, filterSavedLayout, savedSearchIcon, R.drawable.f_icon_save_c,  savedSearchLabel);
                break;

            case R.id.layoutLocation:
                activeFilterType = 8;
                selectFilterTab(locationLayout, filterLocationLayout, iconLocation, R.drawable.f_icon_location_c, labSummaryLabel);
                break;
            case R.id.layoutFluo:
                activeFilterType = 7;
                selectFilterTab(fluorescenceLayout, filterFluoLayout, fluorescenceIcon, R.drawable.f_icon_flurosence_c, fluorescenceLabel);
                break;

            case R.id.layoutCut:
                activeFilterType = 5;
                selectFilterTab(cutLayout, filterCutLayout, cutIcon, R.drawable.f_icon_cut_c, cutLabel);
                break;

            case R.id.layoutLab:
                activeFilterType = 4;
                selectFilterTab(labLayout, filterLabLayout, labIcon, R.drawable.f_icon_lab_c, labLabel);
                break;
            case R.id.layoutAdvance:
                activeFilterType = 6;
                selectFilterTab(advanceLayout, advanceList, cutGradeIcon, R.drawable.f_icon_cut_c, advanceLabel);
                break;
            case R.id.layoutClarity:
                activeFilterType = 3;
                selectFilterTab(clarityLayout2, clarityLayout, clarityIcon, R.drawable.f_icon_clarity_c, clarityLabel);
                break;
            case R.id.layoutColor:
                activeFilterType = 2;
                selectFilterTab(colorLayout2, colorLayout, colorIcon, R.drawable.f_icon_color_c, colorLabel);
                break;

            case R.id.layoutSize:
                activeFilterType = 1;
                selectFilterTab(caratRow, caratLayout, caratIcon, R.drawable.f_icon_carat_c, caratLabel);
                break;


            case R.id.layoutShape:
                activeFilterType = 0;
                selectFilterTab(shapeLayout, filterShapeLayout, shapeIcon, R.drawable.f_icon_shape_c, shapeLabel);
                break;

            case R.id.layoutAddWishList:
                selectFilterTab(layoutAddWishList, filterAddWishListLayout, iconAddWishList, R.drawable.wish, txtLabelAddWishList);
                break;

            // Tapping the carat header cycles asc, desc, asc. Coming from another column, or from
            // no sort, it always starts at asc. The discount header's icon is dimmed and paging
            // restarts at 1.
            case R.id.txtHeader3:
                if (AppConstant.isNetworkAvailable(mainActivity)) {
                    if (this.sortField != null) {
                        if (this.sortField.equals("size")) {
                            if (this.sortOrder != null) {
                                if (this.sortOrder.equals("asc")) {
                                    this.sortOrder = "desc";
                                    header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_desc, 0, 0, 0);
                                } else {
                                    this.sortOrder = "asc";
                                    header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
                                }
                            } else {
                                this.sortOrder = "asc";
                                header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
                            }
                        } else {
                            this.sortField = "size";
                            this.sortOrder = "asc";
                            header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
                        }
                    } else {
                        this.sortField = "size";
                        this.sortOrder = "asc";
                        header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
                    }
                    header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                    pageNumber = 1;
                    loadSearchResults();
                } else {
                    AppConstant.showNoInternetDialog(mainActivity);
                }

                break;
            // Same cycle for the discount column, sorted on C_rapnetdiscount. The carat header's
            // icon is dimmed in return.
            case R.id.txtHeader6:
                if (AppConstant.isNetworkAvailable(mainActivity)) {
                    if (this.sortField != null) {
                        if (this.sortField.equals("C_rapnetdiscount")) {
                            if (this.sortOrder != null) {
                                if (this.sortOrder.equals("asc")) {
                                    this.sortOrder = "desc";
                                    header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_desc, 0, 0, 0);
                                } else {
                                    this.sortOrder = "asc";
                                    header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
                                }
                            } else {
                                this.sortOrder = "asc";
                                header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
                            }
                        } else {
                            this.sortField = "C_rapnetdiscount";
                            this.sortOrder = "asc";
                            header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
                        }
                    } else {
                        this.sortField = "C_rapnetdiscount";
                        this.sortOrder = "asc";
                        header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
                    }
                    header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                    pageNumber = 1;
                    loadSearchResults();
                } else {
                    AppConstant.showNoInternetDialog(mainActivity);
                }

                break;
            case R.id.txtNoResult:
                pageNumber = 1;

                // Retrying from the empty-result view restarts at page 1. Offline with no rows,
                // the list is hidden and the empty message shown.
                b = AppConstant.isNetworkAvailable(mainActivity);
                if (b) {
                    searchTask = new GetSearchResult().execute();
                } else {
                    AppConstant.showNoInternetDialog(mainActivity);
                    if (diamondData.size() == 0) {
                        diamondRecycler.setVisibility(View.GONE);
                        emptyMessageView.setVisibility(View.VISIBLE);

                    }
                }

                break;


            case R.id.btnAdd:

                btnSave.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);

                addNewLayout.setVisibility(View.VISIBLE);

                searchNameEdit.setText("");

                // The literal "Add New" is placed in searchId before the next save.
                searchId = "Add New";

                break;

            // The saved search is written before the edit buttons are hidden.
            case R.id.btnSave:

                Log.e("getFilter Data", "" + UserDataPreferences.hasFilterData(getActivity()));
                addOrUpdateSavedSearch();

                btnSave.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);


                break;
            case R.id.btnDelete:

                new AlertDialog.Builder(getActivity())
                        .setTitle("Confirmation")
                        .setMessage("Are you sure you want to delete this record?")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {


                                GetDeleteWishList deleteWishList = new GetDeleteWishList();
                                deleteWishList.execute();

                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).setCancelable(true).show();

                break;
            // The stored filter preferences are cleared before the on-screen filters are reset, so
            // the reset does not pick up old stored values.
            case R.id.btnCancell:
                UserDataPreferences.clearFilterPreferences(getActivity());
                resetToDefaults();

                btnSave.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);

                break;

            // Clear does more than a reset: it also blanks the search name and both carat fields.
            case R.id.btnClear:

                try {
                    resetToDefaults();
                    searchNameEdit.setText("");
                    caratFromEdit.setText("");
                    caratToEdit.setText("");

                    btnSave.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.GONE);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btnCancelNew:
                resetToDefaults();
                addNewLayout.setVisibility(View.GONE);
                break;

            case R.id.btnSaveNew:
                // The name must be non-blank after trimming, but saveSearchName stores the
                // untrimmed text.
                String searchTitle = searchNameEdit.getText().toString().trim();
                if (searchTitle.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Search Name", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("Marlow","Marlow");
                     saveSearchName = searchNameEdit.getText().toString();
                    Log.e("First er", saveSearchName);

                    addOrUpdateSavedSearch();
                }
                break;

            case R.id.btMilky:
                // Each popup lists the stored filter values for its key and writes the choice to
                // the given button.
                showSelectionPopup(UserDataPreferences.getFilterValues(mainActivity, "Milky"), milkyButton, "Milky");

                break;

            case R.id.btTingle:
                showSelectionPopup(UserDataPreferences.getFilterValues(mainActivity, "Tinge"), tingeButton, "TINGE");

                break;

            case R.id.btCuletCondition:
                showSelectionPopup(UserDataPreferences.getFilterValues(mainActivity, "CuletCondition"), culetButton, "Culet Condition");
                break;
            case R.id.btGirdleCondition:
                showSelectionPopup(UserDataPreferences.getFilterValues(mainActivity, "GirdleCondition"), girdleConditionButton, "Girdle Condition");
                break;
            case R.id.btFromGirdle:

                showSelectionPopup(UserDataPreferences.getFilterValues(mainActivity, "GirdleThick"), girdleThickFromButton, "Girdle Thick From");
                break;
            case R.id.btToGirdle:
                showSelectionPopup(UserDataPreferences.getFilterValues(mainActivity, "GirdleThick"), girdleThickToButton, "Girlde Thick TO");
                break;

            case R.id.etWishlistFrDate:
                showFromDatePicker();
                // All pickers report back to this fragment's onDateSet. The flags set in these
                // cases are what tell a from-date pick apart from a to-date pick.
                dateSelectionPending = true;
                if (demandFromCalendar == null)
                    demandFromCalendar = Calendar.getInstance();
                activeDatePicker = new DatePickerDialog(mainActivity, this, demandFromCalendar.get(Calendar.YEAR), demandFromCalendar.get(Calendar.MONTH), demandFromCalendar.get(Calendar.DAY_OF_MONTH));
                if (demandToCalendar == null)
                    activeDatePicker.getDatePicker().setMaxDate(new Date().getTime());
                break;

            case R.id.etWishlistTooDate:
                showToDatePicker();
                dateSelectionPending= false;
                if(fromDateCalendar==null)
                    fromDateCalendar = Calendar.getInstance();
                activeDatePicker = new DatePickerDialog(
                        mainActivity, this, fromDateCalendar.get(Calendar.YEAR),
                        fromDateCalendar.get(Calendar.MONTH),fromDateCalendar.get(Calendar.DAY_OF_MONTH)
                );
                if (toDate == null)
                {
                    activeDatePicker.getDatePicker().setMaxDate(new Date().getTime());
                }else{
                    activeDatePicker.getDatePicker().setMaxDate(toDate.getTime());
                }
                break;
            case R.id.etWishListFromDate:
                dateSelectionPending = true;
                if (demandFromCalendar == null)
                    demandFromCalendar = Calendar.getInstance();
                activeDatePicker = new DatePickerDialog(
                        mainActivity, this, demandFromCalendar.get(Calendar.YEAR),
                        demandFromCalendar.get(Calendar.MONTH),
                        demandFromCalendar.get(Calendar.DAY_OF_MONTH));
                if (demandToCalendar == null)
                    activeDatePicker.getDatePicker().setMaxDate(new Date().getTime());
                activeDatePicker.show();
                break;
            case R.id.etWishListToDate:
                dateSelectionPending = false;

                if(fromDateCalendar==null)
                    fromDateCalendar = Calendar.getInstance();
                activeDatePicker = new DatePickerDialog(
                        mainActivity, this, fromDateCalendar.get(Calendar.YEAR),
                        fromDateCalendar.get(Calendar.MONTH),fromDateCalendar.get(Calendar.DAY_OF_MONTH)
                );
                // The to-date picker opens on fromDateCalendar's day, not on a separate to
                // calendar, and is capped at toDate or today.
                if (toDate == null)
                {
                    activeDatePicker.getDatePicker().setMaxDate(new Date().getTime());
                }else{
                    activeDatePicker.getDatePicker().setMaxDate(toDate.getTime());
                }
                activeDatePicker.show();
                break;
            case R.id.btToDate:
                isFromDateSelected = false;
                isDatePickerOpen = false;
                if (toDateCalendar == null)
                    toDateCalendar = Calendar.getInstance();
                activeDatePicker = new DatePickerDialog(mainActivity, this, toDateCalendar.get(Calendar.YEAR), toDateCalendar.get(Calendar.MONTH), toDateCalendar.get(Calendar.DAY_OF_MONTH));
                // The to-date picker cannot go before the chosen from date or after today.
                if (fromDate != null)
                    activeDatePicker.getDatePicker().setMinDate(fromDate.getTime());
                activeDatePicker.getDatePicker().setMaxDate(new Date().getTime());
                activeDatePicker.show();
                break;
            case R.id.btFromDate:
                isFromDateSelected = true;
                isDatePickerOpen = false;
                if (fromDateCalendar == null)
                    fromDateCalendar = Calendar.getInstance();
                activeDatePicker = new DatePickerDialog(mainActivity, this, fromDateCalendar.get(Calendar.YEAR), fromDateCalendar.get(Calendar.MONTH), fromDateCalendar.get(Calendar.DAY_OF_MONTH));
                // The from-date picker is capped at the chosen to date, or at today when no to
                // date is set yet.
                if (toDate == null)
                    activeDatePicker.getDatePicker().setMaxDate(new Date().getTime());
                else activeDatePicker.getDatePicker().setMaxDate(toDate.getTime());
                activeDatePicker.show();
                break;

            case R.id.btnWishListNeverRemind:
                UserDataPreferences.setWishListSaved(mainActivity,false);
                wishListDialog.dismiss();
                // The wishlist query is built only when a name and both demand calendars are
                // present; otherwise the dialog just closes.
                if(wishListNameEdit.getText().length()>0&&demandToCalendar!=null&&demandFromCalendar!=null)
                    buildSearchQuery(true);
                break;
            case R.id.btnWishListCancel:
                wishListDialog.dismiss();
                break;
            case R.id.btnSaveWishList:
                // The name is checked after trimming, so a name of only spaces is rejected.
                if (etAddWishListName.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Wishlist Name", Toast.LENGTH_SHORT).show();
                }else {
                    showAddWishListDialog();

                }
                break;
            case R.id.btnCancelWishList:

                // Cancelling clears the wishlist name and returns the filters to their defaults.
                etAddWishListName.setText("");
                resetToDefaults();
                break;
            case R.id.btnAddWishListOk:
                try
                {

                    // The pattern uses MMM month names, which SimpleDateFormat reads in the
                    // device's default locale.
                    SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date1 = null;
                    Date date2 = null;
                    try {
                        // Both strings are parsed before the field checks, using startDateText and
                        // endDateText as they are at this point. Those two fields are reloaded
                        // from the inputs only after validation passes, further down.
                        date1 = inputFormat.parse(startDateText);
                        date2 = inputFormat.parse(endDateText);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (primaryDateInput.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "Enter From Date", Toast.LENGTH_SHORT).show();
                    }else if (secondaryDateInput.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "Enter To Date", Toast.LENGTH_SHORT).show();
                    }else if ( date2.before(date1) ) {
                        Toast.makeText(getActivity(), "Please select proper date", Toast.LENGTH_SHORT).show();
                    }else {

                        String date = primaryDateInput.getText().toString().trim();
                        String weigth = secondaryDateInput.getText().toString().trim();
                        String name= searchEditText.getText().toString().trim();
                        wishListName = etAddWishListName.getText().toString();
                        String savesearch= searchEditText.getText().toString();
                        String wishfromdate=wishListDateEdit.getText().toString();
                        String savename=endDateText = secondaryDateInput.getText().toString();
                        String savename1=startDateText= primaryDateInput.getText().toString();
                        Log.e("First er", wishListName);


                        // Runs only after both dates are present and ordered; wishListName has
                        // just been taken from the name field.
                        executeSearch();

                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                }

                break;
            case R.id.btnAddWishListCancel:

                addWishListDialog.dismiss();
                break;

        }

    }

}
