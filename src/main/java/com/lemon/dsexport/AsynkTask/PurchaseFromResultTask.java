/*
 * Runs a purchase request for a list of ids and passes the status, success flag and a plain-text
 * message back to the screen that started it. The non-null owner fields decide both which endpoint
 * is called (cart, watch-list track, offer, deal, or search result) and which callback receives
 * the result. The dialog is shown in onPreExecute and closed in onPostExecute. statusCode, success
 * and resultText are filled on the background thread and read on the main thread.
 */
package com.lemon.dsexport.AsynkTask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;

import com.lemon.dsexport.UserInterface.CartFragment;
import com.lemon.dsexport.UserInterface.DiamondDetailActivity;
import com.lemon.dsexport.UserInterface.DiamondFragment;
import com.lemon.dsexport.UserInterface.KGDealFragment;
import com.lemon.dsexport.UserInterface.KGOfferFragment;
import com.lemon.dsexport.UserInterface.SearchDiamondFragment;
import com.lemon.dsexport.UserInterface.TrackFragment;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.json.JSONObject;

public class PurchaseFromResultTask extends AsyncTask<Void, Void, Void> {

	private final CustomProgressDialog progressDialog;
	private int statusCode;
	private Context context;
	private String lstId;
	private String userName;
	private String resultText = "", rawValue = "";
	private boolean success = false;
	private TrackFragment trackFragment;
	private CartFragment cartFragment;
	private KGOfferFragment kgOfferFragment;
	private KGDealFragment kgDealFragment;
	private DiamondDetailActivity diamondDetailActivity;
	private DiamondFragment diamondFragment;
	private SearchDiamondFragment searchDiamondFragment;

	/**
	 * Several owners may be passed here at once. The user name comes from preferences, while the
	 * other constructors take it as a parameter.
	 */
	public PurchaseFromResultTask(Context context, String lstId,
			DiamondFragment diamondFragment, CartFragment cartFragment,
			TrackFragment trackFragment, KGOfferFragment kgOfferFragment,
			KGDealFragment kgDealFragment,
			DiamondDetailActivity diamondDetailActivity) {

		this.context = context;
		this.lstId = lstId;
		this.diamondFragment = diamondFragment;
		this.cartFragment = cartFragment;
		this.trackFragment = trackFragment;
		this.kgOfferFragment = kgOfferFragment;
		this.kgDealFragment = kgDealFragment;
		this.diamondDetailActivity = diamondDetailActivity;
		this.userName = UserDataPreferences.getUserName(context);
		progressDialog = CustomProgressDialog.create(context);
	}

	public PurchaseFromResultTask(Context context, String lstId,
			String userName, DiamondFragment diamondFragment) {

		this.context = context;
		this.lstId = lstId;
		this.diamondFragment = diamondFragment;
		this.userName = userName;
		progressDialog = CustomProgressDialog.create(context);
	}

	public PurchaseFromResultTask(Context context, String lstId,
			String userName, SearchDiamondFragment searchDiamondFragment) {

		this.context = context;
		this.lstId = lstId;
		this.searchDiamondFragment = searchDiamondFragment;
		this.userName = userName;
		progressDialog = CustomProgressDialog.create(context);
	}

	public PurchaseFromResultTask(Context context, String lstId,
			String userName, CartFragment cartFragment) {

		this.context = context;
		this.lstId = lstId;
		this.cartFragment = cartFragment;
		this.userName = userName;

		progressDialog = CustomProgressDialog.create(context);
	}

	@Override
	protected Void doInBackground(Void... params) {

		JSONParser parser = new JSONParser(context);
		String[] str;
		try {
			// The endpoint is picked in the order cart, track, offer, deal; cart and track both
			// call PurchaseFromCart with lstCartID. lstId is added to the query without encoding.
			if (cartFragment != null) {

				String url = "https://stones.example/WServices/GenerelService.svc/PurchaseFromCart?userName="
						+ Uri.encode(userName) + "&password="
						+ Uri.encode(UserDataPreferences.getPassword(context))
						+ "&lstCartID=" + lstId;
				str = parser.makeGetRequest(url);

			} else if (trackFragment != null) {
				String url = "https://stones.example/WServices/GenerelService.svc/PurchaseFromCart?userName="
						+ Uri.encode(userName) + "&password="
						+ Uri.encode(UserDataPreferences.getPassword(context))
						+ "&lstCartID=" + lstId;
				str = parser.makeGetRequest(url);
			} else if (kgOfferFragment != null) {

				String url = "https://stones.example/WServices/GenerelService.svc/"
						+ "PurchaseFromOffer?userName=" + Uri.encode(userName)
						+ "&password="
						+ Uri.encode(UserDataPreferences.getPassword(context))
						+ "&lstOfferID=" + lstId;
				str = parser.makeGetRequest(url);

			} else if (kgDealFragment != null) {

				String url = "https://stones.example/WServices/GenerelService.svc/PurchaseDeal?userName="
						+ Uri.encode(userName) + "&password="
						+ Uri.encode(UserDataPreferences.getPassword(context))
						+ "&dealID=" + lstId;

				str = parser.makeGetRequest(url);

			} else {

				// The fallback for the diamond list, the search and the detail screen buys by
				// stock id.
				String url = "https://stones.example/WServices/GenerelService.svc/PurchaseFromResult?userName="
						+ Uri.encode(userName) + "&password="
						+ Uri.encode(UserDataPreferences.getPassword(context))
						+ "&lstStockId=" + lstId;
				str = parser.makeGetRequest(url);

			}
			// If the request throws, statusCode stays 0, success stays false and resultText stays
			// empty for the callback.
			statusCode = Integer.valueOf(str[0]);
			if (statusCode == 200) {
				JSONObject jsonObject = new JSONObject(str[1]);
				success = jsonObject.getBoolean("Key");
				rawValue = jsonObject.getString("Value");
				// The server's "Value" is HTML; Html.fromHtml strips the markup, so "<b>Done</b>"
				// becomes "Done". rawValue keeps the markup.
				resultText = Html.fromHtml(rawValue).toString();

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

		// Callbacks are checked in a different order from the requests: with both diamondFragment
		// and cartFragment set, PurchaseFromCart is called but
		// diamondFragment.handleWishListResult gets the result.
		if (diamondFragment != null) {

			diamondFragment
					.handleWishListResult(statusCode, success, resultText);
		} else if (cartFragment != null) {

			cartFragment.showCartResultTitled(statusCode, success, resultText);
		} else if (trackFragment != null) {

			trackFragment.onPurchaseResult(statusCode, success, resultText);
		} else if (kgOfferFragment != null) {

			kgOfferFragment.showOfferResult(statusCode, success, resultText);
		} else if (kgDealFragment != null) {
			kgDealFragment.onStateChanged(statusCode, success, resultText);
		} else if (searchDiamondFragment != null) {

			searchDiamondFragment.onPurchaseResult(statusCode, success,
					resultText);
		} else {

			// This branch is reached only when every other owner is null, so the first constructor
			// must be given a detail activity in that case.
			diamondDetailActivity.handleConfirmResult(statusCode, success,
					resultText);
		}
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		// show progress dialog
		progressDialog.show();

	}
}
