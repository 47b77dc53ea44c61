/*
 * Builds the registration form. onCreate looks up the input fields, the country and sales-person
 * labels and the signup button, then sends clicks on the button and both labels to onClick.
 * onClick acts only for the signup button. It compares the button's text with "Update" and, on
 * that branch, checks the network, showing the no-internet message and returning when offline.
 * Nothing is sent or stored in this class.
 */
package com.lemon.dsexport.UserInterface;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

public class SignupActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so all instances share it, and each onCreate replaces it.
     */
    private static CustomProgressDialog progressDialog;
    private RelativeLayout mainLayout;
    private ScrollView scrollView;
    EditText firstName, lastName, companyName, mobileNo, emailAddress, shipAddress, salesPersonMobileNo, salesPersonEmail;
    private TypefacedTextView countryText, salesPersonNameText;
    Button signupButton;
    EditText userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        scrollView = findViewById(R.id.regScroll);
        mainLayout = findViewById(R.id.relSignupMain);
        progressDialog = CustomProgressDialog.create(this);
        firstName = findViewById(R.id.etFirstName);
        lastName = findViewById(R.id.etLastName);
        countryText = findViewById(R.id.txtCountry);
        companyName = findViewById(R.id.etCompanyName);
        mobileNo = findViewById(R.id.etMobileNo);
        emailAddress = findViewById(R.id.etEmailAdd);
        shipAddress = findViewById(R.id.etShipAdd);
        salesPersonNameText = findViewById(R.id.txtSalesPersonName);
        salesPersonMobileNo = findViewById(R.id.etSalesPersonMobileNo);
        salesPersonEmail = findViewById(R.id.etSalesPersonEmail);
        userName = findViewById(R.id.etUserNameSignup);
        signupButton = findViewById(R.id.btnSignup);
        signupButton.setOnClickListener(this);
        countryText.setOnClickListener(this);
        salesPersonNameText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks from the country and sales-person labels match no case and do nothing.
        switch (view.getId()) {

            case R.id.btnSignup:

                if (signupButton.getText().toString() == "Update") {
                    if (!AppConstant.isNetworkAvailable(this)) {
                        AppConstant.showNoInternetMessage(this);
                        return;
                    }

                }
                break;
        }
    }


}
