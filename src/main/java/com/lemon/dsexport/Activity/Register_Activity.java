/*
 * Collects a user's profile on one form and either registers a new account or, when started with
 * the checkUpdate extra, fills the form from the stored user info and sends an update. Country and
 * sales-person choices come from lists cached in UserDataPreferences. Each picker shows a list
 * dialog when its cache exists and otherwise only starts a fetch task. SignupTask and
 * UpdateProfileTask each build a JSON body from the form and post it with the stored user name and
 * password as query values. Each reads back a response whose Key is a success flag and whose Value
 * is a message.
 */
package com.lemon.dsexport.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lemon.dsexport.AsynkTask.GetLocationTask;
import com.lemon.dsexport.AsynkTask.GetParameterTask;
import com.lemon.dsexport.AsynkTask.GetUserInfoTask;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.UserInterface.LogInActivity;
import com.lemon.dsexport.customcontroll.TypefacedTextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class Register_Activity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Filled by validateAndSignup just before SignupTask starts, which then reads them on its
	 * background thread; userId is set only by prefillProfile.
	 */
	private String companyName, mobileNumber, emailId, shippingAddress, countryName, userName, password, firstName, lastName, profileJson, userId;
	EditText firstNameInput, lastNameInput, userNameInput, companyNameInput, mobileInput, emailInput, shippingInput, passwordInput, salesPersonMobileInput, salesPersonEmailInput;
	/**
	 * Static and replaced in every onCreate; shared by both tasks, shown in their onPreExecute and
	 * dismissed in onPostExecute or showUpdateSuccess.
	 */
	private static CustomProgressDialog progressDialog;
	Button signupButton, extraButton;
	TypefacedTextView countryText, salesPersonText;
	private boolean isUpdateMode;
	private ScrollView scrollView;
	private String countriesJson;
	/**
	 * Parallel lists: the same index gives a shown name and its id, so entries must always be
	 * added or replaced together.
	 */
	private ArrayList<String> countryNames, countryIds, salesPersonNames, salesPersonIds;
	/**
	 * Cached pair from preferences, read as index 0 holding the ids and index 1 holding the names.
	 */
	private ArrayList<String>[] lookupLists;
	/**
	 * Positions into the parallel lists, mapped back to ids only when a request body is built; -1
	 * after prefill when the stored id is not in the list.
	 */
	private int salesPersonIndex, countryIndex;

	@Override
	public void onBackPressed() {
		// The activity is finished and then the slide animation is swapped in for the exit.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
	}

	/**
	 * When nothing is cached, both lists become empty instead of null, so the picker shows an
	 * empty list and indexOf returns -1 rather than throwing.
	 */
	private void loadLookupLists() {
		lookupLists = UserDataPreferences.getKeyPersonLists(this);
		if (lookupLists == null) {
			salesPersonNames = new ArrayList<>();
			salesPersonIds = new ArrayList<>();
			return;
		}
		salesPersonNames = lookupLists[1];
		salesPersonIds = lookupLists[0];
	}

	/**
	 * Rebuilds the country lists from the cached JSON array of objects, where Key is the id and
	 * Value the shown name. New list objects are made on every call. With no cache, the lists stay
	 * empty and a GetLocationTask is started if online. This call does not wait for that task, so
	 * the caller sees empty lists.
	 */
	private void parseCountries() {
		countriesJson = UserDataPreferences.getLocation(this);

		countryNames = new ArrayList<>();
		countryIds = new ArrayList<>();
		if (countriesJson != null) {
			try {
				JSONArray countryArray = new JSONArray(countriesJson);
				for (int i = 0; i < countryArray.length(); i++)
				{
					// Name and id are appended in the same pass, which keeps the two lists
					// aligned; malformed JSON stops the loop and leaves the entries added so far.
					countryNames.add(countryArray.getJSONObject(i).getString("Value"));
					countryIds.add(countryArray.getJSONObject(i).getString("Key"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else
		{
			if (AppConstant.isNetworkAvailable(this)) {
				new GetLocationTask(this,true,null).execute();
			} else {
				AppConstant.showNoInternetMessage(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The sign-up button doubles as the update button; its label, which onCreate sets to
		// Update in update mode, picks the path.
		switch (v.getId()) {
			case R.id.btnSignup:
				if(signupButton.getText().toString().equalsIgnoreCase("Update"))
				{
					if (AppConstant.isNetworkAvailable(this)) {
						new UpdateProfileTask().execute();
					} else {
						AppConstant.showNoInternetMessage(this);
					}
				}
				else
				{
					validateAndSignup();
				}
				break;
			case R.id.txtCountry:
				showCountryPicker();
				break;
			case R.id.txtSalesPersonName:
				showSalesPersonPicker();
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the list only when the location cache exists; otherwise it starts the fetch and shows
	 * nothing itself.
	 */
	private void showCountryPicker() {

		try {
			if (UserDataPreferences.getLocation(this) != null) {
				showCountryDialog();
			} else {
				new GetLocationTask(this, true, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same pattern as the country picker, keyed on the cached key-person lists and
	 * GetParameterTask.
	 */
	private void showSalesPersonPicker() {
		try {
			if (UserDataPreferences.getKeyPersonLists(this) != null) {
				showSalesPersonDialog();
			} else {
				new GetParameterTask(this, true, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads every field, then checks them in form order and alerts on the first failure only.
	 * Sign-up starts only when all checks pass and the network is up. Example: an empty first name
	 * together with a bad email shows just the First Name alert.
	 */
	private void validateAndSignup() {
		firstName = firstNameInput.getText().toString().trim();
		lastName = lastNameInput.getText().toString().trim();
		countryName = countryText.getText().toString();
		companyName = companyNameInput.getText().toString().trim();
		// Mobile number, user name and password are taken untrimmed, so a value made only of
		// spaces counts as filled.
		mobileNumber = mobileInput.getText().toString();
		emailId = emailInput.getText().toString().trim();
		shippingAddress = shippingInput.getText().toString().trim();
		String salesPersonName = salesPersonText.getText().toString();
		String salesPersonMobile = salesPersonMobileInput.getText().toString();
		String salesPersonEmail = salesPersonEmailInput.getText().toString();
		userName = userNameInput.getText().toString();
		password = passwordInput.getText().toString();
		if (!firstName.equals(""))
		{
			if (!lastName.equals(""))
			{
				// The country text view shows the placeholder Country until a row is picked, so
				// that text means no selection.
				if (!countryName.equals("Country"))
				{
 					if (!companyName.equals(""))
					{
						if (!mobileNumber.equals(""))
						{
							// The email must be non-empty and also pass AppConstant.isValidEmail.
							if (!emailId.equals("") && AppConstant.isValidEmail(emailId))
							{
								if (!shippingAddress.equals(""))
								{
 									if (!userName.equals(""))
									{
										if (!password.equals(""))
										{
											if (AppConstant.isNetworkAvailable(this)) {
												new SignupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
											} else {
												AppConstant.showNoInternetMessage(this);
											}
										}
										else
										{
											AppConstant.showAlertDialog(this, "Input Field Error", "Please enter Password.");
										}
									}
									else
									{
										AppConstant.showAlertDialog(this, "Input Field Error", "Please enter User Name.");
									}
								}
								else
								{
									AppConstant.showAlertDialog(this, "Input Field Error", "Please enter Shipping Adderess.");
								}
							}
							else
							{
								AppConstant.showAlertDialog(this, "Email Error", "Please enter valid Email Id.");
							}
						}
						else
						{
							AppConstant.showAlertDialog(this, "Input Field Error", "Please enter MobileNo.");
						}
					}
					else
					{
						AppConstant.showAlertDialog(this, "Input Field Error", "Please enter Company Name.");
					}
				}
				else
				{
					AppConstant.showAlertDialog(this, "Field Error", "Please select Country.");
				}
			}
			else
			{
				AppConstant.showAlertDialog(this, "Input Field Error", "Please enter Last Name.");
			}
		}
		else
		{
			AppConstant.showAlertDialog(this, "Input Field Error", "Please enter First Name.");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_add);
		setAdjustResizeMode();
		// A missing extra defaults to false, which means sign-up mode.
		isUpdateMode = getIntent().getBooleanExtra("checkUpdate", false);
		progressDialog = CustomProgressDialog.create(this);
		firstNameInput = (EditText) findViewById(R.id.etFirstName);
		lastNameInput = (EditText) findViewById(R.id.etLastName);
		companyNameInput = (EditText) findViewById(R.id.etCompanyName);
		mobileInput = (EditText) findViewById(R.id.etMobileNo);
		emailInput = (EditText) findViewById(R.id.etEmailAdd);
		shippingInput = (EditText) findViewById(R.id.etShipAdd);
		userNameInput = (EditText) findViewById(R.id.etUserNameSignup);
		passwordInput = (EditText) findViewById(R.id.etPasswordSignup);
		salesPersonMobileInput = (EditText) findViewById(R.id.etSalesPersonMobileNo);
		salesPersonEmailInput = (EditText) findViewById(R.id.etSalesPersonEmail);
		countryText = (TypefacedTextView) findViewById(R.id.txtCountry);
		salesPersonText = (TypefacedTextView) findViewById(R.id.txtSalesPersonName);
		scrollView = (ScrollView) findViewById(R.id.regScroll);
		signupButton = (Button) findViewById(R.id.btnSignup);
		signupButton.setOnClickListener(this);
		countryText.setOnClickListener(this);
		salesPersonText.setOnClickListener(this);
		if (isUpdateMode) {
			// Changes the height on the existing layout params object before the first layout
			// pass, so no new params need to be set.
			scrollView.getLayoutParams().height = AppConstant.getScreenHeight(this, getWindowManager());
			try {
				prefillProfile();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			signupButton.setText("Update");
			// extraButton is never bound to a view
			if (extraButton != null) {
				extraButton.setVisibility(View.GONE);
			}
			passwordInput.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the form from the stored user JSON and does nothing when none is stored. Each text
	 * field takes its key's value, or an empty string when the key is missing or null. Country and
	 * sales person are stored as ids and turned into list positions with indexOf. Example: if
	 * CountryID is 7 and sits at position 2 of countryIds, countryIndex becomes 2 and
	 * countryNames.get(2) is shown. An unknown id gives -1 and leaves the placeholder text.
	 */
	private void prefillProfile() throws JSONException {

		profileJson = UserDataPreferences.getUserInfo(this);
		String lookupId;
		if (profileJson != null) {
			// The lookup lists must be loaded before the indexOf calls below; with no country
			// cache this also starts a fetch and the country stays unmatched.
			parseCountries();
			loadLookupLists();
			JSONObject userObject = new JSONObject(profileJson);
			firstNameInput.setText(userObject.has("FirstName") && !userObject.isNull("FirstName") ? userObject.getString("FirstName") : "");
			lastNameInput.setText(userObject.has("LastName") && !userObject.isNull("LastName") ? userObject.getString("LastName") : "");
			lookupId = userObject.has("CountryID") && !userObject.isNull("CountryID") ? userObject.getString("CountryID") : "";
			countryIndex = countryIds.indexOf(lookupId);
			if (countryIndex >= 0)
				countryText.setText(countryNames.get(countryIndex));
			companyNameInput.setText(userObject.has("CompanyName") && !userObject.isNull("CompanyName") ? userObject.getString("CompanyName") : "");
			mobileInput.setText(userObject.has("MobileNumber") && !userObject.isNull("MobileNumber") ? userObject.getString("MobileNumber") : "");
			emailInput.setText(userObject.has("Email") && !userObject.isNull("Email") ? userObject.getString("Email") : "");
			shippingInput.setText(userObject.has("ShippingAddress") && !userObject.isNull("ShippingAddress") ? userObject.getString("ShippingAddress") : "");
			lookupId = userObject.has("KeyPersonID") && !userObject.isNull("KeyPersonID") ? userObject.getString("KeyPersonID") : "";
			salesPersonIndex = salesPersonIds.indexOf(lookupId);
			try {
				if (salesPersonIndex >= 0)
					salesPersonText.setText(salesPersonNames.get(salesPersonIndex));
				// In update mode the sales person cannot be re-picked and the user name cannot be
				// edited; only fields that UpdateProfileTask sends remain editable.
				salesPersonText.setClickable(false);
				salesPersonMobileInput.setText("");
				salesPersonEmailInput.setText("");
				userNameInput.setText(userObject.has("UserName") && !userObject.isNull("UserName") ? userObject.getString("UserName") : "");
				userNameInput.setEnabled(false);
				// Kept for the UserID field of the update body.
				userId = userObject.has("UserID") && !userObject.isNull("UserID") ? userObject.getString("UserID") : "";
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	public void setAdjustResizeMode() {
		// Asks for the soft keyboard to stay hidden when the window gains focus; only the state
		// flag is set, not a resize adjustment.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * String.valueOf turns a null into the text null before percent-encoding with UTF-8, in which
	 * spaces become plus signs.
	 */
	private static String encodeQueryValue(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	/**
	 * Posts the new-user body built from the fields validateAndSignup filled. statusCode stays 0
	 * and response stays null when the request or JSON building throws, which onPostExecute
	 * reports as the generic failure.
	 */
	private class SignupTask extends AsyncTask<Void, Void, Void> {
		private int statusCode;
		private JSONObject response;

		@Override
		protected Void doInBackground(Void... params) {
			JSONParser jsonParser = new JSONParser(Register_Activity.this);
			JSONStringer jsonStringer;
			try {
				// UserID and City are sent empty; CountryID is the id at the picked position in
				// countryIds.
				jsonStringer = new JSONStringer().object().key("UserID").value("").key("UserName").value(userName).key("FirstName").value(firstName).key("LastName").value(lastName).key("CompanyName").value(companyName).key("CountryID").value(countryIds.get(countryIndex)).key("City").value("").key("MobileNumber").value(mobileNumber).key("EmailID").value(emailId).key("ShippingAddress").value(shippingAddress).key("Password").value(password).endObject();
				// The result array holds the status code as text at index 0 and the body at index
				// 1; the query carries the stored credentials, not the typed ones.
				String[] responseArray = jsonParser.makePostRequest("https://portal.example/WServices/GenerelService.svc/AddUser?userName=" + encodeQueryValue(UserDataPreferences.getUserName(Register_Activity.this)) + "&password=" + encodeQueryValue(UserDataPreferences.getPassword(Register_Activity.this)), jsonStringer.toString());
				statusCode = Integer.parseInt(responseArray[0]);
				Log.e("jsonStringer", "AddUser status " + statusCode);
				if (statusCode == 200) {
					response = new JSONObject(responseArray[1]);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (statusCode == 200) {
					if (response.getBoolean("Key")) {
						new android.app.AlertDialog.Builder(Register_Activity.this).setTitle("Success").setMessage("Thank you for registering. We will send you an activation mail to login soon").setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Register_Activity.this, LogInActivity.class);
								intent.putExtra("username", userName);
								startActivity(intent);
								Register_Activity.this.finish();

							}
						}).setCancelable(true).show();


					} else {
						AppConstant.showAlertDialog(Register_Activity.this, "Error", response.getString("Value"));
					}
				} else {
					AppConstant.showAlertDialog(Register_Activity.this, "Error", "Please try after some time.");
				}
			} catch (Exception e) {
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
	 * Ends the update flow: it dismisses the shared progress dialog and, on OK, returns result
	 * code 1001 to the caller and finishes. The dialog cannot be cancelled, so OK is the only way
	 * out.
	 */
	public void showUpdateSuccess() {
		try {
			progressDialog.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Update Profile");
			builder.setMessage("Profile Updated Successfully");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					setResult(1001);
					finish();
				}
			});
			builder.setCancelable(false);
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posts the edited profile and counts as successful only with status 200 and Key true. On
	 * success the progress dialog stays up while GetUserInfoTask runs.
	 */
	private class UpdateProfileTask extends AsyncTask<Void, Void, Void> {
		private boolean updateSucceeded = false;
		private int statusCode;

		@Override
		protected Void doInBackground(Void... params) {
			JSONParser jsonParser = new JSONParser(Register_Activity.this);
			JSONStringer jsonStringer;
			try {
				// Reads the inputs directly rather than the shared fields; CountryID is empty when
				// no country is matched, and UserName comes from preferences because the field is
				// disabled.
				jsonStringer = new JSONStringer().object().key("City").value("").key("CompanyName").value(companyNameInput.getText().toString()).key("CountryID").value(countryIndex >= 0 ? countryIds.get(countryIndex) : "").key("EmailID").value(emailInput.getText().toString()).key("FirstName").value(firstNameInput.getText().toString()).key("LastName").value(lastNameInput.getText().toString()).key("MobileNumber").value(mobileInput.getText().toString()).key("ShippingAddress").value(shippingInput.getText().toString()).key("UserID").value(userId).key("UserName").value(UserDataPreferences.getUserName(Register_Activity.this)).endObject();
				String[] responseArray = jsonParser.makePostRequest("https://portal.example/WServices/GenerelService.svc/UpdateUser?userName=" + encodeQueryValue(UserDataPreferences.getUserName(Register_Activity.this)) + "&password=" + encodeQueryValue(UserDataPreferences.getPassword(Register_Activity.this)), jsonStringer.toString());

				statusCode = Integer.parseInt(responseArray[0]);
				if (statusCode == 200) {
					JSONObject response = new JSONObject(responseArray[1]);
					updateSucceeded = response.getBoolean("Key");
					// Value is read and discarded; if it is missing the exception comes after
					// updateSucceeded is set, so success still stands.
					response.getString("Value");
				}

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				// The progress dialog is deliberately left showing here; showUpdateSuccess
				// dismisses it.
				if (updateSucceeded) {
					new GetUserInfoTask(Register_Activity.this, Register_Activity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					AppConstant.showAlertDialog(Register_Activity.this, "Error Message", "Unable to Update Profile !");
				}
			} catch (Exception e) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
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
	 * Re-parses the cache on every open, then shows a title-less list dialog with a transparent
	 * background. Picking a row stores its position in countryIndex, which the tasks map back to
	 * an id.
	 */
	public void showCountryDialog() throws JSONException {
		parseCountries();
		final Dialog dialog = new Dialog(Register_Activity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.list_popup_signup);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(true);
		dialog.show();
		ListView listView = (ListView) dialog.findViewById(R.id.listPopup);
		// The adapter keeps this call's list object; later parseCountries calls make new lists and
		// do not change an open dialog.
		listView.setAdapter(new ArrayAdapter<String>(Register_Activity.this, android.R.layout.simple_list_item_1, countryNames) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Styling is applied only when a row is first inflated; recycled rows keep it, and
				// the second super.getView call sets the row text.
				if (convertView == null) {
					convertView = super.getView(position, convertView, parent);
					ViewHolder holder = new ViewHolder();
					holder.label = (TextView) convertView.findViewById(android.R.id.text1);
					AppConstant.styleTextView(Register_Activity.this, holder.label);
					convertView.setTag(holder);
				} else {
					ViewHolder holder = (ViewHolder) convertView.getTag();
				}
				return super.getView(position, convertView, parent);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				countryText.setText(countryNames.get(position));
				countryIndex = position;
				dialog.dismiss();
			}
		});
	}

	/**
	 * Same dialog as the country picker, built on the cached sales-person names; a pick stores its
	 * position in salesPersonIndex and shows the name.
	 */
	public void showSalesPersonDialog() throws JSONException {
		loadLookupLists();
		final Dialog dialog = new Dialog(Register_Activity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.list_popup_signup);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(true);
		dialog.show();
		ListView listView = (ListView) dialog.findViewById(R.id.listPopup);
		listView.setAdapter(new ArrayAdapter<String>(Register_Activity.this, android.R.layout.simple_list_item_1, salesPersonNames) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = super.getView(position, convertView, parent);
					ViewHolder holder = new ViewHolder();
					holder.label = (TextView) convertView.findViewById(android.R.id.text1);
					AppConstant.styleTextView(Register_Activity.this, holder.label);
					convertView.setTag(holder);
				} else {
					ViewHolder holder = (ViewHolder) convertView.getTag();
				}
				return super.getView(position, convertView, parent);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				salesPersonText.setText(salesPersonNames.get(position));
				salesPersonIndex = position;
				dialog.dismiss();
			}
		});
	}

	/**
	 * Row tag object holding the row's text view.
	 */
	private static class ViewHolder {
		TextView label;
	}
}
