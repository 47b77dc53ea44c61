/*
 * Removes the given cart entries for the saved user through the web service, then hands the status
 * code, success flag and server message to the cart screen. The dialog is shown in onPreExecute
 * and closed in onPostExecute. The result fields are set on the background thread and read on the
 * main thread.
 */
package com.lemon.dsexport.AsynkTask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.lemon.dsexport.UserInterface.CartFragment;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.json.JSONObject;

public class RemoveFromCart extends AsyncTask<Void, Void, Void>{

private final CustomProgressDialog progressDialog;
	
	private Context context;
	private CartFragment cartFragment;
	
	/**
	 * message holds the server's "Value" text unchanged; it stays empty when the call fails or the
	 * status is not 200.
	 */
	private String lstId, message = "";
	private int statusCode;
	private boolean success = false;
	
	public RemoveFromCart(Context context, String lstId, CartFragment cartFragment) {
		
		this.context = context;
		this.lstId = lstId;
		this.cartFragment = cartFragment;
		
		progressDialog = CustomProgressDialog.create(context);
	}

	@Override
	protected Void doInBackground(Void... params) {
	
		JSONParser parser = new JSONParser(context);
		try {

			// Credentials are escaped with Uri.encode; lstId is added as given.
			String url  = "https://stones.example/WServices/GenerelService.svc/RemoveFromCart?userName="+Uri.encode(UserDataPreferences.getUserName(context))+"&password="+Uri.encode(UserDataPreferences.getPassword(context))+"&lstID=" + lstId;
			String[] str = parser.makeGetRequest(url);
			// A failed request leaves statusCode at 0 and success false, and the cart screen still
			// gets these values.
			statusCode = Integer.valueOf(str[0]);
			if (statusCode == 200) {
				
				JSONObject jsonObject = new JSONObject(str[1]);
				success = jsonObject.getBoolean("Key");
				message = jsonObject.getString("Value");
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
		
		// The callback is skipped when no cart fragment was given; the dialog is still closed
		// above.
		if (cartFragment != null) {
			
			cartFragment.showCartResult(statusCode, success, message);
		} 
	}
	
	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		// show progress dialog
		progressDialog.show();
	}
}
