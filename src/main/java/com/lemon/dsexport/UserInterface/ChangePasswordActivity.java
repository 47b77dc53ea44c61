/*
 * Lets a signed-in user change their password. The button click runs attemptPasswordChange, which
 * checks the three fields in a fixed order. Only if all checks pass and a network is available
 * does it start ChangePasswordTask. The task reads the values stored in the activity's fields and
 * sends them, with the stored user name, as query parameters of a GET request off the main thread,
 * then parses a JSON reply with a Key flag and a Value message. On success the user is logged out
 * and sent to LogInActivity; otherwise the Value text is shown in an alert.
 */
package com.lemon.dsexport.UserInterface;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.TypedfacedButton;
import com.lemon.dsexport.customcontroll.TypefacedEditText;

import org.json.JSONObject;

import java.net.URLEncoder;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.etPasswordCurrent)
    TypefacedEditText etPasswordCurrent;
    @BindView(R.id.etPasswordNew)
    TypefacedEditText etPasswordNew;
    @BindView(R.id.etPasswordReNew)
    TypefacedEditText etPasswordReNew;
    @BindView(R.id.linChangePassword)
    LinearLayout linChangePassword;
    @BindView(R.id.btnChngPassword)
    TypedfacedButton btnChngPassword;

    /**
     * Filled by attemptPasswordChange just before the task starts; doInBackground reads
     * currentPassword and newPassword from here rather than from the views.
     */
    private String currentPassword, newPassword, confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must run after setContentView so the views exist; it fills the @BindView fields used
        // below, including btnChngPassword on the next lines.
        ButterKnife.bind(this);
        setupToolbar();
        btnChngPassword.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    private void setupToolbar() {
        // The up button enabled here is handled in onOptionsItemSelected, where the home item
        // simply finishes the activity.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setToolbarTitle("Change Password");
        }
    }

    private void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(AppConstant.getStyledTitle(title, ChangePasswordActivity.this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnChngPassword:
                attemptPasswordChange();
                break;
        }
    }

    private void attemptPasswordChange() {

        currentPassword = etPasswordCurrent.getText().toString();
        newPassword = etPasswordNew.getText().toString();
        confirmPassword = etPasswordReNew.getText().toString();

        // Checks run in order and only the first failing one shows a dialog; for example a
        // 5-character current password such as "abc12" fails here even if the other fields are
        // fine. Lengths count characters as typed, with no trimming.
        if (currentPassword.equals("") || currentPassword.length() < 6) {
            AppConstant.showAlertDialog(ChangePasswordActivity.this, "Input Field Error", "Please Enter Current Password.\nPassword must be 6 Character Long");
        } else if (newPassword.equals("") || newPassword.length() < 6) {
            AppConstant.showAlertDialog(ChangePasswordActivity.this, "Input Field Error", "Please Enter New Password.\nPassword must be 6 Character Long");
        } else if (confirmPassword.equals("")) {
            AppConstant.showAlertDialog(ChangePasswordActivity.this, "Input Field Error", "Please Re-Enter Your New Password.");
        } else if (!newPassword.equals(confirmPassword)) {
            AppConstant.showAlertDialog(ChangePasswordActivity.this, "Input Match Error", "Password must be same.");
        } else if (!AppConstant.isNetworkAvailable(ChangePasswordActivity.this)) {
            AppConstant.showNoInternetMessage(ChangePasswordActivity.this);
        } else {
            new ChangePasswordTask().execute();
        }
    }

    public class ChangePasswordTask extends AsyncTask<Void, Void, Void> {
        /**
         * Created when the task object is built on the main thread, shown in onPreExecute, and
         * dismissed only on the failure and exception paths of onPostExecute.
         */
        private final CustomProgressDialog progressDialog = CustomProgressDialog.create(ChangePasswordActivity.this);
        private int statusCode;
        private boolean success = false;
        /**
         * Stays empty unless a 200 reply is parsed, so a non-200 status or an exception leads to
         * the error dialog with empty text.
         */
        String errorMessage = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            JSONParser serviceAccess = new JSONParser(ChangePasswordActivity.this);
            String[] serviceResponse;
            try {
                // query values are encoded so that special characters reach the service unchanged
                serviceResponse = serviceAccess.makeGetRequest("https://api.example/WServices/GenerelService.svc/ChangePassword?userName="
                        + URLEncoder.encode(String.valueOf(UserDataPreferences.getUserName(ChangePasswordActivity.this)), "UTF-8")
                        + "&currPassword=" + URLEncoder.encode(currentPassword, "UTF-8")
                        + "&newPassword=" + URLEncoder.encode(newPassword, "UTF-8"));

                // Element 0 of the parser's result holds the status as text and element 1 the
                // body; a non-numeric status throws here and is swallowed by the catch, leaving
                // success false.
                statusCode = Integer.valueOf(serviceResponse[0]);
                if (statusCode == 200) {
                    JSONObject jsonResponse = new JSONObject(serviceResponse[1]);
                    // The reply must be an object with a boolean Key, true when the change was
                    // accepted, and a string Value; a missing key throws and ends parsing, which
                    // can leave errorMessage empty.
                    success = jsonResponse.getBoolean("Key");
                    errorMessage = jsonResponse.getString("Value");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (success) {
                    // Clears the stored session before opening the login screen, and finish()
                    // removes this screen so back does not return to it.
                    UserDataPreferences.logout(ChangePasswordActivity.this);
                    final Intent intent = new Intent(ChangePasswordActivity.this, LogInActivity.class);
                    startActivity(intent);
                    ChangePasswordActivity.this.finish();
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppConstant.showAlertDialog(ChangePasswordActivity.this, "Error Message", errorMessage);
                }
            } catch (Exception e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
                e.printStackTrace();
            }
        }


    }
}
