/*
 * Shows one pending customer's details, passed as JSON in the launching Intent's "data" extra,
 * lets an approver edit markup, discount, party, KAM and permission flags, and posts the result to
 * the approval web service. onCreate builds the views first, which also loads the cached SGI party
 * list, and only then fills the form from the JSON, so a saved party code can be shown as a party
 * name. Picker dialogs write both the shown text and hidden id fields (salesUserId, sgiPartyCode),
 * which validateInput later copies into requestJson. Save runs validateInput before
 * UpdateUserTask, which sends requestJson and, on success, finishes with result code 12 and the
 * server message.
 */
package com.lemon.dsexport.UserInterface;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lemon.dsexport.AsynkTask.GetSGIParty;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONData;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.CustomMessageView;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApproveUserDetailActivity extends AppCompatActivity implements OnClickListener {

    /**
     * Caches a party row's text view so the adapter in showPartyDialog styles it once, when the
     * row view is first created.
     */
    private static class ViewHolder {
        TextView textView;
    }
    private EditText discountMarkupEdit;
    private EditText flatDiscountEdit;
    private EditText referenceBrokerEdit;
    private EditText companyNameEdit;
    private EditText termEdit;
    private EditText noteEdit;
    private Toolbar toolbar;
    /**
     * Parsed "data" extra; stays null when the extra is absent, and the form then keeps its layout
     * defaults.
     */
    private JSONObject userDetailJson;
    private String userMasterId;
    private String roleId;
    private CustomMessageView messageView;
    private TextView roleText;
    private TextView kamText;
    private TextView categoryText;
    private CheckBox approveUserCheckBox;
    private CheckBox exportStockCheckBox;
    private CheckBox mailStockCheckBox;
    private Button saveButton;
    private Dialog searchDialog;
    private String discountMarkup;
    private String flatDiscount;
    private String shortCompanyName;
    private String approveNote;
    /**
     * Server id of the chosen KAM, seeded from refSalesUser_AspnetUsers and replaced from
     * kamLists[0] when a KAM is picked; it is sent only when non-null.
     */
    private String salesUserId;
    private String categoryId;
    /**
     * Text of the last failed check, shown in an alert by onClick; validateInput resets it to null
     * once every check passes.
     */
    private String errorMessage;
    /**
     * Request body built by validateInput and read by UpdateUserTask, so it must be rebuilt before
     * each save.
     */
    private JSONObject requestJson;
    private boolean isApproved ;
    private boolean canExportStock ;
    private boolean canMailStock ;
    /**
     * Parallel lists where index 0 holds ids and index 1 display names, matched by position;
     * loaded lazily on the first KAM tap.
     */
    private ArrayList<String>[] kamLists;
    /**
     * Parallel to partyIds: the same index gives one party's display name and its code.
     */
    private ArrayList<String> partyNames;
    private ArrayList<String> partyIds;
    private ArrayList<String>[] categoryLists;
    private TypefacedTextView sgiPartyText;
    /**
     * Code sent as SGIPartyCode; it stays empty until loaded from the user JSON or picked, while
     * sgiPartyText shows the name.
     */
    private String sgiPartyCode="";
    private int selectedPartyIndex;
    private String partyListJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageView = new CustomMessageView(this);
        setContentView(R.layout.approveuser_detail_activity);
        // initViews must run first: it finds the views that loadUserData writes to and fills
        // partyNames and partyIds, which loadUserData needs to turn the saved party code into a
        // name.
        initViews();
        loadUserData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar up arrow is handled; it closes the screen without saving.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Approve User Detail");
        }
    }

    /**
     * Initialize the views
     */
    private void initViews() {
        setupToolbar();
        roleText = (TextView) findViewById(R.id.txtRole);
        kamText = (TextView) findViewById(R.id.txtKAM);
        discountMarkupEdit = (EditText) findViewById(R.id.etDiscountMarkup);
        flatDiscountEdit = (EditText) findViewById(R.id.etFlatDiscount);
        referenceBrokerEdit = (EditText) findViewById(R.id.etReferenceBroker);
        companyNameEdit = (EditText) findViewById(R.id.etCompanyName);
        termEdit = (EditText) findViewById(R.id.etTerm);
        noteEdit = (EditText) findViewById(R.id.etNote);
        sgiPartyText = (TypefacedTextView) findViewById(R.id.txtSGI);
        approveUserCheckBox = (CheckBox) findViewById(R.id.checkboxApproveUser);
        exportStockCheckBox = (CheckBox) findViewById(R.id.checkboxExportStock);
        mailStockCheckBox = (CheckBox) findViewById(R.id.checkboxMailStock);
        saveButton = (Button) findViewById(R.id.btnSave);
        roleText.setOnClickListener(this);
        kamText.setOnClickListener(this);
        sgiPartyText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Loaded here so the party lists exist before loadUserData runs; with no cached list they
        // stay empty and a GetSGIParty fetch starts.
        loadPartyList();
    }

    /**
     * Opens a title-less list dialog of adapterItems; dialogType 1, 2 or 3 picks the title and
     * which text view and id field a tap updates. Any dialog still showing is hidden first, so
     * only one is visible.
     */
    private void showSelectDialog(final int dialogType, final ArrayList<String> adapterItems){
        if (searchDialog != null && searchDialog.isShowing()) searchDialog.hide();
        searchDialog = new Dialog(this);
        searchDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchDialog.setContentView(R.layout.search_view);
        TextView titleView = (TextView) searchDialog.findViewById(R.id.txtTitle);
        EditText searchEdit = (EditText) searchDialog.findViewById(R.id.etSearch);
        searchEdit.setVisibility(View.GONE);
        ListView listView = (ListView) searchDialog.findViewById(R.id.listView);
        // The adapter gets a copy of adapterItems, while taps read the original list at the same
        // position.
        final ArrayList<String> arrayList = new ArrayList<String>();
        if (dialogType == 1){
            titleView.setText("Select Role");
        }else if (dialogType == 2){
            titleView.setText("Select K.A.M");
        }else if (dialogType == 3){
            titleView.setText("Select Category");
        }
        arrayList.addAll(adapterItems);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_row, arrayList));
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dialogType == 1){
                    roleText.setText(adapterItems.get(position));
                } else if (dialogType == 2){
                    kamText.setText(adapterItems.get(position));
                    // Names and ids share positions, so the third name tapped gives
                    // kamLists[0].get(2).
                    salesUserId = kamLists[0].get(position);
                }else if (dialogType == 3) {
                    categoryText.setText(adapterItems.get(position));
                    categoryId = categoryLists[0].get(position);
                }
                searchDialog.dismiss();
            }
        });
        searchDialog.show();
    }

    /**
     * Fills the form from the "data" extra; any parse error is printed and leaves the form partly
     * filled.
     */
    private void loadUserData(){
        try {
        String customer  = getIntent().getStringExtra("data");
            if (customer != null){
                userDetailJson = new JSONObject(customer);
                userMasterId = JSONData.optString(userDetailJson,"UserMasterID");
                Log.e("UserMasterID",userMasterId);
                // The CustomerRole value serves both as the role id sent on save and as the shown
                // role text.
                roleId = JSONData.optString(userDetailJson,"CustomerRole");
                Log.e("RoleID",roleId);
                roleText.setText(JSONData.optString(userDetailJson,"CustomerRole"));
                // KAM text is set only for a non-empty SalesUser; otherwise the layout's initial
                // text remains, which validateInput compares against "Select KAM".
                if (JSONData.optString(userDetailJson,"SalesUser").length() > 0) kamText.setText(JSONData.optString(userDetailJson,"SalesUser"));
                if (JSONData.optString(userDetailJson,"SGIPartyCode").length() > 0) {
                    sgiPartyText.setText(JSONData.optString(userDetailJson,"SGIPartyCode"));
                    sgiPartyCode =JSONData.optString(userDetailJson,"SGIPartyCode");
                    // The code is shown first, then replaced by the name whose partyIds entry
                    // matches it case-insensitively; if the match sits at index 4,
                    // partyNames.get(4) is shown, and with no match or empty lists the code stays.
                    for (int i = 0; i < partyNames.size(); i++)
                    {
                        if (JSONData.optString(userDetailJson,"SGIPartyCode").equalsIgnoreCase(partyIds.get(i))) {

                            sgiPartyText.setText(partyNames.get(i));
                        }
                    }
                };
                discountMarkupEdit.setText(JSONData.optString(userDetailJson, "DiscountMarkup"));
                flatDiscountEdit.setText(JSONData.optString(userDetailJson, "FlatMarkup"));
                referenceBrokerEdit.setText(JSONData.optString(userDetailJson, "ReferenceBroker"));
                companyNameEdit.setText(JSONData.optString(userDetailJson, "ShortCompanyName"));
                noteEdit.setText(JSONData.optString(userDetailJson, "ApprovedNote"));
                approveUserCheckBox.setChecked(JSONData.optBoolean(userDetailJson, "IsApproved"));
                exportStockCheckBox.setChecked(JSONData.optBoolean(userDetailJson, "CanExportStock"));
                mailStockCheckBox.setChecked(JSONData.optBoolean(userDetailJson, "CanMailStock"));
                // Seeds the KAM id, so a save without reopening the KAM picker still sends the
                // current one.
                salesUserId = JSONData.optString(userDetailJson, "refSalesUser_AspnetUsers");
                Log.e("eq",""+salesUserId);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txtSGI:

                openPartyPicker();

                break;


            case R.id.btnSave:

               // A save is sent only when validation passes and a network is available; on failure
               // the alert repeats the message that messageView already showed.
               if (validateInput()){
                   if (AppConstant.isNetworkAvailable(this)){
                       new UpdateUserTask().execute();
                   }else {
                       AppConstant.showNoInternetMessage(this);
                   }
               }else {
                   if (errorMessage != null) AppConstant.showAlertDialog(this,
                           "Message", errorMessage);
               }
                break;
            case R.id.txtRole:
                // The role picker lists only the current role text; a tap rewrites roleText but
                // leaves roleId, the value sent, unchanged.
                final ArrayList<String> role = new ArrayList<>();
                role.add(roleText.getText().toString());
                showSelectDialog(1, role);
                break;
            case R.id.txtKAM:
                // The lists are read once and kept; if preferences return null, the tap does
                // nothing.
                if (kamLists == null) kamLists = UserDataPreferences.getKeyPersonLists(this);
                if (kamLists != null) showSelectDialog(2, kamLists[1]);
                break;

        }

    }

    /**
     * Opens the party dialog at once when a cached party list exists; otherwise starts GetSGIParty
     * on the thread pool to fetch it. Exceptions are printed and swallowed.
     */
    private void openPartyPicker() {
        try {
            String partyListJson = UserDataPreferences.getSgi(ApproveUserDetailActivity.this);
            if (partyListJson != null) {
                showPartyDialog();
            }
            else
                new GetSGIParty(ApproveUserDetailActivity.this,true,ApproveUserDetailActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return true if input is valid
     */
    private boolean validateInput(){

        // Checks run in order and stop at the first failure, whose message is shown briefly and
        // also stored in errorMessage for the alert.
        if (kamText.getText().toString().equals("Select KAM")) {
            messageView.showMessage("Please select KAM.", "Message", 1500, 1);
            errorMessage = "Please select KAM.";
            return false;
        }

        // Compared trimmed and case-insensitively against the placeholder, so any chosen or loaded
        // party passes.
        if(sgiPartyText.getText().toString().trim().equalsIgnoreCase("Select Party"))
        {
            messageView.showMessage("Please select SGI Party.", "Message", 1500, 1);
            errorMessage = "Please select SGI Party.";
            return false;

        }

        discountMarkup = discountMarkupEdit.getText().toString().trim();
        if (discountMarkup.length() == 0) {
            messageView.showMessage("Please enter Discount Markup.", "Message", 1500, 1);
            errorMessage = "Please enter Discount Markup.";
            return false;
        }

        flatDiscount = flatDiscountEdit.getText().toString().trim();

        if (flatDiscount.length() == 0) {
            messageView.showMessage("Please enter Flat Discount.", "Message", 1500, 1);
            errorMessage = "Please enter Flat Discount.";
            return false;
        }
        // Company name, reference broker, note and the three flags are optional and never fail
        // validation.
        shortCompanyName = companyNameEdit.getText().toString().trim();
        errorMessage = null;
        String reference = referenceBrokerEdit.getText().toString().trim();
        isApproved = approveUserCheckBox.isChecked();

        Log.e("IsApproved",""+isApproved);
        canExportStock = exportStockCheckBox.isChecked();
        canMailStock = mailStockCheckBox.isChecked();
        approveNote = noteEdit.getText().toString().trim();
        try {
            // A fresh object on each call, so keys from an earlier attempt don't remain; a JSON
            // error is printed and true is still returned.
            requestJson = new JSONObject();
            requestJson.put("UserMasterID",userMasterId);
            requestJson.put("RoleID", roleId);
            if (salesUserId != null) requestJson.put("SalesUserID", salesUserId);
            requestJson.put("DiscountMarkup", discountMarkup);
            requestJson.put("FlatMarkup", flatDiscount);
            requestJson.put("ShortCompanyName", shortCompanyName);
            requestJson.put("RefBroker", reference);
            requestJson.put("SGIPartyCode",sgiPartyCode);
            requestJson.put("IsApproved", isApproved);
            requestJson.put("CanExportStock", canExportStock);
            requestJson.put("CanMailStock", canMailStock);


            // ApproveNote is added only for a non-empty note; every other key is always present.
            if (approveNote.length() > 0) requestJson.put("ApproveNote", approveNote);



        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Async-task to send the user's approval details to the server.
     */
    private class UpdateUserTask extends AsyncTask<Void, Void, String[]> {

        /**
         * Created with each task, so every save gets its own non-cancelable progress dialog, shown
         * before the request and dismissed when it ends.
         */
        private final CustomProgressDialog progressDialog = CustomProgressDialog.create(ApproveUserDetailActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                Log.e("user details",requestJson.toString());
                // Username and password from preferences are URL-encoded into the query, while
                // requestJson goes as the POST body.
                String url = "https://service.example/WServices/GenerelService.svc/UpdateUserDetailsForApprove"
                        + "?userName=" + Uri.encode(UserDataPreferences.getUserName(ApproveUserDetailActivity.this))
                        + "&password=" + Uri.encode(UserDataPreferences.getPassword(ApproveUserDetailActivity.this));
                // onPostExecute reads the returned array as status code at index 0 and body at
                // index 1; null is returned if the request throws.
                return new JSONParser(ApproveUserDetailActivity.this).makePostRequest(url, requestJson.toString());
            }catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            try {
                if (progressDialog.isShowing()) progressDialog.dismiss();
                // On status 200 the body holds Key, a success flag, and Value, a message; any
                // other status shows the generic server error.
                if (Integer.parseInt(result[0]) == 200) {
                    JSONObject jsonObject = new JSONObject(result[1]);
                    Log.e("response user",jsonObject.toString());
                    String message = JSONData.optString(jsonObject, "Value");
                    if (JSONData.optBoolean(jsonObject, "Key")) {
                        Intent intent = new Intent();
                        intent.putExtra("message",message);
                        // Hands back result code 12 with the server message in the "message" extra
                        // before closing.
                        setResult(12,intent);
                        Toast.makeText(ApproveUserDetailActivity.this, "Customer successfully updated.", Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        messageView.showMessage(message, "Message", 3000, 1);
                    }
                }else AppConstant.showServerError(ApproveUserDetailActivity.this);
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Rebuilds partyNames and partyIds from the cached JSON array, reading party_name and party_id
     * from each element; a parse error keeps the entries added before it. With no cache it starts
     * GetSGIParty when online, else shows the no-internet message, and both lists stay empty.
     */
    private void loadPartyList() {


        partyListJson = UserDataPreferences.getSgi(ApproveUserDetailActivity.this);
        // New lists on every call, so repeated loads never duplicate entries.
        partyNames = new ArrayList();
        partyIds = new ArrayList();
        if (partyListJson != null) {
            try {
                JSONArray jsonArray = new JSONArray(partyListJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    partyNames.add(jsonArray.getJSONObject(i).getString("party_name"));
                    Log.e("countryList", "" + partyNames.size());
                    partyIds.add(jsonArray.getJSONObject(i).getString("party_id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            if (AppConstant.isNetworkAvailable(ApproveUserDetailActivity.this)) {
                new GetSGIParty(ApproveUserDetailActivity.this, true, ApproveUserDetailActivity.this).execute();
            } else {
                AppConstant.showNoInternetMessage(ApproveUserDetailActivity.this);
            }


        }

    }

    /**
     * Reloads the lists first, so a list cached since onCreate appears, then opens a title-less
     * dialog of partyNames; a tap stores the name, position and code.
     */
    public void showPartyDialog() {
        loadPartyList();

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.search_view);
        EditText __etSearch = (EditText) dialog.findViewById(R.id.etSearch);
        __etSearch.setVisibility(View.GONE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(0));
        dialog.setCancelable(true);
        dialog.show();
        final ListView lvParty = (ListView) dialog.findViewById(R.id.listView);
        TextView title = dialog.findViewById(R.id.txtTitle);
        title.setText("Select Party");
        // Rows use the platform simple list item, whose text view is styled when the row is
        // created and later reached through the ViewHolder tag.
        ArrayAdapter partyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, partyNames) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view;
                if (convertView == null) {
                    view = super.getView(position, convertView, parent);
                    ViewHolder holder = new ViewHolder();

                    holder.textView = view.findViewById(android.R.id.text1);
                    AppConstant.styleTextView(ApproveUserDetailActivity.this, holder.textView);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    ViewHolder holder = (ViewHolder) view.getTag();
                }
                return super.getView(position, view, parent);
            }
        };
        lvParty.setAdapter(partyAdapter);
        lvParty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sgiPartyText.setText(partyNames.get(position).toString());
                selectedPartyIndex = position;
                // The same position indexes partyIds, relying on both lists being filled together
                // in loadPartyList.
                sgiPartyCode = partyIds.get(position);
                dialog.dismiss();
            }
        });
    }

}
