/*
 * Adds the given stones to the user's cart on the server using a background thread, then reports
 * the outcome to the screen that started the task. onPreExecute shows a progress dialog.
 * doInBackground sends a GET request and fills statusCode, success and message. onPostExecute
 * dismisses the dialog and passes those three values to the first non-null target screen. The
 * result fields are written on the worker thread and read only in onPostExecute, which AsyncTask
 * runs after doInBackground has returned.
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

public class AddToCart extends AsyncTask<Void, Void, Void> {
    private Context context;

    private String stoneIds;
    /**
     * Defaults of empty message and false success mean a failed or non-200 call still hands the
     * screen a defined result.
     */
    private String message = "";
    private final CustomProgressDialog progressDialog;
    private boolean success = false;
    /**
     * Stays 0 when the request or the status parse throws, so 0 marks "no HTTP status" to the
     * callbacks.
     */
    private int statusCode;
    private String stockIds;
    private String userName;
    private DiamondFragment diamondFragment;
    private SearchDiamondFragment searchFragment;
    private DiamondDetailActivity detailActivity;


    /**
     * Either screen may be null; if both are given, onPostExecute only notifies the fragment,
     * because it is checked first.
     */
    public AddToCart(Context context, String stoneIds, String stockIds, String userName, DiamondFragment fragment, DiamondDetailActivity detailActivity) {
        this.context = context;
        this.stoneIds = stoneIds;
        this.stockIds = stockIds;
        this.userName = userName;
        this.diamondFragment = fragment;
        this.detailActivity = detailActivity;
        progressDialog = CustomProgressDialog.create(context);
    }
    /**
     * Leaves diamondFragment and detailActivity null, so only searchFragment receives the result.
     */
    public AddToCart(Context context, String stoneIds, String stockIds, String userName, SearchDiamondFragment fragment) {
        this.context = context;
        this.stoneIds = stoneIds;
        this.stockIds = stockIds;
        this.userName = userName;
        this.searchFragment = fragment;
        progressDialog = CustomProgressDialog.create(context);

    }

    @Override
    protected Void doInBackground(Void... params) {
        JSONParser jsonParser = new JSONParser(context);
        String url;
        try {
            // Only userName and the stored password go through Uri.encode; stoneIds and stockIds
            // are appended unchanged, so callers must pass them already in the form the query
            // needs.
            url = "https://stockservice.example/WServices/GenerelService.svc/AddToCart?userName=" + Uri.encode(userName) + "&password=" + Uri.encode(UserDataPreferences.getPassword(context)) + "&lstStoneID=" + stoneIds + "&lstStockId=" + stockIds;
            String[] response = jsonParser.makeGetRequest(url);
            // response[0] is the status as text and response[1] the body; a non-numeric status
            // throws here, is caught below, and leaves statusCode at 0.
            statusCode = Integer.valueOf(response[0]);
            if (statusCode == 200) {
                JSONObject jsonObject = new JSONObject(response[1]);
                // The body must be an object with a boolean "Key" and a string "Value"; if "Value"
                // is missing, success may already be set while message stays empty.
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
        try {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exactly one target is told, in the order diamondFragment, detailActivity,
        // searchFragment; with all three null the result is dropped.
        if (diamondFragment != null)
            diamondFragment.handleCartResult(statusCode, success, message);

        else if (detailActivity != null)
            detailActivity.handleCartResult(statusCode, success, message);

        else if (searchFragment != null)
            searchFragment.onCartResult(statusCode, success, message);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog.show();
    }
}
