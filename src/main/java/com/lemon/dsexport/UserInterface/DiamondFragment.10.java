package com.lemon.dsexport.UserInterface;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lemon.dsexport.Adapter.ColorChoiceAdapter;
import com.lemon.dsexport.Adapter.DiamondSwipeAdapter;
import com.lemon.dsexport.Adapter.LocationChoiceAdapter;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.Model.get_savedList;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.Bookends;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.CustomMessageView;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import org.json.JSONObject;
import org.json.JSONStringer;

public class DiamondFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,DatePickerDialog.OnDateSetListener,TextWatcher {

    SimpleDateFormat dateFormatter;
    View rootView, contentView,searchMenuView;
    private View rootView2;
    public ArrayList<String> fromSizes = new ArrayList<String>();

    public ArrayList<String> items = new ArrayList<String>();
    private RecyclerView diamondRecycler;
    private RelativeLayout filterPanel;
    private LinearLayout detailsLayout, allStonesTab, cartTab, frontRow4, frontRow5, frontRow6, colorFilterLayout, frontLayout, backRow1;
    public Fragment wishListFragment;
    private EditText searchNameEdit;
    private CustomMessageView messageView;
    private Bookends<DiamondSwipeAdapter> bookends;


    private boolean isLoading;
    private boolean isDatePickerOpen = false;
    private String sortField;
    private String sortOrder;
    private int pageSize = 20;
    private int pageNumber = 1;
    private Dialog dialog;
    private Button searchButton, resetButton;
    private RadioButton ascendingRadioButton;
    private RadioGroup fancyColorGroup;
    String supplierId = "";
    String wishListName = "";
    String saveSearchName = "";
    private boolean hasWishListSearch;
    private Dialog addWishListDialog;
    private MainActivity mainActivity;
    private TextView header3Text, header6Text;
    private String currentStatus;
    private LocationChoiceAdapter locationAdapter;
    private Dialog emailDialog;
    private boolean exclusiveOnly;
    private boolean clarityLoaded = false;
    private boolean fluoLoaded = false;

    private Button btnDelete, btnSave, btnCancel;
    private ArrayList<String> diamondData;

    private AsyncTask<Void, Void, Void> searchTask;
    private EditText etAddWishListName;
    private Button toDateButton, fromDateButton;
    private ImageView shapeIcon;
    private TextView shapeLabel;
    private LinearLayout filterShapeLayout;
    private Calendar demandToCalendar;
    private Calendar demandFromCalendar;
    private TextView emptyMessageView;
    private EditText primaryDateInput, secondaryDateInput;
    private Calendar fromDateCalendar, toDateCalendar;
    private String startDateText = "";
    private String endDateText = "";
    private String fromDateText = "";
    private String toDateText = "";
    private Date fromDate, toDate, secondaryDate;
    private Date fromDate2;
    private ColorChoiceAdapter colorAdapter;
    private TextView stoneCountText, totalAmountText;
    private String monthName;
    private String monthShortName;
    private CheckBox checkBoxShape, checkBoxColor, checkBoxLab;
    private boolean isFromDateSelected;
    private boolean dateSelectionPending;
    private CheckBox cut3XBox, clarityCheckBox, asscherCheckBox, cut3XCheckBox, extraCheckBox;
    private boolean hasResults;
    private JSONStringer searchJsonRequest;
    ArrayList<get_savedList> savedSearches;
    private ArrayList<String> searchNames;
    String searchId;
    String formattedDate;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.findItem(R.id.itemRemove).setVisible(false);
        menu.findItem(R.id.itemDelete).setVisible(false);
        menu.findItem(R.id.itemSearch).setVisible(false);

        menu.findItem(R.id.itemSearchBtn).setVisible(true).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mainActivity.startActivity(new Intent(mainActivity, SearchActivity.class));
                mainActivity.overridePendingTransition(R.anim.animation, R.anim.animation2);


