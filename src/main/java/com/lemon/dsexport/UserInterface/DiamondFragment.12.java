package com.lemon.dsexport.UserInterface;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lemon.dsexport.Adapter.DiamondSwipeAdapter;
import com.lemon.dsexport.Adapter.LocationChoiceAdapter;
import com.lemon.dsexport.Adapter.SavedSearchAdapter;
import com.lemon.dsexport.Adapter.ShapeChoiceAdapter;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.Model.get_savedList;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.Bookends;
import com.lemon.dsexport.Util.JSONData;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

public class DiamondFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener, TextWatcher   {

    private TextView emptyMessageView;
    private boolean clarityLoaded = false;
    private Bookends<DiamondSwipeAdapter> bookends;
    private int pageSize = 20;
    private int pageNumber = 1;
    private boolean isLoading;
    private EditText searchNameEdit;
    private String currentStatus;
    private boolean exclusiveOnly = false;
    private RecyclerView.LayoutManager layoutManager;
    ImageView loadingImage;
    private ShapeChoiceAdapter labAdapter;
    private boolean fancyFilterActive = false;
    private Button btnDelete, btnCancel;
    private LinearLayout addNewLayout;
    private Button btnSave;

    private Button girdleThickFromButton;

    private RecyclerView savedRecyclerView;
    private TextView savedLabel;
    private LinearLayout searchLayout;
    private MainActivity mainActivity;
    View rootView;

    private int totalRecords;
    private RecyclerView wishListRecycler;
    private TextView avgPriceText, discountText, stoneCountText;
    private JSONStringer jsonWriter;

    private LocationChoiceAdapter locationAdapter;
    private CheckBox checkBoxFluo;
    private LinearLayout detailsLayout;
    private RadioGroup mainColorGroup;
    private ArrayList<String> diamondData;

    private DiamondSwipeAdapter diamondAdapter;
    private RecyclerView diamondRecycler;
    private ArrayList<String> pendingFilters;
    String searchId;
    private CheckBox checkBoxSize;
    ArrayList<get_savedList> savedSearches;
    private SavedSearchAdapter savedSearchAdapter;
    int selectedPosition;
    ArrayList<HashMap<String, String>> detailRows;



    private static class ViewHolder {
        CheckedTextView checkedText;
    }

    private String sortField = null;
    private String sortOrder = null;

    private boolean hasResults, hasPendingSearch, hasWishListSearch;

    public ArrayList<String> selectedWishIDs = new ArrayList<>();
    private int selectedIndex = -1;


    public class GetSearchResult extends AsyncTask<Void, Void, Void> {

