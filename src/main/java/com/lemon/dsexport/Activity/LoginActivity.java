/*
 * Runs the sign-in screen. It checks the typed username and password and runs LoginTask on a
 * background thread to call the authenticate service. On success it stores the credentials, starts
 * the discount and location tasks, opens MainActivity and closes itself. If no filter data is
 * stored yet, LoginTask first fetches filter parameters with a POST and saves them, then
 * authenticates. A forgot-password dialog is built on demand and submitted through
 * ForgotPasswordTask, and a guest button skips authentication. Every button, including the
 * dialog's two, is handled by the single onClick switch.
 */
package com.lemon.dsexport.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.lemon.dsexport.AsynkTask.GetDiscountTask;
import com.lemon.dsexport.AsynkTask.GetLocationTask;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.UserInterface.LogInActivity;
import com.lemon.dsexport.customcontroll.TypefacedEditText;

import org.json.JSONObject;
import org.json.JSONStringer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so each onCreate replaces it with a dialog bound to the newest activity. LoginTask
     * shows and dismisses it.
     */
    private static CustomProgressDialog progressDialog;
    Dialog forgotPasswordDialog;
    /**
     * These are captured on the UI thread by attemptLogin and submitForgotPassword and read later
     * by the background tasks. Changing a field after a task starts alters what that task sends.
     */
    String username, password, forgotUsername, forgotEmail;
    EditText usernameField, passwordField, forgotUsernameField, forgotEmailField;
    Button loginButton, forgotPasswordButton, signupButton, guestLoginButton, changePasswordButton, cancelButton;
    /**
     * Set in onCreate, so it always points at the most recently created login screen.
     */
    public static LoginActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        instance = this;
        // Keeps the soft keyboard closed when the screen opens, even though the username field can
        // take focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        usernameField = (EditText) findViewById(R.id.etUsername);
        passwordField = (EditText) findViewById(R.id.etPassword);
        progressDialog = CustomProgressDialog.create(this);
        loginButton = (Button) findViewById(R.id.btnLogIn);
        forgotPasswordButton = (Button) findViewById(R.id.btnForgotPassword);
        signupButton = (Button) findViewById(R.id.btnSignupLin);
        guestLoginButton = (Button) findViewById(R.id.btnGuestLogin);

        loginButton.setOnClickListener(this);
        forgotPasswordButton.setOnClickListener(this);
        signupButton.setOnClickListener(this);
        guestLoginButton.setOnClickListener(this);
        // Calling setText inside afterTextChanged fires this watcher again. On that second pass
        // the text has no spaces, so the equality check stops the recursion.
        usernameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strip spaces from the username as it is typed
                String withoutSpaces = usernameField.getText().toString().replaceAll(" ", "");
                if (!usernameField.getText().toString().equals(withoutSpaces)) {
                    usernameField.setText(withoutSpaces);
                    // setText moves the cursor to the start, so it is moved back to the end. For
                    // example, typing "ab c" becomes "abc" with the cursor at position 3.
                    usernameField.setSelection(withoutSpaces.length());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The dialog's buttons (btnChangefrgt, btnCancelfrgt) also land here, because
        // showForgotPasswordDialog registers this activity as their listener.
        switch (v.getId()) {
            case R.id.btnLogIn:
                attemptLogin();
                break;

            case R.id.btnForgotPassword:
                showForgotPasswordDialog();
                break;

            case R.id.btnSignupLin:
                startActivity(new Intent(getApplicationContext(), LogInActivity.class));
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;

            case R.id.btnGuestLogin:
                // Guest mode stores login status false, the name "Guest" and the literal text
                // "null" as the password. finish removes this screen from the back stack.
                UserDataPreferences.setLoginStatus(LoginActivity.this, false);
                UserDataPreferences.setUserName(LoginActivity.this, "Guest");
                UserDataPreferences.setPassword(LoginActivity.this, "null");
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
                break;

            case R.id.btnChangefrgt:
                submitForgotPassword();
                break;

            case R.id.btnCancelfrgt:
                // This button only exists inside the dialog, so forgotPasswordDialog has already
                // been assigned when this case runs.
                forgotPasswordDialog.dismiss();
                break;
        }
    }

    private void attemptLogin() {
        // Only the username is trimmed, so leading or trailing spaces in the password are sent as
        // typed.
        username = usernameField.getText().toString().trim();
        password = passwordField.getText().toString();

        if (username.equals("")) {
            AppConstant.showAlertDialog(LoginActivity.this, "Input Field Error", "Please enter username.");
        } else if (password.equals("")) {
            AppConstant.showAlertDialog(LoginActivity.this, "Input Field Error", "Please enter password.");
        } else {
            if (AppConstant.isNetworkAvailable(this)) {
                // The thread-pool executor lets the login run alongside other AsyncTasks instead
                // of waiting in the default serial queue.
                new LoginTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                AppConstant.showNoInternetMessage(this);
            }
        }
    }


    /**
     * String.valueOf turns a null into the text "null" before encoding, so a missing stored
     * credential is sent as that word. The value is form-encoded in UTF-8, for example "a b&c"
     * becomes "a+b%26c".
     */
    private static String encodeQueryValue(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    private void showForgotPasswordDialog() {
        // A new dialog is built on every tap, and the field and button references below are
        // overwritten to point at the newest one.
        forgotPasswordDialog = new Dialog(this, R.style.MyAppTheme);
        forgotPasswordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        forgotPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forgotPasswordDialog.setContentView(R.layout.forgot_password_dialog);
        forgotPasswordDialog.setCancelable(true);
        forgotPasswordDialog.show();

        // The views are looked up in the dialog's own content view, not the activity layout.
        forgotUsernameField = (TypefacedEditText) forgotPasswordDialog.findViewById(R.id.etUsernameFrgt);
        forgotEmailField = (TypefacedEditText) forgotPasswordDialog.findViewById(R.id.etEmailfrgt);
        changePasswordButton = (Button) forgotPasswordDialog.findViewById(R.id.btnChangefrgt);
        cancelButton = (Button) forgotPasswordDialog.findViewById(R.id.btnCancelfrgt);
        forgotUsernameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strip spaces from the username as it is typed
                String withoutSpaces = forgotUsernameField.getText().toString().replaceAll(" ", "");
                if (!forgotUsernameField.getText().toString().equals(withoutSpaces)) {
                    forgotUsernameField.setText(withoutSpaces);
                    forgotUsernameField.setSelection(withoutSpaces.length());
                }
            }
        });
        changePasswordButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void submitForgotPassword() {
        forgotUsername = forgotUsernameField.getText().toString().trim();
        forgotEmail = forgotEmailField.getText().toString();

        if (forgotUsername.equals("")) {
            AppConstant.showAlertDialog(LoginActivity.this, "Input Field Error", "Please enter username.");
        } else {
            // An empty email is rejected before isValidEmail is consulted, and the network check
            // only runs once both fields pass.
            if (forgotEmail.equals("") || !AppConstant.isValidEmail(forgotEmail)) {
                AppConstant.showAlertDialog(LoginActivity.this, "Input Field Error", "Please enter valid Email Id.");
            } else {
                if (AppConstant.isNetworkAvailable(this)) {
                    // Unlike LoginTask, this uses plain execute, so it runs on the default serial
                    // executor.
                    new ForgotPasswordTask().execute();
                } else {
                    AppConstant.showNoInternetMessage(this);
                }
            }
        }
    }

    /**
     * The result fields are written in doInBackground and read in onPostExecute. statusCode starts
     * at 0, so any failure before a 200 reply ends in the server-error alert.
     */
    private class LoginTask extends AsyncTask<Void, Void, Void> {
        private int statusCode, paramsStatusCode;
        private boolean loginSuccess;
        private String message;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONParser jsonParser = new JSONParser(LoginActivity.this);

                // Whether the "FilterPreference" file holds a "filter_data" entry decides if the
                // parameter fetch is needed first.
                boolean filterPreferenceAvailable = getSharedPreferences("FilterPreference", MODE_PRIVATE).contains("filter_data");
                if (filterPreferenceAvailable) {
                    String[] loginResponse = jsonParser.makeGetRequest("https://service.example/WServices/GenerelService.svc/authenticate?username="
                            + encodeQueryValue(username) + "&password=" + encodeQueryValue(password));
                    statusCode = Integer.parseInt(loginResponse[0]);
                    if (statusCode == 200) {
                        JSONObject jsonObject = new JSONObject(loginResponse[1]);
                        // A reply without "Key" counts as a failed login. A reply without "Value"
                        // leaves an empty message.
                        loginSuccess = jsonObject.has("Key") ? jsonObject.getBoolean("Key") : false;
                        message = jsonObject.has("Value") ? jsonObject.getString("Value") : "";
                    }
                } else {
                    // Filter parameters are not stored yet: fetch them before authenticating
                    JSONStringer jsonStringer = new JSONStringer().object()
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
                            .endObject();
                    // This request uses the credentials stored in preferences, not the ones just
                    // typed. These may be a previous user's, the guest values, or absent (sent as
                    // "null").
                    String[] paramsResponse = jsonParser.makePostRequest("https://service.example/WServices/GenerelService.svc/GetParameters?username="
                            + encodeQueryValue(UserDataPreferences.getUserName(LoginActivity.this))
                            + "&password=" + encodeQueryValue(UserDataPreferences.getPassword(LoginActivity.this)), jsonStringer.toString());
                    paramsStatusCode = Integer.parseInt(paramsResponse[0]);
                    // Authentication only happens if the parameter fetch returned 200. Otherwise
                    // statusCode stays 0 and the server-error alert is shown.
                    if (paramsStatusCode == 200) {
                        // A null body skips saving the filter data but still goes on to
                        // authenticate.
                        if (paramsResponse[1] != null) {
                            JSONObject jsonObjectparam = new JSONObject(paramsResponse[1]);
                            UserDataPreferences.saveFilterData(LoginActivity.this, jsonObjectparam.toString());
                        }

                        String[] loginResponse = jsonParser.makeGetRequest("https://service.example/WServices/GenerelService.svc/authenticate?username="
                                + encodeQueryValue(username) + "&password=" + encodeQueryValue(password));
                        statusCode = Integer.parseInt(loginResponse[0]);
                        if (statusCode == 200) {
                            JSONObject jsonObject = new JSONObject(loginResponse[1]);
                            loginSuccess = jsonObject.has("Key") ? jsonObject.getBoolean("Key") : false;
                            message = jsonObject.has("Value") ? jsonObject.getString("Value") : "";
                        }
                    }
                }
            } catch (Exception e) {
                // Any network, parse or number-format error is swallowed here, leaving the result
                // fields at their defaults for onPostExecute.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // The dismissal is guarded separately so a failure here cannot stop the result
                // from being handled below.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (statusCode == 200) {
                    if (loginSuccess) {
                        // The credentials are stored before the follow-up tasks start, so the
                        // user-name check just after always sees the value set here.
                        UserDataPreferences.setUserName(LoginActivity.this, username);
                        UserDataPreferences.setPassword(LoginActivity.this, password);
                        if (UserDataPreferences.getUserName(LoginActivity.this) != null) {
                            new GetDiscountTask(LoginActivity.this).execute();
                        }
                        // The location is fetched only when none is stored yet, and on the thread
                        // pool so it does not queue behind GetDiscountTask.
                        if (UserDataPreferences.getLocation(LoginActivity.this) == null) {
                            GetLocationTask locationTask = new GetLocationTask(LoginActivity.this, false, null);
                            locationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        UserDataPreferences.setLoginStatus(LoginActivity.this, true);
                        UserDataPreferences.setFromLogin(LoginActivity.this, true);
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (message != null) {
                        AppConstant.showAlertDialog(LoginActivity.this, "Authentication Error", message);
                    }
                } else {
                    AppConstant.showServerError(LoginActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each instance creates its own progress dialog, separate from the static one LoginTask uses.
     */
    public class ForgotPasswordTask extends AsyncTask<Void, Void, Void> {

        private int statusCode;
        private final CustomProgressDialog progressDialog = CustomProgressDialog.create(LoginActivity.this);
        private boolean success = false;
        String message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            JSONParser jsonParser = new JSONParser(LoginActivity.this);
            try {
                // Sends the typed username and email along with the password stored in preferences
                // (the text "null" if none is stored).
                String[] forgotPasswordResponse = jsonParser.makeGetRequest("https://service.example/WServices/GenerelService.svc/ForgotPassword?userName="
                        + encodeQueryValue(forgotUsername) + "&password=" + encodeQueryValue(UserDataPreferences.getPassword(LoginActivity.this))
                        + "&emailId=" + encodeQueryValue(forgotEmail));
                statusCode = Integer.valueOf(forgotPasswordResponse[0]);

                if (statusCode == 200) {
                    JSONObject jsonObject = new JSONObject(forgotPasswordResponse[1]);
                    // Here "Key" and "Value" are required. If either is missing, the exception is
                    // caught and success stays false.
                    success = jsonObject.getBoolean("Key");
                    message = jsonObject.getString("Value");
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
                // On failure the dialog stays open for another try. The message stays empty unless
                // the server returned a "Value".
                if (success) {
                    forgotPasswordDialog.dismiss();
                    AppConstant.showAlertDialog(LoginActivity.this, "Message", message);
                } else {
                    AppConstant.showAlertDialog(LoginActivity.this, "Error Message", message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
