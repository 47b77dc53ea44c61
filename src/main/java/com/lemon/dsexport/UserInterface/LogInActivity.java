/*
 * Runs the sign-in screen: password login, guest entry, new-account signup, forgot-password
 * requests and, when started with the "checkUpdate" extra, editing the stored profile. onCreate
 * binds the views and routes most taps to the single onClick, which picks a handler by view id.
 * Each submit method validates its form in a fixed order and then starts an AsyncTask; the task
 * calls the web service through JSONParser in doInBackground and acts on the result in
 * onPostExecute. The tasks read state that the UI thread has already set: the submitted strings,
 * countryIndex (set by the country popup) and the static progressDialog. The six image buttons
 * start a camera or gallery pick, and onActivityResult turns the chosen image into a Base64 JPEG
 * and writes its file name into the matching label.
 */
package com.lemon.dsexport.UserInterface;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.lemon.dsexport.AsynkTask.GetBannerDetailsPopupTask;
import com.lemon.dsexport.AsynkTask.GetDiscountTask;
import com.lemon.dsexport.AsynkTask.GetLocationTask;
import com.lemon.dsexport.AsynkTask.GetParameterTask;
import com.lemon.dsexport.AsynkTask.GetUserInfoTask;
import com.lemon.dsexport.Interface.BannerDetailPopup;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.TypefacedEditText;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * One onClick serves every button, tab and link registered with this activity, including the two
 * forgot-password dialog buttons that showForgotPasswordDialog wires later.
 */
