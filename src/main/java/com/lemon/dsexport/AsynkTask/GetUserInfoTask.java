/*
 * Fetches the signed-in user's profile from the web service in the background and saves the first
 * record of the reply through UserDataPreferences.setUserInfo. If a login or registration screen
 * was given, its showUpdateSuccess is called on the main thread after the fetch.
 */
package com.lemon.dsexport.AsynkTask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.lemon.dsexport.Activity.Register_Activity;
import com.lemon.dsexport.UserInterface.LogInActivity;
import com.lemon.dsexport.UserInterface.SignupActivity;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserInfoTask extends AsyncTask<Void, Void, Void> {

	private Context context;

	LogInActivity logInActivity;
	Register_Activity registerActivity;
	SignupActivity signupActivity;

	public GetUserInfoTask(Context context) {

		this.context = context;

	}

	public GetUserInfoTask(Context context, LogInActivity logInActivity) {

		this.context = context;
		this.logInActivity = logInActivity;
	}

	public GetUserInfoTask(Context context, Register_Activity registerActivity) {

		this.context = context;
		this.registerActivity = registerActivity;
	}

	@Override
	protected Void doInBackground(Void... params) {

		JSONParser parser = new JSONParser(context);
		try {

			// The user name and password saved in preferences are escaped with Uri.encode before
			// they are added to the query.
			String url = "https://stones.example/WServices/GenerelService.svc/GetUserInfo?userName="
					+ Uri.encode(UserDataPreferences.getUserName(context)) + "&password="
					+ Uri.encode(UserDataPreferences.getPassword(context));

			String[] str = parser.makeGetRequest(url);
			int statusCode = Integer.valueOf(str[0]);
			if (statusCode == 200) {
				// The reply must be a JSON array; only its element at index 0 is stored. An empty
				// array throws, the error is logged and nothing is saved.
				JSONArray jsonArray = new JSONArray(str[1]);
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				UserDataPreferences.setUserInfo(context, jsonObject);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);

		// Both callbacks run whatever the fetch did, so a screen is told about the update even
		// when nothing was stored.
		if (logInActivity != null) {
			logInActivity.showUpdateSuccess();
		}

		if (registerActivity != null) {
			registerActivity.showUpdateSuccess();
		}

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

	}
}