                return false;


            }
        });

        // The menu item views only exist once the menu has been laid out
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                contentView = mainActivity.findViewById(R.id.action_filter);
                searchMenuView = mainActivity.findViewById(R.id.itemSearchBtn);
            }
        });


        menu.findItem(R.id.action_filter).setVisible(true).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (dialog == null) {
                    showFilterPopup();
                } else {
                    if (dialog.isShowing())
                        dialog.hide();
                    resetToDefaults();
                }
                if (hasResults) {
                    restoreSelections();
                } else {
                    selectFilterTab(filterPanel, filterShapeLayout, shapeIcon, R.drawable.f_icon_shape_c, shapeLabel);
                }


                dialog.show();


                return true;
            }
        });
        menu.findItem(R.id.itemReport).setVisible(false).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {


                mainActivity.startActivity(new Intent(mainActivity, GiaReport.class));
                mainActivity.overridePendingTransition(R.anim.animation, R.anim.animation2);
                return false;
            }
        });


    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        exclusiveOnly = getArguments() == null ? false : getArguments().getBoolean("isExclusive");
        clarityLoaded = getArguments() == null ? false : getArguments().getBoolean("isFilter");
        isLoading = getArguments() == null ? false : getArguments().getBoolean("isNew");
        fluoLoaded = getArguments() == null ? false : getArguments().getBoolean("isAddWishList");

        Calendar calendar = Calendar.getInstance();
        System.out.println("Current time => " + calendar.getTime());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        formattedDate = "" + day + "-" + (month + 1) + "-" + year;
        Log.e("formattedDate", "" + formattedDate);

        dateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        dateFormatter.format(calendar.getTime());
        Log.e("newformattedDate", "" + day + "-" + (month + 1) + "-" + year);


        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(mainActivity, R.style.PollsTheme));
        rootView2 = localInflater.inflate(R.layout.diamond_fragment, container, false);
        messageView = new CustomMessageView(mainActivity);
        if (!UserDataPreferences.isLoggedIn(mainActivity)) {
            pageSize = 20;
        }

        savedSearches = new ArrayList<>();
        searchNames = new ArrayList<>();


        UserDataPreferences.getUserId(getActivity());
        supplierId = UserDataPreferences.getUserName(getActivity());

        bindViews(rootView2);

        Bundle args = getArguments();

        if (args != null && args.containsKey("wishListSearchData")) {
            hasWishListSearch = true;
            restoreFromBundle(args);
        }


        if (AppConstant.isNetworkAvailable(mainActivity)) {

            currentStatus = "";
            highlightTab(allStonesTab);
            if (fluoLoaded) {

                if (dialog == null) {
                    showFilterPopup();
                } else {
                    if (dialog.isShowing())
                        dialog.hide();
                    resetToDefaults();
                }
                if (hasResults) {
                    restoreSelections();
                } else {
                    selectFilterTab(filterPanel, filterShapeLayout, shapeIcon, R.drawable.f_icon_shape_c, shapeLabel);
                }

                dialog.show();
            }
            if (clarityLoaded) {

                if (dialog == null) {
                    showFilterPopup();
                } else {
                    if (dialog.isShowing())
                        dialog.hide();
                    resetToDefaults();
                }
                if (hasResults) {
                    restoreSelections();
                } else {
                    selectFilterTab(filterPanel, filterShapeLayout, shapeIcon, R.drawable.f_icon_shape_c, shapeLabel);
                }


                dialog.show();
            }


            if (isLoading) {
                sortField = null;
                sortOrder = null;
                header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                this.pageNumber = 1;
                currentStatus = "NEW";
                highlightTab(frontRow5);
                loadSearchResults();
            } else {
                searchTask = new GetSearchResult().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }

        } else {
            AppConstant.showNoInternet(mainActivity);

            if (diamondData.size() == 0) {
                diamondRecycler.setVisibility(View.GONE);

                emptyMessageView.setVisibility(View.VISIBLE);
            }

        }

        allStonesTab.setOnClickListener(this);

        frontRow4.setOnClickListener(this);
        colorFilterLayout.setOnClickListener(this);
        cartTab.setOnClickListener(this);
        frontRow5.setOnClickListener(this);
        frontRow6.setOnClickListener(this);

        return rootView2;
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (!isDatePickerOpen) {

            if (isFromDateSelected) {
                if (fromDate == null) {
                    fromDate = new Date();
                }
                fromDateCalendar.set(year, monthOfYear, dayOfMonth);
                fromDate.setTime(fromDateCalendar.getTimeInMillis());

                fromDateButton.setText((dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year);
                fromDateText = fromDateButton.getText().toString();
            } else {
                if (toDate == null) {
                    toDate = new Date();
                }
                toDateCalendar.set(year, monthOfYear, dayOfMonth);
                toDate.setTime(toDateCalendar.getTimeInMillis());

                toDateButton.setText((dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year);
                toDateText = toDateButton.getText().toString();
            }

            updateFilterCount();
        } else {
            // These inputs show the date with a short month name
            if (dateSelectionPending) {
                if (fromDate2 == null) {
                    fromDate2 = new Date();
                }
                demandFromCalendar.set(year, monthOfYear, dayOfMonth);
                fromDate2.setTime(demandFromCalendar.getTimeInMillis());
                DateFormatSymbols dfs = new DateFormatSymbols();
                String[] months = dfs.getMonths();

                monthName = months[demandFromCalendar.get(Calendar.MONTH)];
                monthShortName = monthName.substring(0, 3);
                primaryDateInput.setText((dayOfMonth) + "-" + monthShortName + "-" + year);
                startDateText = primaryDateInput.getText().toString();
            } else {
                if (secondaryDate == null) {
                    secondaryDate = new Date();
                }
                demandToCalendar.set(year, monthOfYear, dayOfMonth);
                secondaryDate.setTime(demandToCalendar.getTimeInMillis());
                DateFormatSymbols dfs = new DateFormatSymbols();
                String[] months = dfs.getMonths();

                monthName = months[demandToCalendar.get(Calendar.MONTH)];
                monthShortName = monthName.substring(0, 3);
                secondaryDateInput.setText((dayOfMonth) + "-" + monthShortName + "-" + year);
                endDateText = secondaryDateInput.getText().toString();
            }

        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateFilterCount();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void handleWishListResult(int responseCode, boolean isAddWishListSuccess, String msg) {
        try {

            if (responseCode == 200 && isAddWishListSuccess) {

                messageView.showMessage("Success", msg, 5000, 0);
                resetSearch();


            } else if (responseCode != 200) {
                AppConstant.showServerError(mainActivity);
            } else if (!isAddWishListSuccess) {
                messageView.showMessage(msg, "Message", 3000, 1);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleEmailResult(int responseCode, boolean isEmailSuccess) {
        try {
            emailDialog.dismiss();
            if (responseCode == 200 && isEmailSuccess) {
                messageView.showMessage("", "Email successfully sent", 3000, 0);
                if (emailDialog != null) {
                    resetSearch();

                }
            } else if (responseCode != 200) {
                AppConstant.showServerError(mainActivity);
            } else if (!isEmailSuccess) {
                messageView.showMessage("An error occurred", "Message", 3000, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleSearchResult(int responseCode, boolean isSearchSuccess, String msg) {
        try {
            if (responseCode == 200 && isSearchSuccess) {
                messageView.showMessage("", msg, 3000, 0);
                resetSearch();
            } else if (responseCode != 200) {
                AppConstant.showServerError(mainActivity);
            } else if (!isSearchSuccess) {
                messageView.showMessage(msg, "Message", 3000, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String encodeQueryValue(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (Build.VERSION.SDK_INT < 23) {
            attachActivity(activity);
        }
    }


    public class GetDeleteWishList extends AsyncTask<Void, View, Void> {
        private int responseCode;

        @Override
        protected Void doInBackground(Void... params) {

            JSONParser parser = new JSONParser(mainActivity);
            try {
                String[] resp= parser.get("https://service.example/WServices/GenerelService.svc/DeleteSavedSearch?userName="+encodeQueryValue(UserDataPreferences.isLoggedIn(mainActivity) ? UserDataPreferences.getUserName(mainActivity) : "Guest")+"&password="+encodeQueryValue(UserDataPreferences.getPassword(getContext()))+"&searchID="+ URLEncoder.encode(searchId, "UTF-8"));
                responseCode = Integer.valueOf(resp[0]);
                String codeText=""+responseCode;
                String bodyText=""+resp[1];
                if(responseCode==200)
                {

                    JSONObject json=new JSONObject(resp[1]);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            if (responseCode == 200) {
                Toast.makeText(getActivity(), "Record Deletd Successfully", Toast.LENGTH_SHORT).show();
                resetToDefaults();
                btnSave.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);
                new GetSavedSearchList().execute();
            }
        }
    }


    public class AddToWishList extends AsyncTask<Void, Void, Void> {

        private int responseCode;
        String message = "";
        private final CustomProgressDialog progressDialog;
        String userName;


        public AddToWishList(Context context) {
            progressDialog = CustomProgressDialog.create(context);
        }

        @Override
        protected Void doInBackground(Void... params) {
            JSONParser parser = new JSONParser(mainActivity);
            try {

                if (UserDataPreferences.isLoggedIn(mainActivity)) {
                    userName = UserDataPreferences.getUserName(mainActivity);
                } else {
                    userName = "Guest";
                }

                String[] resp1 = parser.post("https://service.example/WServices/GenerelService.svc/" + "AddToWishList" + "?" + "userName=" + encodeQueryValue(userName) + "&password=" + encodeQueryValue(UserDataPreferences.getPassword(getContext())) + "&wishListName=" + encodeQueryValue(wishListName) + "", hasResults ? searchJsonRequest.toString() : searchJsonRequest.toString());
                responseCode = Integer.valueOf(resp1[0]);
                if (responseCode == 200) {
                    JSONObject json = new JSONObject(resp1[1]);

                    json.getBoolean("Key");
                    message = json.getString("Value");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            try {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (responseCode == 200) {


                    Toast.makeText(mainActivity, "" + message, Toast.LENGTH_SHORT).show();

                    etAddWishListName.setText("");
                    addWishListDialog.dismiss();
                    resetToDefaults();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if (MainActivity.selectedPosition != 9) {
                        MainActivity.selectedPosition = 9;
                        Bundle argsnew = new Bundle();
                        argsnew.putBoolean("isExclusive", true);
                        wishListFragment = new WishlistFragment();
                        wishListFragment.setArguments(argsnew);

                        replaceFragment(wishListFragment,
                                getResources().getString(R.string.WishList));
                        MainActivity.selectedPosition = 9;
                        ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.WishList));
                        MainActivity.drawerAdapter.refresh();
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class getAddtoUpdateSavedSearch extends AsyncTask<Void, Void, Void> {

        private int responseCode;
        String message = "";
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... params) {
            JSONParser parser = new JSONParser(mainActivity);
            try {
                String[] resp1 = parser.post("https://service.example/WServices/GenerelService.svc/AddToSaveSearch?" + "userName=" + encodeQueryValue(UserDataPreferences.isLoggedIn(mainActivity) ? UserDataPreferences.getUserName(mainActivity) : "Guest") + "" + "&password=" + encodeQueryValue(UserDataPreferences.getPassword(getContext())) + "&SearchID=" + URLEncoder.encode(searchId, "UTF-8") + "&SearchName=" + encodeQueryValue(saveSearchName) + "" + "&isDemandEdit=false&isDemandAdd=false", (hasResults ? searchJsonRequest.toString() : searchJsonRequest.toString()));
                Log.e("er", saveSearchName);
                responseCode = Integer.valueOf(resp1[0]);
                String r1 = "" + responseCode;
                String r2 = "" + resp1[1];


                if (responseCode == 200) {

                    JSONObject json = new JSONObject(resp1[1]);
                    message = json.getString("Value");
                }
            } catch (Exception e) {
                e.printStackTrace();
                String err = "" + e;
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                savedSearches.clear();
                String size = "" + savedSearches.size();
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                if (progressDialog != null) {
                    progressDialog.show();
                }

                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        getAddtoUpdateSavedSearch.this.cancel(true);
                    }
                });
                emptyMessageView.setVisibility(View.GONE);
                diamondRecycler.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            if (responseCode == 200) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                searchNameEdit.setText("");
                Toast.makeText(mainActivity, "" + message, Toast.LENGTH_SHORT).show();
                resetToDefaults();
                new GetSavedSearchList().execute();


            }
        }
    }


}