public class LogInActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText usernameEdit,passwordEdit;
    private String loginUserName,loginPassword;
    private Button loginButton,loginTabButton,signupTabButton;

    private FrameLayout loginTopLayout;

    private RelativeLayout loginBottomLayout,signupMainLayout;

    LinearLayout scrollLayout;

    /**
     * LoginTask, SignupTask and UpdateProfileTask all show this one dialog in onPreExecute and
     * dismiss it when they finish. It is static, so it belongs to the class, not to one instance,
     * and each onCreate replaces it with a dialog built for the newest activity.
     */
    private static CustomProgressDialog progressDialog;

    private EditText firstNameEdit,lastNameEdit,companyNameEdit,mobileNoEdit,emailEdit,shippingAddressEdit,salesPersonMobileEdit,salesPersonEmailEdit,
            signupUserNameEdit,signupPasswordEdit,confirmPasswordEdit;

    private EditText forgotUsernameEdit,forgotEmailEdit;

    /**
     * submitSignup and submitProfileUpdate fill these from the form. SignupTask then reads them on
     * its background thread, so they must be assigned before the task starts.
     */
    private String firstName,lastName,countryName,companyName,mobileNo,email,shippingAddress,userName,password,confirmPassword;
    private TypefacedTextView countryText,salesPersonText;

    /**
     * Positions into the parallel country and key-person lists. A popup click sets them;
     * fillProfileForm also sets them and stores -1 when indexOf finds no match. UpdateProfileTask
     * sends an empty CountryID for a negative countryIndex.
     */
    private int countryIndex,salesPersonIndex;

    /**
     * locationJson holds the cached JSON array of Key/Value country pairs. profileJson holds the
     * stored user-info object. userId is taken from that object and is sent back as UserID when
     * the profile is updated.
     */
    private String locationJson,profileJson,userId;

    /**
     * The lists are used in pairs, name list beside id list, and the same position in each refers
     * to the same entry. That is how a name picked in a popup is turned back into the id the
     * service expects.
     */
    private ArrayList<String> countryNames,countryIds,salesPersonNames,keyPersonIds ;

    /**
     * Filled from the stored key-person data: element 0 holds the ids and element 1 holds the
     * display names, as loadSalesPersonLists reads them.
     */
    private ArrayList<String>[] salesPersonLists;

    private Toolbar toolbar;

    /**
     * True when the launching intent sets "checkUpdate". onCreate then opens the registration form
     * as a profile editor instead of showing the login panel.
     */
    private boolean isUpdateMode;

    /**
     * Height of scrollLayout recorded by showSignupPanel just before it stretches the layout.
     * showLoginPanel writes it back. It is 0 until showSignupPanel has run.
     */
    int savedHeight=0;

    private ScrollView registrationScroll;

    private TextView forgotPasswordText,guestLoginText;

    private String forgotUserName,forgotEmail;

    private Button forgotChangeButton,forgotCancelButton;

    private Dialog forgotPasswordDialog;

    LinearLayout loginSignupLayout;
    private FrameLayout headerLayout;
    LinearLayout regNoLayout,panNoLayout,vatNoLayout,cstNoLayout,busRegLayout,taxIdLayout,brokerLayout;
    LinearLayout layoutContainer;
    private TextView file1Text,file2Text,file3Text,file4Text,file5Text,file6Text;
    private Button signupButton;
    Spinner customerTypeSpinner;
    RadioGroup customerTypeGroup;
    RadioButton yesRadio,noRadio;
    /**
     * Follows the Yes/No radio group. The group's change listener keeps it current, and the
     * spinner listener changes it indirectly by checking one of the two buttons.
     */
    private boolean isYesChecked;
    String selectedFileName;

    private ImageButton image1Button,image2Button,image3Button,image4Button,image5Button,image6Button;
    /**
     * The spinner listener sets customerType and blanks every other string here on each selection,
     * so a value typed for one customer type does not carry over into another.
     */
    private String customerType="",regNo,panNo,vatNo,busRegNo,taxId,brokerName,cstNo,salesPersonMobile,salesPersonEmail,extraValue,extraValue2,extraValue3;
    /**
     * thumbBase64 and fileExtension describe the image picked most recently. selectedImageButton
     * is the tag ("imgBtn1" to "imgBtn6") recorded by onClick, so onActivityResult knows which
     * file label to update.
     */
    private String thumbBase64="",fileExtension="",selectedImageButton="";

    /**
     * imageUri is the content URI handed to the camera app. imageFile is the file behind it, and
     * onActivityResult reads its path when request code 1 returns.
     */
    Uri imageUri;
    File imageFile;

    /**
     * Caches a popup row's text view, stored as the row's tag so recycled rows need no second
     * lookup.
     */
    private static class ViewHolder{
        TextView textView;
    }


    /**
     * Shows a promotional image in a borderless dialog without a title. Tapping the image closes
     * the dialog and, for a signup target, opens the registration panel; the cancel icon only
     * closes it.
     */
    private void showBannerDialog(String imageUrl, String target, String header) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.banner_dialog);
        final ImageView bannerImg = (AppCompatImageView) dialog.findViewById(R.id.imageView);
        final ImageView bannerCancle = (AppCompatImageView) dialog.findViewById(R.id.ivCancel);


        // Glide loads the image asynchronously. The logo shows while loading and stays in place if
        // the load fails, so the dialog is never blank.
        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .into(bannerImg);


        bannerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Slashes are stripped before the case-insensitive compare, so "/signup/" becomes
                // "signup" and matches, while "/login" becomes "login" and only closes the dialog.
                if(target.replace("/", "").equalsIgnoreCase("signup"))
                {
                    showSignupPanel();
                }

            }
        });

        bannerCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // ADJUST_PAN makes the keyboard pan the window instead of resizing it, which keeps the
        // heights this class sets by hand on scrollLayout and registrationScroll.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        );

        // Read early, but only acted on near the end of onCreate, after every view and listener is
        // bound, because fillProfileForm writes into those views.
        isUpdateMode = this.getIntent().getBooleanExtra("checkUpdate", false);

        progressDialog = CustomProgressDialog.create(this);

        this.getIntent().getStringExtra("username");

        usernameEdit = (EditText) findViewById(R.id.etUsername);
        passwordEdit = (EditText) findViewById(R.id.etPassword);

        loginTopLayout = (FrameLayout) findViewById(R.id.relLoginTop);
        loginBottomLayout = (RelativeLayout) findViewById(R.id.relLoginBottom);

        loginTabButton = (Button) findViewById(R.id.btnLoginLin);
        signupTabButton = (Button) findViewById(R.id.btnSignupLin);

        scrollLayout = (LinearLayout) findViewById(R.id.scroll);

        registrationScroll = (ScrollView) findViewById(R.id.regScroll);

        signupMainLayout = (RelativeLayout) findViewById(R.id.relSignupMain);
        toolbar = (Toolbar) findViewById(R.id.signupToolbar);

        // The registration form starts hidden. Only showSignupPanel or update mode make it
        // visible.
        signupMainLayout.setVisibility(View.GONE);

        firstNameEdit = (EditText) findViewById(R.id.etFirstName);
        lastNameEdit = (EditText) findViewById(R.id.etLastName);
        countryText = (TypefacedTextView) findViewById(R.id.txtCountry);
        companyNameEdit = (EditText) findViewById(R.id.etCompanyName);
        mobileNoEdit = (EditText) findViewById(R.id.etMobileNo);
        emailEdit = (EditText) findViewById(R.id.etEmailAdd);
        shippingAddressEdit = (EditText) findViewById(R.id.etShipAdd);
        salesPersonText = (TypefacedTextView) findViewById(R.id.txtSalesPersonName);
        salesPersonMobileEdit = (EditText) findViewById(R.id.etSalesPersonMobileNo);
        salesPersonEmailEdit = (EditText) findViewById(R.id.etSalesPersonEmail);
        signupUserNameEdit = (EditText) findViewById(R.id.etUserNameSignup);
        signupPasswordEdit = (EditText) findViewById(R.id.etPasswordSignup);
        confirmPasswordEdit = (EditText) findViewById(R.id.etConfirmSignup);

        // Removes spaces from the login username as the user types or pastes.
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText calls afterTextChanged again, but the second pass finds no spaces and
                // stops, so there is no loop. For example "ab c" becomes "abc", and setSelection
                // puts the cursor back at the end.
                String temp = usernameEdit.getText().toString().replaceAll(" ", "");
                if (!usernameEdit.getText().toString().equals(temp)) {
                    usernameEdit.setText(temp);
                    usernameEdit.setSelection(temp.length());
                }
            }
        });


        // Same space stripping for the signup username, so the name registered is the one the
        // login field accepts.
        signupUserNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String temp = signupUserNameEdit.getText().toString().replaceAll(" ", "");
                if (!signupUserNameEdit.getText().toString().equals(temp)) {
                    signupUserNameEdit.setText(temp);
                    signupUserNameEdit.setSelection(temp.length());
                }
            }
        });

        loginButton = (Button) findViewById(R.id.btnLogIn);

        layoutContainer = (LinearLayout) findViewById(R.id.layout_container);
        loginSignupLayout = (LinearLayout) findViewById(R.id.linLoginSignup);

        headerLayout = (FrameLayout) findViewById(R.id.header);

        regNoLayout = (LinearLayout) findViewById(R.id.llRegNo);
        panNoLayout = (LinearLayout) findViewById(R.id.llPanNo);
        vatNoLayout = (LinearLayout) findViewById(R.id.llVatNo);
        cstNoLayout = (LinearLayout) findViewById(R.id.llCstNo);
        busRegLayout = (LinearLayout) findViewById(R.id.llBusReg);
        taxIdLayout = (LinearLayout) findViewById(R.id.llTaxId);
        brokerLayout = (LinearLayout) findViewById(R.id.llBroker);

        file1Text = (TextView) findViewById(R.id.textFile1);
        file2Text = (TextView) findViewById(R.id.textFile2);
        file3Text = (TextView) findViewById(R.id.textFile3);
        file4Text = (TextView) findViewById(R.id.textFile4);
        file5Text = (TextView) findViewById(R.id.textFile5);
        file6Text = (TextView) findViewById(R.id.textFile6);

        signupButton = (Button) findViewById(R.id.btnSignup);

        image1Button = (ImageButton) findViewById(R.id.imgBtn1);
        image2Button = (ImageButton) findViewById(R.id.imgBtn2);
        image3Button = (ImageButton) findViewById(R.id.imgBtn3);
        image4Button = (ImageButton) findViewById(R.id.imgBtn4);
        image5Button = (ImageButton) findViewById(R.id.imgBtn5);
        image6Button = (ImageButton) findViewById(R.id.imgBtn6);

        image1Button.setOnClickListener(this);
        image2Button.setOnClickListener(this);
        image3Button.setOnClickListener(this);
        image4Button.setOnClickListener(this);
        image5Button.setOnClickListener(this);
        image6Button.setOnClickListener(this);

        customerTypeSpinner = (Spinner) findViewById(R.id.spCustType);

        // Shows the tax and registration fields that suit the chosen customer type and presets the
        // Yes/No radio. yesRadio and noRadio are bound further down in onCreate, so this callback
        // must not run before those lines have executed.
        customerTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {

                customerType = customerTypeSpinner.getSelectedItem().toString().trim();

                // "INDIAN CUSTOMER" shows registration, PAN, VAT and CST and checks No. "OVERSEAS
                // CUSTOMER" shows business registration and tax id and checks No. Any other entry
                // shows the same fields as the Indian case but checks Yes. The broker row is
                // hidden in all three cases.
                if(customerType.equalsIgnoreCase("INDIAN CUSTOMER"))
                {
                    regNoLayout.setVisibility(View.VISIBLE);
                    panNoLayout.setVisibility(View.VISIBLE);
                    vatNoLayout.setVisibility(View.VISIBLE);
                    cstNoLayout.setVisibility(View.VISIBLE);

                    busRegLayout.setVisibility(View.GONE);
                    taxIdLayout.setVisibility(View.GONE);
                    brokerLayout.setVisibility(View.GONE);

                    noRadio.setChecked(true);
                }
                else if(customerType.equalsIgnoreCase("OVERSEAS CUSTOMER"))
                {
                    regNoLayout.setVisibility(View.GONE);
                    panNoLayout.setVisibility(View.GONE);
                    vatNoLayout.setVisibility(View.GONE);
                    cstNoLayout.setVisibility(View.GONE);

                    busRegLayout.setVisibility(View.VISIBLE);
                    taxIdLayout.setVisibility(View.VISIBLE);
                    brokerLayout.setVisibility(View.GONE);

                    noRadio.setChecked(true);
                }
                else
                {
                    regNoLayout.setVisibility(View.VISIBLE);
                    panNoLayout.setVisibility(View.VISIBLE);
                    vatNoLayout.setVisibility(View.VISIBLE);
                    cstNoLayout.setVisibility(View.VISIBLE);

                    busRegLayout.setVisibility(View.GONE);
                    taxIdLayout.setVisibility(View.GONE);
                    brokerLayout.setVisibility(View.GONE);

                    yesRadio.setChecked(true);
                }
                // Every per-type value is cleared after the visibility switch, whichever branch
                // ran.
                regNo="";
                panNo="";
                vatNo="";
                cstNo="";
                busRegNo="";
                taxId="";
                brokerName="";
                salesPersonMobile="";
                salesPersonEmail="";
                extraValue="";
                extraValue2="";
                extraValue3="";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        customerTypeGroup = (RadioGroup) findViewById(R.id.radioGroup);
        yesRadio = (RadioButton) findViewById(R.id.rbYes);
        noRadio = (RadioButton) findViewById(R.id.rbNo);

        // Only the two known ids change isYesChecked. Any other checkedId, including the -1 sent
        // when the group is cleared, leaves the last value in place.
        customerTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if(checkedId==R.id.rbYes)
                {
                    isYesChecked = true;
                }
                else if(checkedId==R.id.rbNo)
                {
                    isYesChecked = false;
                }
            }
        });

        forgotPasswordText = (TextView) findViewById(R.id.txtForgotPassword);

        guestLoginText = (TextView) findViewById(R.id.txtGuestLogin);

        loginButton.setOnClickListener(this);
        loginTabButton.setOnClickListener(this);
        signupTabButton.setOnClickListener(this);

        countryText.setOnClickListener(this);
        salesPersonText.setOnClickListener(this);

        signupButton.setOnClickListener(this);

        guestLoginText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);

        // The keyboard's Done action on the password field submits the same way as the login
        // button. Returning false lets the system still apply its default handling of the action.
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitLogin();
                }

                return false;
            }
        });

        // Profile-edit mode hides the header and login panel and gives both scroll containers the
        // full screen height. It then fills the form from stored user info. The password rows are
        // hidden because UpdateProfileTask sends the stored password, not typed input.
        if(isUpdateMode)
        {
            headerLayout.setVisibility(View.GONE);
            loginBottomLayout.setVisibility(View.GONE);

            registrationScroll.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);

            scrollLayout.getLayoutParams().height = AppConstant.getScreenHeight(this, getWindowManager());

            registrationScroll.getLayoutParams().height = AppConstant.getScreenHeight(this, getWindowManager());
            signupMainLayout.setVisibility(View.VISIBLE);
            try{

                // A malformed stored profile throws JSONException. It is only logged, and the form
                // stays as far as it was filled.
                fillProfileForm();

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            // The "Update" label is more than text: onClick checks it to send btnSignup to
            // submitProfileUpdate instead of submitSignup.
            signupButton.setText("Update");
            signupPasswordEdit.setVisibility(View.GONE);
            confirmPasswordEdit.setVisibility(View.GONE);
        }

        // Asks for the "Outer" banner on the thread pool, so it runs alongside any other task. The
        // callback shows the dialog only when the lookup reports success.
        new GetBannerDetailsPopupTask(this, "Outer", new BannerDetailPopup() {
            @Override
            public void onBannerResult(boolean success, String banner_image, String target, String header) {
                if (success) {
                    showBannerDialog(banner_image, target, header);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Validates in order (username, password, network), and the first check that fails shows its
     * alert and stops. The username is trimmed but the password is not, so leading or trailing
     * spaces stay part of the password.
     */
    private void submitLogin() {
        loginUserName = usernameEdit.getText().toString().trim();
        loginPassword = passwordEdit.getText().toString();

        if (!loginUserName.equals("")) {
            if (!loginPassword.equals("")) {
                if (AppConstant.isNetworkAvailable(this)) {
                    new LoginTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    AppConstant.showNoInternetMessage(this);
                }
            } else {
                AppConstant.showAlertDialog(LogInActivity.this, "Input Field Error", "Please enter password.");
            }
        } else {
            AppConstant.showAlertDialog(LogInActivity.this, "Input Field Error", "Please enter username.");
        }
    }

    /**
     * String.valueOf turns a null into the text "null" before encoding, so URLEncoder never
     * receives null. Encoding is form-style UTF-8, so "a b&c" becomes "a+b%26c" and cannot break
     * the query string.
     */
    private static String encodeQueryValue(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Fetches the search parameters first if none are cached, then authenticates. All outcomes are
     * left in fields that onPostExecute reads on the UI thread.
     */
    private class LoginTask extends AsyncTask<Void, Void, Void> {

        /**
         * Both stay 0 until a response is parsed. onPostExecute treats any value other than 200 in
         * statusCode, including 0 after an exception, as a server error.
         */
        private int statusCode,parameterStatusCode;

        private boolean loggedIn;

        /**
         * Holds the response's "Value" field. After a successful login it is saved as the user
         * type; after a refused login it is shown as the error text.
         */
        private String errorMessage;

        @Override
        protected Void doInBackground(Void... params) {

            try {

                JSONParser parser = new JSONParser(LogInActivity.this);

                // Whether "filter_data" is present in the "FilterPreference" preferences decides
                // whether the parameter request can be skipped.
                boolean isFilterDataPresent = getSharedPreferences("FilterPreference", MODE_PRIVATE).contains("filter_data");

                if (isFilterDataPresent) {

                    // makeGetRequest returns the status code as text in element 0 and the body in
                    // element 1. A code that is not numeric makes parseInt throw, which the outer
                    // catch logs, leaving statusCode at 0.
                    String result[] = parser.makeGetRequest("https://service.example/WServices/GenerelService.svc/authenticate?username=" + encodeQueryValue(loginUserName) + "&password=" + encodeQueryValue(loginPassword));

                    statusCode = Integer.parseInt(result[0]);

                    if (statusCode == 200) {
                        JSONObject authenticationJSON = new JSONObject(result[1]);
                        // A missing "Key" counts as not logged in, and a missing "Value" becomes
                        // "", so a partial response never throws here.
                        loggedIn = authenticationJSON.has("Key") ? authenticationJSON.getBoolean("Key") : false;
                        errorMessage = authenticationJSON.has("Value") ? authenticationJSON.getString("Value") : "";
                    }
                } else {

                    // No cached filter data: load the parameters first, then authenticate
                    String filterJSONString = new JSONStringer()
                            .object()
                            .key("FancyOvertone").value(true)
                            .key("FancyIntencity").value(true)
                            .key("Size").value(true)
                            .key("FancyColor").value(true)
                            .key("CuletCondition").value(true)
                            .key("GirdleCondition").value(true)
                            .key("GirdleThick").value(true)
                            .key("Milky").value(true)
                            .key("Tinge").value(true)
                            .key("SysConfig").value(true)
                            .key("KeyPerson").value(true)
                            .endObject()
                            .toString();

                    // GetParameters is called with the credentials already stored in preferences
                    // (a previous login, or "Guest" with an empty password), not with the username
                    // and password just typed. Every flag in the body is true, so all parameter
                    // groups are requested.
                    String result[] = parser.makePostRequest("https://service.example/WServices/GenerelService.svc/GetParameters?username=" + encodeQueryValue(UserDataPreferences.getUserName(LogInActivity.this)) + "&password=" + encodeQueryValue(UserDataPreferences.getPassword(LogInActivity.this)), filterJSONString);
                    parameterStatusCode = Integer.parseInt(result[0]);

                    // Authentication is attempted only after the parameters load with 200. Any
                    // other code leaves statusCode at 0, and the user sees a server error even
                    // though the credentials were never checked.
                    if(parameterStatusCode == 200){
                        if (result[1] != null) {
                            final JSONObject jsonObject = new JSONObject(result[1]);
                            // Parsing the body into a JSONObject before saving means only valid
                            // JSON is stored. A parse failure jumps to the catch and skips
                            // authentication altogether.
                            UserDataPreferences.saveFilterData(LogInActivity.this, jsonObject.toString());
                        }

                        result = parser.makeGetRequest("https://service.example/WServices/GenerelService.svc/authenticate?username=" + encodeQueryValue(loginUserName) + "&password=" + encodeQueryValue(loginPassword));

                        statusCode = Integer.parseInt(result[0]);

                        if (statusCode == 200) {
                            JSONObject authenticationJSON = new JSONObject(result[1]);
                            loggedIn = authenticationJSON.has("Key") ? authenticationJSON.getBoolean("Key") : false;
                            errorMessage = authenticationJSON.has("Value") ? authenticationJSON.getString("Value") : "";
                        }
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

            try{
                // Dismissal is wrapped in its own try, so a failure there is logged and the result
                // handling below still runs.
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            try {
                // There are three outcomes. A 200 reply with Key true stores the session and opens
                // MainActivity. A 200 reply with Key false shows the server's message. Anything
                // else shows the generic server error.
                if (statusCode == 200) {
                    if (loggedIn) {

                        // The credentials typed on this screen are stored only after the server
                        // accepts them, so later requests that read UserDataPreferences use the
                        // accepted pair.
                        UserDataPreferences.setUserName(LogInActivity.this, loginUserName);
                        UserDataPreferences.setPassword(LogInActivity.this, loginPassword);
                        UserDataPreferences.setUserType(LogInActivity.this, errorMessage);

                        if(UserDataPreferences.getUserName(LogInActivity.this) != null && UserDataPreferences.getPassword(LogInActivity.this) != null){
                            new GetDiscountTask(LogInActivity.this).execute();
                        }

                        // The country list is fetched in the background only when no copy is
                        // cached yet.
                        if (UserDataPreferences.getLocation(LogInActivity.this) == null) {
                            new GetLocationTask(LogInActivity.this, false, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                        // The login status is true only on this path; guest entry sets it false.
                        // The from-login flag is set alongside it.
                        UserDataPreferences.setLoginStatus(LogInActivity.this, true);
                        UserDataPreferences.setFromLogin(LogInActivity.this, true);

                        Intent i = new Intent(LogInActivity.this, MainActivity.class);
                        startActivity(i);
                        // finish removes the login screen from the back stack, so Back from
                        // MainActivity does not return here.
                        LogInActivity.this.finish();
                    } else {

                        if (errorMessage != null) {
                            AppConstant.showAlertDialog(LogInActivity.this, "Authentication Error", errorMessage);
                        }

                    }
                } else {
                    AppConstant.showServerError(LogInActivity.this);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The null check keeps the task from failing in onPreExecute if no dialog was ever
            // created.
            if (progressDialog != null)
                progressDialog.show();

        }
    }


    /**
     * Collects the signup form and checks it in a fixed order. The first failing field shows its
     * own alert and nothing is sent. Mobile number, username and passwords are not trimmed; the
     * name, company, email and address fields are.
     */
    private void submitSignup() {
        firstName = firstNameEdit.getText().toString().trim();
        lastName = lastNameEdit.getText().toString().trim();
        countryName = countryText.getText().toString();
        companyName = companyNameEdit.getText().toString().trim();
        mobileNo = mobileNoEdit.getText().toString();
        email = emailEdit.getText().toString().trim();
        shippingAddress = shippingAddressEdit.getText().toString().trim();
        salesPersonText.getText().toString();
        salesPersonMobileEdit.getText().toString();
        salesPersonEmailEdit.getText().toString();
        userName = signupUserNameEdit.getText().toString();
        password = signupPasswordEdit.getText().toString();
        confirmPassword = confirmPasswordEdit.getText().toString();

        if (!firstName.equals("")) {

            if (!lastName.equals("")) {

                // The country label reads "Country*" until the popup writes a name into it, so
                // comparing with that text detects that no country has been picked yet.
                if (!countryName.equals("Country*")) {

                    if (!companyName.equals("")) {

                        if (!mobileNo.equals("")) {

                            if (!email.equals("") && AppConstant.isValidEmail(email)) {

                                if (!shippingAddress.equals("")) {

                                    if (!userName.equals("")) {

                                        // length > 5 sets the minimum at six characters: "abc12"
                                        // is rejected and "abc123" is accepted.
                                        if (!password.equals("") && password.length() > 5) {

                                            // The confirmation must match exactly, including case
                                            // and spaces, because neither field is trimmed.
                                            if (confirmPassword.equals(password)) {
                                                if (AppConstant.isNetworkAvailable(this)) {
                                                    // SignupTask builds its request body from the fields
                                                    // assigned at the top of this method.
                                                    new SignupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                } else {
                                                    AppConstant.showNoInternetMessage(this);
                                                }

                                            } else {
                                                AppConstant.showAlertDialog(LogInActivity.this, "Input Field Error", "Confirm Password and Password did not match!.");
                                            }

                                        } else {
                                            AppConstant.showAlertDialog(LogInActivity.this, "Input Field Error", "Please enter valid Password and enter minimum 6 digit Password");
                                        }

                                    } else {
                                        AppConstant.showAlertDialog(LogInActivity.this, "Input Field Error", "Please enter User Name.");
                                    }

                                } else {
                                    AppConstant.showAlertDialog(LogInActivity.this, "Input Field Error", "Please enter Shipping Adderess.");
                                }

                            } else {
                                AppConstant.showAlertDialog(LogInActivity.this, "Email Error", "Please enter valid Email Id.");
                            }
                        } else {
                            AppConstant.showAlertDialog(LogInActivity.this, "Input Field Error", "Please enter valid MobileNo");
                        }
                    } else {
                        AppConstant.showAlertDialog(LogInActivity.this, "Input Field Error", "Please enter valid Company Name.");
                    }
                } else {
                    AppConstant.showAlertDialog(LogInActivity.this, "Field Error", "Please select Country.");
                }
            } else {
                AppConstant.showAlertDialog(LogInActivity.this, "Input Field Error", "Please enter valid Last Name.");
            }
        } else {
            AppConstant.showAlertDialog(LogInActivity.this, "Input Field Error", "Please enter valid First Name.");
        }
    }

    /**
     * Uses the same checks as submitSignup minus both password rules, since those rows are hidden
     * in update mode. UpdateProfileTask re-reads the EditTexts and the stored credentials itself,
     * so the values assigned here serve only this validation.
     */
    private void submitProfileUpdate() {
        firstName = firstNameEdit.getText().toString().trim();
        lastName = lastNameEdit.getText().toString().trim();
        countryName = countryText.getText().toString();
        companyName = companyNameEdit.getText().toString().trim();
        mobileNo = mobileNoEdit.getText().toString();
        email = emailEdit.getText().toString().trim();
        shippingAddress = shippingAddressEdit.getText().toString().trim();
        salesPersonText.getText().toString();
        salesPersonMobileEdit.getText().toString();
        salesPersonEmailEdit.getText().toString();
        userName = signupUserNameEdit.getText().toString();
        password = signupPasswordEdit.getText().toString();
        confirmPassword = confirmPasswordEdit.getText().toString();

        if (!firstName.equals("")) {

            if (!lastName.equals("")) {

                if (!countryName.equals("Country*")) {

                    if (!companyName.equals("")) {

                        if (!mobileNo.equals("")) {

                            if (!email.equals("") && AppConstant.isValidEmail(email)) {

                                if (!shippingAddress.equals("")) {

                                    if (!userName.equals("")) {

                                        if (AppConstant.isNetworkAvailable(this)) {
                                            // execute() runs the task on AsyncTask's serial
                                            // executor, not the thread pool used for login, so it
                                            // waits behind any other serial task.
                                            new UpdateProfileTask().execute();
                                        } else {
                                            AppConstant.showNoInternetMessage(this);
                                        }

                                    } else {
                                        AppConstant.showAlertDialog(LogInActivity.this, "Input Field Error", "Please enter User Name.");
                                    }

                                } else {
                                    AppConstant.showAlertDialog(LogInActivity.this, "Input Field Error", "Please enter Shipping Adderess.");
                                }

                            } else {
                                AppConstant.showAlertDialog(LogInActivity.this, "Email Error", "Please enter valid Email Id.");
                            }
                        } else {
                            AppConstant.showAlertDialog(LogInActivity.this, "Input Field Error", "Please enter valid MobileNo");
                        }
                    } else {
                        AppConstant.showAlertDialog(LogInActivity.this, "Input Field Error", "Please enter valid Company Name.");
                    }
                } else {
                    AppConstant.showAlertDialog(LogInActivity.this, "Field Error", "Please select Country.");
                }
            } else {
                AppConstant.showAlertDialog(LogInActivity.this, "Input Field Error", "Please enter valid Last Name.");
            }
        } else {
            AppConstant.showAlertDialog(LogInActivity.this, "Input Field Error", "Please enter valid First Name.");
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        this.finish();
    }

    /**
     * Dispatches by view id. The forgot-password button ids only arrive here after
     * showForgotPasswordDialog has attached this listener to them.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnLogIn:

                submitLogin();
                break;

            case R.id.btnLoginLin:
                showLoginPanel();
                break;

            case R.id.btnSignupLin:
                showSignupPanel();
                break;

            case R.id.txtCountry:
                selectCountry();
                break;

            case R.id.txtSalesPersonName:
                selectSalesPerson();
                break;

            case R.id.btnSignup:

                // The button label set in onCreate decides which flow runs: "Update" (any case)
                // runs the profile update, anything else runs signup.
                if (signupButton.getText().toString().equalsIgnoreCase("Update")) {
                    submitProfileUpdate();
                }
                else
                {
                    submitSignup();
                }
                break;

            case R.id.txtGuestLogin:

                // Guest entry stores "Guest" with an empty password and user type, so later
                // requests that read stored credentials send those values. The login status is set
                // false before MainActivity opens.
                UserDataPreferences.setUserName(LogInActivity.this, "Guest");
                UserDataPreferences.setPassword(LogInActivity.this, "");
                UserDataPreferences.setUserType(LogInActivity.this, "");

                UserDataPreferences.setLoginStatus(LogInActivity.this, false);

                startActivity(new Intent(LogInActivity.this, MainActivity.class));
                LogInActivity.this.finish();

                break;

            case R.id.txtForgotPassword:

                showForgotPasswordDialog();

                break;

            case R.id.btnChangefrgt:

                submitForgotPassword();

                break;

            case R.id.btnCancelfrgt:

                // forgotPasswordDialog is set only by showForgotPasswordDialog, the same method
                // that wires this button, so it is assigned by the time this case can run.
                forgotPasswordDialog.dismiss();

                break;

            case R.id.imgBtn1:

                // The tag is recorded before the chooser opens, because the result comes back
                // later in onActivityResult with no other link to the button that started it.
                selectedImageButton="imgBtn1";

                showImageChooser();

                break;

            case R.id.imgBtn2:

                selectedImageButton="imgBtn2";

                showImageChooser();

                break;

            case R.id.imgBtn3:

                selectedImageButton="imgBtn3";

                showImageChooser();

                break;

            case R.id.imgBtn4:

                selectedImageButton="imgBtn4";

                showImageChooser();

                break;

            case R.id.imgBtn5:

                selectedImageButton="imgBtn5";

                showImageChooser();

                break;

            case R.id.imgBtn6:

                selectedImageButton="imgBtn6";

                showImageChooser();

                break;
        }

    }

    /**
     * Slides the header up so only the login/signup tab strip stays on screen, then stretches the
     * content area to fill what is left. For example, a 600 px header with a 120 px tab strip
     * gives animHeight 480, so both views move up by 480 px over 500 ms.
     */
    private void showSignupPanel() {

        loginBottomLayout.setVisibility(View.GONE);

        // The tab backgrounds swap so the signup tab takes the action-bar colour and the login tab
        // shows its drawable. showLoginPanel swaps them back.
        loginTabButton.setBackground(getResources().getDrawable(R.drawable.login_scr_btn_left));
        signupTabButton.setBackgroundColor(getResources().getColor(R.color.actionbar));
        int headerheight = headerLayout.getHeight();
        int linheight = loginSignupLayout.getHeight();
        int animHeight = headerheight - linheight;

        ObjectAnimator animY = ObjectAnimator.ofFloat(headerLayout, "translationY", -animHeight);
        animY.setDuration(500);
        animY.start();

        ObjectAnimator animScroll = ObjectAnimator.ofFloat(scrollLayout, "translationY", -animHeight);
        animScroll.setDuration(500);
        animScroll.start();

        // The current height is saved before it is overwritten. showLoginPanel restores whatever
        // the most recent call here saved.
        savedHeight = scrollLayout.getLayoutParams().height;
        // The new height is the screen height minus the tab strip, which is the space left once
        // the header has slid up.
        scrollLayout.getLayoutParams().height = AppConstant.getScreenHeight(this, getWindowManager()) - loginSignupLayout.getHeight();
        registrationScroll.setVisibility(View.VISIBLE);
        signupMainLayout.setVisibility(View.VISIBLE);

        loginBottomLayout.setVisibility(View.GONE);
    }

    /**
     * Undoes showSignupPanel: both views slide back to translation 0, the form is hidden and
     * scrollLayout gets its saved height back.
     */
    private void showLoginPanel() {

        loginTabButton.setBackgroundColor(getResources().getColor(R.color.actionbar));
        signupTabButton.setBackground(getResources().getDrawable(R.drawable.login_scr_btn_right));

        ObjectAnimator animY = ObjectAnimator.ofFloat(headerLayout, "translationY", 0);
        animY.setDuration(500);
        animY.start();

        ObjectAnimator animScroll = ObjectAnimator.ofFloat(scrollLayout, "translationY", 0);
        animScroll.setDuration(500);
        animScroll.start();

        signupMainLayout.setVisibility(View.GONE);
        registrationScroll.setVisibility(View.GONE);
        scrollLayout.getLayoutParams().height = savedHeight;
        loginBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the registration form from stored user info for editing. With no stored info it
     * changes nothing. The lists are loaded first because the profile holds country and key-person
     * ids, and those are turned into display names by their position in the lists.
     */
    private void fillProfileForm() throws JSONException {

        profileJson = UserDataPreferences.getUserInfo(this);

        if (profileJson != null) {

            loadCountryList();
            loadSalesPersonLists();

            JSONObject profileJSONObject = new JSONObject(profileJson);
            // Each field falls back to "" when its key is missing or JSON null, so one absent
            // value does not stop the rest of the form from filling.
            firstNameEdit.setText(profileJSONObject.has("FirstName") && !profileJSONObject.isNull("FirstName") ? profileJSONObject.getString("FirstName") : "");

            lastNameEdit.setText(profileJSONObject.has("LastName") && !profileJSONObject.isNull("LastName") ? profileJSONObject.getString("LastName") : "");

            String countryId = profileJSONObject.has("CountryID") && !profileJSONObject.isNull("CountryID") ? profileJSONObject.getString("CountryID") : "";
            // indexOf looks the profile's id up in the id list. With countryIds ["1","5","9"] and
            // CountryID "5" it gives 1, so countryNames.get(1) is shown. A missing id, or an empty
            // list because the countries are not cached yet, gives -1 and the label keeps its
            // default.
            int selectedCountryIndex = countryIds.indexOf(countryId);
            countryIndex = selectedCountryIndex;
            if (selectedCountryIndex >= 0) {
                countryText.setText(countryNames.get(selectedCountryIndex));
            }

            companyNameEdit.setText(profileJSONObject.has("CompanyName") && !profileJSONObject.isNull("CompanyName") ? profileJSONObject.getString("CompanyName") : "");
            mobileNoEdit.setText(profileJSONObject.has("MobileNumber") && !profileJSONObject.isNull("MobileNumber") ? profileJSONObject.getString("MobileNumber") : "");
            emailEdit.setText(profileJSONObject.has("Email") && !profileJSONObject.isNull("Email") ? profileJSONObject.getString("Email") : "");
            shippingAddressEdit.setText(profileJSONObject.has("ShippingAddress") && !profileJSONObject.isNull("ShippingAddress") ? profileJSONObject.getString("ShippingAddress") : "");

            String salesPersonId = profileJSONObject.has("KeyPersonID") && !profileJSONObject.isNull("KeyPersonID") ? profileJSONObject.getString("KeyPersonID") : "";

            int selectedSalesPersonIndex = keyPersonIds.indexOf(salesPersonId);
            salesPersonIndex = selectedSalesPersonIndex;

            try {
                if (salesPersonIndex >= 0) {
                    salesPersonText.setText(salesPersonNames.get(salesPersonIndex));
                }
                // In edit mode the sales person label stops responding to taps and the username
                // field is disabled, so neither can be changed. The update request sends the
                // stored username in any case.
                salesPersonText.setClickable(false);

                salesPersonMobileEdit.setText("");
                salesPersonEmailEdit.setText("");

                signupUserNameEdit.setText(profileJSONObject.has("UserName") && !profileJSONObject.isNull("UserName") ? profileJSONObject.getString("UserName") : "");
                signupUserNameEdit.setEnabled(false);

                // Kept so UpdateProfileTask can send the UserID of the profile being edited.
                userId = profileJSONObject.has("UserID") && !profileJSONObject.isNull("UserID") ? profileJSONObject.getString("UserID") : "";
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always starts from new empty lists, then fills them from the cached JSON array. Each element
     * adds its "Value" name and "Key" id at the same position. If an element is malformed the loop
     * stops there, keeping only the entries before it.
     */
    private void loadCountryList() {
        locationJson = UserDataPreferences.getLocation(this);

        countryNames = new ArrayList<>();
        countryIds = new ArrayList<>();

        if (locationJson != null) {
            try {
                JSONArray locationJSONArray = new JSONArray(locationJson);
                for (int i = 0; i < locationJSONArray.length(); i++) {
                    countryNames.add(locationJSONArray.getJSONObject(i).getString("Value"));
                    countryIds.add(locationJSONArray.getJSONObject(i).getString("Key"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With nothing cached, the lists stay empty for this call. GetLocationTask is started
            // with this activity, but anything the caller does next still sees empty lists.
            if (AppConstant.isNetworkAvailable(this)) {
                new GetLocationTask(this, true, this).execute();
            } else {
                AppConstant.showNoInternetMessage(this);
            }
        }
    }

    /**
     * A missing cache gives two empty lists rather than nulls, so indexOf in fillProfileForm and
     * the popup adapter still work and simply find nothing.
     */
    private void loadSalesPersonLists() {
        salesPersonLists = UserDataPreferences.getKeyPersonLists(this);
        if (salesPersonLists == null) {
            salesPersonNames = new ArrayList<>();
            keyPersonIds = new ArrayList<>();
            return;
        }
        salesPersonNames = salesPersonLists[1];
        keyPersonIds = salesPersonLists[0];
    }

    /**
     * Checks username, then email (it must be non-empty and pass isValidEmail), then network.
     * ForgotPasswordTask reads the forgotUserName and forgotEmail fields set here.
     */
    private void submitForgotPassword() {
        forgotUserName = forgotUsernameEdit.getText().toString().trim();
        forgotEmail = forgotEmailEdit.getText().toString();

        if (!forgotUserName.equals("")) {
            if (!forgotEmail.equals("") && AppConstant.isValidEmail(forgotEmail)) {
                if (AppConstant.isNetworkAvailable(this)) {
                    new ForgotPasswordTask().execute();
                } else {
                    AppConstant.showNoInternetMessage(this);
                }
            } else {
                AppConstant.showAlertDialog(LogInActivity.this, "Input Field Error", "Please enter valid Email Id.");
            }
        } else {
            AppConstant.showAlertDialog(LogInActivity.this, "Input Field Error", "Please enter username.");
        }
    }

    /**
     * Builds a new dialog on every call and reassigns the dialog and its view fields, so
     * submitForgotPassword and ForgotPasswordTask always read the most recently opened dialog. The
     * views are found only after setContentView, since they come from the forgot-password layout.
     */
    private void showForgotPasswordDialog() {
        forgotPasswordDialog = new Dialog(this, R.style.MyAppTheme);
        forgotPasswordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        forgotPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forgotPasswordDialog.setContentView(R.layout.forgot_password_dialog);
        forgotPasswordDialog.setCancelable(true);
        forgotPasswordDialog.show();

        forgotUsernameEdit = (TypefacedEditText) forgotPasswordDialog.findViewById(R.id.etUsernameFrgt);
        forgotEmailEdit = (TypefacedEditText) forgotPasswordDialog.findViewById(R.id.etEmailfrgt);
        forgotChangeButton = (Button) forgotPasswordDialog.findViewById(R.id.btnChangefrgt);
        forgotCancelButton = (Button) forgotPasswordDialog.findViewById(R.id.btnCancelfrgt);

        // The same space stripping as the login username, so the name sent matches the way
        // usernames are entered elsewhere.
        forgotUsernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String temp = forgotUsernameEdit.getText().toString().replaceAll(" ", "");
                if (!forgotUsernameEdit.getText().toString().equals(temp)) {
                    forgotUsernameEdit.setText(temp);
                    forgotUsernameEdit.setSelection(temp.length());
                }
            }
        });

        forgotChangeButton.setOnClickListener(this);
        forgotCancelButton.setOnClickListener(this);
    }

    /**
     * Shows the popup at once when key-person lists are cached. Otherwise it only starts
     * GetParameterTask with this activity and shows nothing in this call. The catch exists because
     * showSalesPersonPopup declares JSONException.
     */
    private void selectSalesPerson() {
        try {
            if (UserDataPreferences.getKeyPersonLists(this) != null) {
                showSalesPersonPopup();
            } else {
                new GetParameterTask(this, true, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same cache-or-fetch choice for countries: cached location data opens the popup now,
     * otherwise GetLocationTask is started with this activity.
     */
    private void selectCountry() {
        try {
            if (UserDataPreferences.getLocation(this) != null) {
                showCountryPopup();
            } else {
                new GetLocationTask(this, true, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a path in a "Compliance" folder under the public Pictures directory, creating the
     * folder if needed. The file itself is not created; the camera app writes it. It returns null
     * if the folder cannot be made, if imageMode is not 1, or if anything throws.
     */
    private static File createImageFile(int imageMode) {
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Compliance");

            if (!dir.exists()) {
                if (!dir.mkdirs()) {

                    return null;
                }
            }

            // The name is "IMG_" plus a yyyyMMdd_HHmmss timestamp, so two captures within the same
            // second get the same path.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            File mediaFile;

            if (imageMode == 1) {
                mediaFile = new File(dir.getPath() + File.separator
                        + "IMG_" + timeStamp + ".jpg");

            } else {
                return null;
            }

            return mediaFile;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * As a side effect it sets imageFile, which is how onActivityResult later finds the camera's
     * output. The authority is the package name plus ".fileprovider" and must match a FileProvider
     * declared in the manifest, or getUriForFile throws. It returns null when no file path could
     * be made.
     */
    public Uri getImageUri(int type) {
        imageFile = LogInActivity.createImageFile(type);
        return imageFile == null ? null : FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
    }

    /**
     * Sends the signup form as a JSON body to AddUser. The user sees either a success dialog, the
     * server's refusal message, or a generic retry message.
     */
    private class SignupTask extends AsyncTask<Void, Void, Void> {

        private int statusCode;

        private JSONObject response;

        @Override
        protected Void doInBackground(Void... params) {
            JSONParser parser = new JSONParser(LogInActivity.this);

            try {
                String jsonStringer = new JSONStringer()
                        .object()
                        .key("UserID").value("")
                        .key("UserName").value(userName)
                        .key("FirstName").value(firstName)
                        .key("LastName").value(lastName)
                        .key("CompanyName").value(companyName)
                        .key("CountryID").value(countryIds.get(countryIndex))
                        .key("City").value("")
                        .key("MobileNumber").value(mobileNo)
                        .key("EmailID").value(email)
                        .key("ShippingAddress").value(shippingAddress)
                        .key("Password").value(password)
                        .endObject()
                        .toString();

                // The query carries the credentials already stored on the device (for example the
                // guest pair), not the new account's. The new username and password travel only in
                // the body.
                String result[] = parser.makePostRequest("https://service.example/WServices/GenerelService.svc/AddUser?userName=" + encodeQueryValue(UserDataPreferences.getUserName(LogInActivity.this)) + "&password=" + encodeQueryValue(UserDataPreferences.getPassword(LogInActivity.this)), jsonStringer);
                statusCode = Integer.parseInt(result[0]);

                if (statusCode == 200) {
                    // response is assigned only for a 200 reply, and onPostExecute reads it only
                    // in the 200 branch.
                    response = new JSONObject(result[1]);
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

            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (statusCode == 200) {
                    // "Key" true means the account was created. The server's "Value" text is shown
                    // only when it is false.
                    if (response.getBoolean("Key")) {

                        new AlertDialog.Builder(LogInActivity.this)
                                .setTitle("Success")
                                .setMessage("Thank you for registering. We will send you an activation mail to login soon")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Confirming restarts this activity with the new username
                                        // as the "username" extra and finishes the current
                                        // instance, which resets the screen to a fresh login view.
                                        Intent i = new Intent(LogInActivity.this, LogInActivity.class);
                                        i.putExtra("username", userName);
                                        startActivity(i);
                                        LogInActivity.this.finish();
                                    }
                                })
                                .setCancelable(true)
                                .show();
                    } else {
                        AppConstant.showAlertDialog(LogInActivity.this, "Error", response.getString("Value"));
                    }
                } else {
                    AppConstant.showAlertDialog(LogInActivity.this, "Error", "Please try after some time.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    /**
     * Posts the edited profile to UpdateUser using the stored credentials. On success it starts
     * GetUserInfoTask and leaves the shared progress dialog showing; showUpdateSuccess dismisses
     * it. On failure it dismisses the dialog here and shows an error.
     */
    private class UpdateProfileTask extends AsyncTask<Void, Void, Void> {

        /**
         * Only a 200 reply whose "Key" is true sets this. Any exception or other status leaves it
         * false, which leads to the error alert.
         */
        private boolean success = false;

        private int statusCode;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONParser parser = new JSONParser(LogInActivity.this);

                JSONStringer jsonStringerUpdate = new JSONStringer()
                        .object()
                        .key("City").value("")
                        .key("CompanyName").value(companyNameEdit.getText().toString())
                        .key("CountryID").value(countryIndex >= 0 ? countryIds.get(countryIndex) : "")
                        .key("EmailID").value(emailEdit.getText().toString())
                        .key("FirstName").value(firstNameEdit.getText().toString())
                        .key("LastName").value(lastNameEdit.getText().toString())
                        .key("MobileNumber").value(mobileNoEdit.getText().toString())
                        .key("ShippingAddress").value(shippingAddressEdit.getText().toString())
                        .key("UserID").value(userId)
                        .key("UserName").value(UserDataPreferences.getUserName(LogInActivity.this))
                        .key("Password").value(UserDataPreferences.getPassword(LogInActivity.this))
                        .endObject();

                String results[] = parser.makePostRequest("https://service.example/WServices/GenerelService.svc/UpdateUser?userName=" + encodeQueryValue(UserDataPreferences.getUserName(LogInActivity.this)) + "&password=" + encodeQueryValue(UserDataPreferences.getPassword(LogInActivity.this)), jsonStringerUpdate.toString());

                statusCode = Integer.parseInt(results[0]);

                if (statusCode == 200) {
                    JSONObject responseObject = new JSONObject(results[1]);
                    success = responseObject.getBoolean("Key");
                    responseObject.getString("Value");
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

            try {
                if (success) {

                    // This activity is passed to GetUserInfoTask, and the progress dialog stays
                    // visible until showUpdateSuccess dismisses it.
                    new GetUserInfoTask(LogInActivity.this, LogInActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                } else {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppConstant.showAlertDialog(LogInActivity.this, "Error Message", "Unable to Update Profile !");

                }
            } catch (Exception e) {

                // An exception while starting the follow-up or showing the alert still dismisses
                // the dialog, so it is not left on screen.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null)
                progressDialog.show();
        }
    }

    /**
     * Requests a password reset for the username and email typed in the forgot-password dialog.
     * Unlike the other tasks it keeps its own progress dialog, created when the task is
     * constructed, so it does not touch the shared static one.
     */
    public class ForgotPasswordTask extends AsyncTask<Void, Void, Void> {

        private final CustomProgressDialog progressDialog = CustomProgressDialog.create(LogInActivity.this);
        private int statusCode;
        private boolean success = false;
        /**
         * Starts as "", so a failure without a parseable 200 reply shows an error dialog with an
         * empty message.
         */
        String message = "";

        @Override
        protected Void doInBackground(Void... voids) {

            JSONParser parser = new JSONParser(LogInActivity.this);

            try {
                String results[] = parser.makeGetRequest("https://service.example/WServices/GenerelService.svc/ForgotPassword?userName=" + encodeQueryValue(forgotUserName) + "&emailId=" + encodeQueryValue(forgotEmail));

                statusCode = Integer.valueOf(results[0]);

                if (statusCode == 200) {
                    JSONObject responseObject = new JSONObject(results[1]);
                    success = responseObject.getBoolean("Key");
                    message = responseObject.getString("Value");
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
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // On success only the forgot-password dialog closes and the server message is
                // shown. On failure that dialog stays open, so the user can correct the entries
                // and try again.
                if (success) {
                    forgotPasswordDialog.dismiss();
                    AppConstant.showAlertDialog(LogInActivity.this, "Message", message);
                } else {
                    AppConstant.showAlertDialog(LogInActivity.this, "Error Message", message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }


    /**
     * Reloads the country list from the cache on each call, so the popup always reflects the
     * latest cached data. If the cache is empty, the fetch starts and this popup shows an empty
     * list.
     */
    public void showCountryPopup() throws JSONException {

        loadCountryList();

        final Dialog popUpDialog = new Dialog(this);
        popUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popUpDialog.setContentView(R.layout.list_popup_signup);

        Window window = popUpDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpDialog.setCancelable(true);
        popUpDialog.show();

        ListView countryListView = (ListView) popUpDialog.findViewById(R.id.listPopup);

        // The adapter uses countryNames directly, so a row position is also the index into
        // countryIds.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, countryNames) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                // A row is styled only when it is first created; recycled rows already carry the
                // styling and their holder tag.
                if (convertView == null) {
                    convertView = super.getView(position, convertView, parent);
                    viewHolder = new ViewHolder();
                    viewHolder.textView = (TextView) convertView.findViewById(android.R.id.text1);
                    AppConstant.styleTextView(LogInActivity.this, viewHolder.textView);
                    convertView.setTag(viewHolder);

                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                // The second super.getView call receives the styled view as convertView and only
                // rebinds its text, so the returned row keeps the styling set above.
                return super.getView(position, convertView, parent);
            }
        };

        countryListView.setAdapter(arrayAdapter);

        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                countryText.setText(countryNames.get(position).toString());
                // Storing the position is what later turns the chosen name back into an id,
                // through countryIds.get(countryIndex) in the signup and update tasks.
                countryIndex = position;

                popUpDialog.dismiss();
            }
        });
    }

    /**
     * Same popup flow as showCountryPopup, but over the key-person names. The list is reloaded
     * from the cache on each call, and an empty cache gives an empty popup.
     */
    public void showSalesPersonPopup() throws JSONException {

        loadSalesPersonLists();

        final Dialog popUpDialog = new Dialog(this);
        popUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popUpDialog.setContentView(R.layout.list_popup_signup);

        Window window = popUpDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpDialog.setCancelable(true);
        popUpDialog.show();

        ListView salesPersonListView = (ListView) popUpDialog.findViewById(R.id.listPopup);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, salesPersonNames) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                if (convertView == null) {
                    convertView = super.getView(position, convertView, parent);
                    viewHolder = new ViewHolder();
                    viewHolder.textView = (TextView) convertView.findViewById(android.R.id.text1);
                    AppConstant.styleTextView(LogInActivity.this, viewHolder.textView);
                    convertView.setTag(viewHolder);

                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                return super.getView(position, convertView, parent);
            }
        };

        salesPersonListView.setAdapter(arrayAdapter);

        salesPersonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                salesPersonText.setText(salesPersonNames.get(position).toString());
                // salesPersonIndex keeps the picked position, which is also the index into
                // keyPersonIds.
                salesPersonIndex = position;

                popUpDialog.dismiss();
            }
        });
    }

    /**
     * Dismisses the shared progress dialog left showing by UpdateProfileTask, then shows a
     * confirmation that cannot be cancelled. OK finishes the activity with result code 1001, which
     * a caller that started it for a result receives.
     */
    public void showUpdateSuccess() {
        try {
            progressDialog.dismiss();

            new AlertDialog.Builder(this)
                    .setTitle("Update Profile")
                    .setMessage("Profile Updated Successfully")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();

                            LogInActivity.this.setResult(1001);
                            LogInActivity.this.finish();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showImageChooser() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Select Image");
        builder.setCancelable(true);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View dialogView = layoutInflater.inflate(R.layout.custom_dialog, null);

        builder.setView(dialogView);

        LinearLayout uploadLayout = (LinearLayout) dialogView.findViewById(R.id.line_upload);
        LinearLayout cameraLayout = (LinearLayout) dialogView.findViewById(R.id.line_camera);

        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // getImageUri also sets imageFile, which request code 1 relies on in
                // onActivityResult to find the photo's path.
                imageUri = getImageUri(1);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 1);

                dialog.dismiss();
            }
        });

        uploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent_upload = new Intent(Intent.ACTION_GET_CONTENT);

                intent_upload.setType("image/*");

                startActivityForResult(Intent.createChooser(intent_upload, "Complete action using"), 2);

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Turns the picked or captured image into a local file path, encodes it as a compressed JPEG
     * in Base64, and writes the file name into the label chosen by selectedImageButton. Every
     * failure is caught and logged, leaving the labels unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            String imagePath = "";

           if (requestCode == 2) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri selectedImageUri = data.getData();

                    if (selectedImageUri.toString().toLowerCase().startsWith("file://")) {
                        File selectedImageFile = new File(URI.create(selectedImageUri.toString()));
                        imagePath = selectedImageFile.getAbsolutePath();

                        String selectedImagePathSplit[] = imagePath.split("/");

                        // The file name is the last path segment, so
                        // "/storage/emulated/0/Pictures/a.jpg" gives "a.jpg".
                        selectedFileName = selectedImagePathSplit[selectedImagePathSplit.length - 1];
                    } else {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        imagePath = cursor.getString(columnIndex);

                        cursor.close();

                        String selectedImagePathSplit[] = imagePath.split("/");

                        selectedFileName = selectedImagePathSplit[selectedImagePathSplit.length - 1];

                    }
                }
            } else if (requestCode == 1 && resultCode == RESULT_OK) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;

                // For the camera the path comes from imageFile, set by getImageUri before the
                // camera started.
                imagePath = imageFile.getPath();
            }

            // The extension includes the dot, for example "a.jpg" gives ".jpg". A cancelled pick
            // leaves imagePath as "", so lastIndexOf returns -1, substring throws, and the catch
            // ends the method before any label changes.
            fileExtension = imagePath.substring(imagePath.lastIndexOf("."));

            ByteArrayOutputStream bytearroutstream2 = new ByteArrayOutputStream();
            Bitmap bitmap2 = BitmapFactory.decodeFile(imagePath);
            // JPEG quality 30 out of 100 trades image quality for a much smaller byte array before
            // encoding.
            bitmap2.compress(Bitmap.CompressFormat.JPEG,30, bytearroutstream2);

            if (bitmap2 != null) {
                bitmap2.recycle();
            }
            // Base64.DEFAULT breaks the output into lines of 76 characters.
            thumbBase64 = Base64.encodeToString(bytearroutstream2.toByteArray(), Base64.DEFAULT);
            Log.e("strThumbImage",thumbBase64+"");

            // The tag recorded in onClick picks which of the six file labels receives the name.
            if(selectedImageButton.equals("imgBtn1"))
            {
                file1Text.setText(selectedFileName);
            }
            else if(selectedImageButton.equals("imgBtn2"))
            {
                file2Text.setText(selectedFileName);
            }
            else if(selectedImageButton.equals("imgBtn3"))
            {
                file3Text.setText(selectedFileName);
            }
            else if(selectedImageButton.equals("imgBtn4"))
            {
                file4Text.setText(selectedFileName);
            }
            else if(selectedImageButton.equals("imgBtn5"))
            {
                file5Text.setText(selectedFileName);
            }
            else if(selectedImageButton.equals("imgBtn6"))
            {
                file6Text.setText(selectedFileName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
