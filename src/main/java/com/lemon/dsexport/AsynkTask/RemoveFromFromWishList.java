/*
 * Deletes one saved wish-list search for the user by calling the DeleteWishList endpoint, then
 * passes the status code, success flag and server message to WishlistFragment. The progress dialog
 * is shown before the request and dismissed afterwards. The result fields are filled on the
 * background thread and read in onPostExecute on the main thread.
 */
package com.lemon.dsexport.AsynkTask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.lemon.dsexport.UserInterface.WishlistFragment;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.json.JSONObject;

public class RemoveFromFromWishList extends AsyncTask<Void, Void, Void>{

	private final CustomProgressDialog progressDialog;
	
	private Context context;
	private WishlistFragment wishlistFragment;
	
	/**
	 * searchId defaults to empty, and message stays empty unless a 200 reply carries a "Value"
	 * string.
	 */
	private String searchId = "", message = "";
	private int statusCode;
	private boolean success = false;
	
	public RemoveFromFromWishList(Context context, String searchId, WishlistFragment wishlistFragment) {
		
		this.context = context;
		this.searchId = searchId;
		this.wishlistFragment = wishlistFragment;
		
		progressDialog = CustomProgressDialog.create(context);
	}
	
	@Override
	protected Void doInBackground(Void... params) {
	
		JSONParser parser = new JSONParser(context);
		try {

			// Unlike the other removal calls, the id here is also escaped with Uri.encode along
			// with the credentials, so characters such as spaces or & in searchId stay inside the
			// searchID parameter.
			String url  = "https://stones.example/WServices/GenerelService.svc/"+"DeleteWishList?userName="+Uri.encode(UserDataPreferences.getUserName(context))+"&password="+Uri.encode(UserDataPreferences.getPassword(context))+"&searchID=" + Uri.encode(searchId);
			String[] str = parser.makeGetRequest(url);
			// If the request throws, statusCode stays 0 and success false for the callback.
			statusCode = Integer.valueOf(str[0]);
			if (statusCode == 200) {
				
				JSONObject jsonObject = new JSONObject(str[1]);
				success = jsonObject.getBoolean("Key");
				message = jsonObject.getString("Value");
			}
		
		} catch (Exception e)	{
			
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
		
		// No callback runs without a wish-list fragment; the dialog is still dismissed first.
		if (wishlistFragment != null) {
			
			wishlistFragment.handleResponse(statusCode, success, message);
		} 
	}
	
	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		
		// show progress dialog
		progressDialog.show();
	}
}
