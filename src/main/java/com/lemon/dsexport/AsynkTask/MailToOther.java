/*
 * Sends a mail about a list of stock ids to another address through a POST to the web service,
 * then reports the status code and success flag to the screen that started it. Each constructor
 * sets exactly one of three owner screens, and onPostExecute picks the first one that is not null.
 * The dialog is shown in onPreExecute and dismissed in onPostExecute. statusCode and result are
 * written on the background thread and read afterwards on the main thread.
 */
package com.lemon.dsexport.AsynkTask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.lemon.dsexport.UserInterface.DiamondDetailActivity;
import com.lemon.dsexport.UserInterface.DiamondFragment;
import com.lemon.dsexport.UserInterface.SearchDiamondFragment;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.json.JSONObject;
import org.json.JSONStringer;

public class MailToOther extends AsyncTask<Void, Void, Void> {

	private final CustomProgressDialog progressDialog;
	private int statusCode;
	/**
	 * Stays false unless a 200 reply carries a true "Key", so a failed request is reported as not
	 * sent.
	 */
	private boolean result = false;
	private Context context;
	private DiamondFragment diamondFragment;
	private SearchDiamondFragment searchDiamondFragment;
	DiamondDetailActivity diamondDetailActivity;

	/**
	 * Sent as-is in the POST body; stockIdList is one string, not split here.
	 */
	private String bodyMessage = "", stockIdList = "", subject = "",
			toEmailId = "";

	public MailToOther(Context context, DiamondFragment diamondFragment,
			String bodyMessage, String stockIdList, String subject,
			String toEmailId) {

		this.context = context;
		this.bodyMessage = bodyMessage;
		this.stockIdList = stockIdList;
		this.subject = subject;
		this.toEmailId = toEmailId;
		this.diamondFragment = diamondFragment;
		progressDialog = CustomProgressDialog.create(context);
	}

	public MailToOther(Context context, DiamondDetailActivity diamondDetailActivity,
			String bodyMessage, String stockIdList, String subject,
			String toEmailId) {

		this.context = context;
		this.bodyMessage = bodyMessage;
		this.stockIdList = stockIdList;
		this.subject = subject;
		this.toEmailId = toEmailId;
		this.diamondDetailActivity=diamondDetailActivity;
		progressDialog = CustomProgressDialog.create(context);
	}

	public MailToOther(Context context,
			SearchDiamondFragment searchDiamondFragment, String bodyMessage,
			String stockIdList, String subject, String toEmailId) {

		this.context = context;
		this.bodyMessage = bodyMessage;
		this.stockIdList = stockIdList;
		this.subject = subject;
		this.toEmailId = toEmailId;
		this.searchDiamondFragment = searchDiamondFragment;
		progressDialog = CustomProgressDialog.create(context);
	}

	@Override
	protected Void doInBackground(Void... params) {

		JSONParser parser = new JSONParser(context);
		try {

			// The body is one JSON object, for example
			// {"BodyMessage":"Hi","StockIdList":"A1,B2","Subject":"Stones","ToEmailId":"x@y"}.
			JSONStringer postData = new JSONStringer();
			postData.object().key("BodyMessage").value(this.bodyMessage)
					.key("StockIdList").value(this.stockIdList).key("Subject")
					.value(subject).key("ToEmailId").value(toEmailId)
					.endObject();
			// Credentials go in the query string, escaped with Uri.encode, while the mail fields
			// go in the body.
			String url = "https://stones.example/WServices/GenerelService.svc/MailToOther?userName=" + Uri.encode(UserDataPreferences.getUserName(context))+"&password="+Uri.encode(UserDataPreferences.getPassword(context));

			String[] str = parser.makePostRequest(url, postData.toString());
			// If the request or the parse fails before this line, statusCode stays 0, which the
			// owner screen receives as is.
			statusCode = Integer.valueOf(str[0]);
			if (statusCode == 200) {
				JSONObject jsonObject = new JSONObject(str[1]);
				// A 200 reply without a boolean "Key" throws here; result then stays false.
				result = jsonObject.getBoolean("Key");
			}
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
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only one owner is notified, in this order: diamond list fragment, detail activity,
		// search fragment.
		if (diamondFragment != null) {
			diamondFragment.handleEmailResult(statusCode, this.result);
		} else if(diamondDetailActivity != null){
			diamondDetailActivity.handleMailResult(statusCode, this.result);
		}else if (searchDiamondFragment != null){
			searchDiamondFragment.onMailResult(statusCode, this.result);
		}

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		// show progress dialog
		progressDialog.show();

	}
}