        private int responseCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (pageNumber == 1) {
                loadingImage.setVisibility(View.VISIBLE);
                emptyMessageView.setVisibility(View.GONE);
                diamondRecycler.setVisibility(View.GONE);

            } else {
                refreshSavedSearchHeader();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            JSONParser jsonParser = new JSONParser(mainActivity);

            try {


                String langId = String.valueOf(0);
                String userName;
                JSONObject jsonObject = null;
                JSONStringer stringer;

                if (UserDataPreferences.isLoggedIn(mainActivity))
                {
                    userName = UserDataPreferences.getUserName(mainActivity);
                }
                else
                {
                    userName="Guest";
                }

                Log.e("UserName_mst",""+userName);

                if (hasResults) {
                    jsonObject = new JSONObject(jsonWriter.toString());
                    jsonObject.put("SearchUserName", userName);

                    boolean isFancySearch = jsonObject.has("strFancyColor")
                            || jsonObject.has("strFancyColorIntensity")
                            || jsonObject.has("strFancyColorOvertone");
                    jsonObject.put("isFancySearch", isFancySearch);

                    if (fancyFilterActive) {
                        jsonObject.put("isFancySearch", true);
                        stringer = new JSONStringer().object().key("isFancySearch").value(true);
                    } else {
                        stringer = null;
                    }
                    if (!currentStatus.equals("")) {
                        jsonObject.put("StoneStatus", currentStatus);
                    }
                    if (exclusiveOnly) {
                        jsonObject.put("IsExclusive", exclusiveOnly);
                    }
                } else {
                    if (!currentStatus.equals("")) {
                        stringer = new JSONStringer().object()
                                .key("SearchUserName").value(userName)
                                .key("isFancySearch").value(false)
                                .key("StoneStatus").value(currentStatus);
                    } else {
                        stringer = new JSONStringer().object()
                                .key("SearchUserName").value(userName)
                                .key("isFancySearch").value(false);
                    }
                    if (exclusiveOnly) {
                        stringer.key("IsExclusive").value(true);
                    }
                    stringer.endObject();
                }

                String[] response;
                if (sortField != null || sortOrder != null)
                {
                    response = jsonParser.makePostRequest("https://diamondservice.example/WServices/GenerelService.svc/GetSearchResult?" +
                                    "userName=" + UserDataPreferences.getUserName(getContext()) +
                                    "&password=" + UserDataPreferences.getPassword(getContext()) +
                                    "&sidx=" + sortField +
                                    "&sord=" + sortOrder +
                                    "&page=" + pageNumber +
                                    "&rows=" + pageSize +
                                    "&loginUserName="+userName+
                                    "&P_lang=" + langId,
                            hasResults ? jsonObject.toString() : stringer.toString());
                }
                else
                {
                    response = jsonParser.makePostRequest("https://diamondservice.example/WServices/GenerelService.svc/GetSearchResult?" +
                                    "userName=" + UserDataPreferences.getUserName(getContext()) +
                                    "&password=" + UserDataPreferences.getPassword(getContext()) +
                                    "&page=" + pageNumber +
                                    "&rows=" + pageSize +
                                    "&loginUserName="+userName+
                                    "&P_lang=" + langId,
                            hasResults ? jsonObject.toString() : stringer.toString());
                }

                responseCode = Integer.valueOf(response[0]);
                String content = response[1];

                if (responseCode == 200) {
                    JSONObject rootObject = new JSONObject(content);
                    int currentPage = Integer.parseInt(rootObject.getString("page"));
                    // the total count is only read from the first page
                    if (currentPage == 1) {
                        totalRecords = Integer.parseInt(rootObject.getString("records"));
                    }
                    JSONArray jsonArray = JSONData.optJSONArray(rootObject, "rows");
                    if (pageNumber == 1) {
                        AppConstant.fillDiamondList(jsonArray, diamondData);
                    } else {
                        AppConstant.appendDiamondList(jsonArray, diamondData);
                    }
                }
            } catch (Exception e) {
                Log.e("exception",e.getMessage());
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (pageNumber == 1) {
                    loadingImage.setVisibility(View.GONE);
                } else {
                    isLoading = false;
                    refreshBookends();
                }
                if (responseCode == 200) {
                    pageNumber++;
                    if (diamondData.size() > 0) {
                        emptyMessageView.setVisibility(View.GONE);
                        diamondRecycler.setVisibility(View.VISIBLE);

                        if (diamondAdapter.selectedItems.size() > 0 && pageNumber == 2) {
                            diamondAdapter.selectedItems.clear();
                            updateSelection(diamondAdapter.getSelectedItems(), false);
                        }
                        bookends.notifyDataSetChanged();
                        showTutorial();
                    } else {
                        if (UserDataPreferences.isLoggedIn(mainActivity))
                        {
                            if (!exclusiveOnly && hasResults && pageNumber == 2 && !hasWishListSearch) {
                                showWishListDialog();
                            }
                            hasWishListSearch = false;

                        }

                        emptyMessageView.setVisibility(View.VISIBLE);
                        diamondAdapter.selectedItems.clear();
                        updateSelection(diamondAdapter.getSelectedItems(), false);
                    }
                } else {
                    if (pageNumber == 1) {
                        diamondData.clear();
                        diamondRecycler.setVisibility(View.GONE);
                        emptyMessageView.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public class GetSavedSearchList extends AsyncTask<Void, Void, Void> {
        private int responseCode;
        String userName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            savedSearches.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {


                userName = UserDataPreferences.getUserName(mainActivity);

                if (userName==null) {
                    userName = "GUEST";
                }

                JSONParser parser = new JSONParser(mainActivity);

                String[] response = parser.makeGetRequest("https://diamondservice.example/WServices/GenerelService.svc/GetSaveSearchList?userName="+userName+"&password="+UserDataPreferences.getPassword(getContext()));

                responseCode = Integer.parseInt(response[0]);
                String content = response[1];
                if (responseCode == 200) {
                    JSONArray jsonArray = new JSONArray(content);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        get_savedList savedList = new get_savedList();
                        JSONObject object = jsonArray.getJSONObject(i);
                        savedList.setListName(object.getString("Name"));
                        savedList.setListId(object.getString("SearchID"));
                        savedSearches.add(savedList);
                        String pages = "" + savedSearches.size();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (responseCode == 200) {
                    savedSearchAdapter = new SavedSearchAdapter(mainActivity, savedLabel,savedSearches);
                    savedRecyclerView.setAdapter(savedSearchAdapter);
                    savedSearchAdapter.notifyDataSetChanged();
                    savedSearchAdapter.setOnCheckListener(new SavedSearchAdapter.OnCheckListerner() {
                        @Override
                        public void onCheck(String sID, int position) {
                            searchId = sID;
                            if (searchId.equalsIgnoreCase(mainActivity.getResources().getString(com.lemon.dsexport.R.string.AddNew))) {
                                searchNameEdit.setText("");
                                UserDataPreferences.clearFilterPreferences(getActivity());
                                clearSearchData();
                                resetToDefaults();
                                addNewLayout.setVisibility(View.VISIBLE);
                                btnSave.setVisibility(View.GONE);
                                btnCancel.setVisibility(View.GONE);
                                btnDelete.setVisibility(View.GONE);

                            } else {
                                addNewLayout.setVisibility(View.GONE);
                                btnSave.setVisibility(View.VISIBLE);
                                btnCancel.setVisibility(View.VISIBLE);
                                btnDelete.setVisibility(View.VISIBLE);
                                selectedPosition = position;
                                selectedIndex = position;

                                String idCount = "" + position;
                                pendingFilters.clear();
                                String pages = "" + diamondData.size();
                                new GetSavedSearchDetails().execute();
                            }
                        }
                    });
                } else {
                    emptyMessageView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
