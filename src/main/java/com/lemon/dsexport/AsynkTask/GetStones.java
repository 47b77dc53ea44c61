/*
 * Looks up one stone by its id on the web service and opens DiamondDetailActivity with the raw
 * reply, or shows an alert when nothing matches or the call fails. The constructors only record
 * the id, the two launch flags and a progress dialog for the context. onPreExecute shows that
 * dialog, doInBackground fetches the reply off the main thread into statusCode and response, and
 * onPostExecute reads those two fields on the main thread. onPostExecute also fills the shared
 * AppConstant.stoneDetails text from the first row of the reply before the detail screen is
 * started.
 */
package com.lemon.dsexport.AsynkTask;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.lemon.dsexport.UserInterface.DiamondDetailActivity;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONData;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

public class GetStones extends AsyncTask<Void, Void, Void> {

	private final CustomProgressDialog progressDialog;
	private int statusCode;
	private Context context;
	private String stoneId;
	private String response = "";
	/**
	 * fromSearch and fromHold both default to false; either one being true makes onPostExecute
	 * start the detail screen for a result instead of a plain start.
	 */
	private boolean fromSearch;
	private boolean fromHold;

	public GetStones(Context context, String stoneId) {
		this.context = context;
		this.stoneId = stoneId;

		progressDialog = CustomProgressDialog.create(context);
	}
	
	public GetStones(Context context, String stoneId,boolean fromSearch ) {

		this.context = context;
		this.stoneId = stoneId;
		this.fromSearch = fromSearch;

		progressDialog = CustomProgressDialog.create(context);
	}
	public GetStones(Context context, String stoneId,boolean fromSearch,
			boolean fromHold) {
		
		this.context = context;
		this.stoneId = stoneId;
		this.fromSearch = fromSearch;
		this.fromHold = fromHold;
		
		progressDialog = CustomProgressDialog.create(context);
	}
	
	@Override
	protected Void doInBackground(Void... params) {

		try {

			// The stored user name, or "GUEST" when none is saved, is sent only as forUserName;
			// the userName and password parameters read the preferences again on their own.
			String tempFirstUser = UserDataPreferences.getUserName(context);
			if (tempFirstUser == null) {
				tempFirstUser = "GUEST";
			}
			// Asks for page 1 with 10 rows, filtered by a quoted stoneid clause. Single quotes in
			// the id are doubled before encoding so the id stays inside the quotes: AB'1 becomes
			// AB''1, then AB%27%271, between the two %27 quotes.
			String url = "https://stones.example/WServices/GenerelService.svc/"
					+ "GetStones?userName="
					+ URLEncoder.encode(String.valueOf(UserDataPreferences.getUserName(context)), "UTF-8")
					+ "&password="
					+ URLEncoder.encode(String.valueOf(UserDataPreferences.getPassword(context)), "UTF-8")
					+ "&page=" + 1
					+ "&rows="
					+ 10
					+ "&forUserName="
					+ URLEncoder.encode(tempFirstUser, "UTF-8")
					+ "&strWhere=1=1%20and%20stoneid=%27"
					+ URLEncoder.encode(
							String.valueOf(stoneId).replace("'", "''"), "UTF-8")
					+ "%27";

			JSONParser parser = new JSONParser(context);
			String[] str = parser.makeGetRequest(url);

			// If anything above throws, statusCode stays 0 and response stays empty, so
			// onPostExecute takes the error branch.
			statusCode = Integer.parseInt(str[0]);
			if (statusCode == 200)
				response = str[1];
		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;

	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);
		// Remove the progress dialog
		try {
			// The dialog is dismissed before any alert or new screen appears; dismiss errors are
			// only logged.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any status other than 200, including the 0 left by a failed request, shows the
		// connection error alert.
		if (statusCode == 200) {
			try {
				JSONArray jsonArray;

				JSONObject jsonObject = new JSONObject(response);
				jsonArray = jsonObject.getJSONArray("rows");
				try {
					// When "rows" is empty this throws before stoneDetails is reset, so the
					// earlier text is kept and the length check below shows the "No such Stone
					// found." alert.
					jsonObject = jsonArray.getJSONObject(0);
					// Builds one "Label :value" line per field; the last line, the certificate
					// number, has no trailing newline.
					AppConstant.stoneDetails = "";

					AppConstant.stoneDetails += "Stock Id :"
							+ JSONData.optString(jsonObject, "stoneid") + "\n";

					AppConstant.stoneDetails += "Location :"
							+ JSONData.optString(jsonObject, "country") + "\n";
					AppConstant.stoneDetails += "Shape :"
							+ JSONData.optString(jsonObject, "shape") + "\n";
					AppConstant.stoneDetails += "Carat :"
							+ JSONData.optString(jsonObject, "size") + "\n";
					AppConstant.stoneDetails += "Color :"
							+ JSONData.optString(jsonObject, "color") + "\n";
					AppConstant.stoneDetails += "Clarity :"
							+ JSONData.optString(jsonObject, "clarity") + "\n";
					AppConstant.stoneDetails += "Cut :"
							+ JSONData.optString(jsonObject, "cut") + "\n";
					AppConstant.stoneDetails += "Polish :"
							+ JSONData.optString(jsonObject, "polish") + "\n";
					AppConstant.stoneDetails += "Symm :"
							+ JSONData.optString(jsonObject, "symmetry") + "\n";
					AppConstant.stoneDetails += "Fluor :"
							+ JSONData.optString(jsonObject, "fluorescence")
							+ "\n";
					AppConstant.stoneDetails += "Lab :"
							+ JSONData.optString(jsonObject, "lab") + "\n";
					AppConstant.stoneDetails += "Certificate No. :"
							+ JSONData.optString(jsonObject, "CertificateNo");

				} catch (JSONException e) {

					e.printStackTrace();
				}

				if (jsonArray.length() > 0) {

					Intent i = new Intent(context, DiamondDetailActivity.class);
					// The whole reply is passed on, not only the first row.
					i.putExtra("data", response);
					i.putExtra("value", 3);
					i.putExtra("isFromSearch", fromSearch);
					i.putExtra("isFromHold", fromHold);
					// For search or hold the context is cast to Activity and started with request
					// code 3, so the caller can get the result back; it must be an Activity in
					// those cases.
					if(fromSearch){
						((Activity) context).startActivityForResult(i, 3);
					}else if(fromHold){
						((Activity) context).startActivityForResult(i, 3);
					}else{
						context.startActivity(i);
					}
					
				} else {

					AppConstant.showAlertDialog(context, "Message",
							"No such Stone found.");

				}

			} catch (Exception e) {

				e.printStackTrace();
			}

		} else {
			try {
				AppConstant.showAlertDialog(context, "Error",
						"Unable to connect Server.Please try again.");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		// show progress dialog
		progressDialog.setCancelable(true);
		progressDialog.show();
		// Cancelling the dialog cancels the task with interruption; a cancelled AsyncTask then
		// skips onPostExecute, so no screen or alert follows.
		progressDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface arg0) {

						// when dialog box is cancel by user then cancel this
						// async task class
						GetStones.this.cancel(true);
					}
				});

	}
}
