/*
 * Asks the stock web service to release held stones from a list, keeping a progress dialog on
 * screen while the GET request runs off the main thread. onPreExecute shows the dialog.
 * doInBackground fills statusCode, success and message. onPostExecute dismisses the dialog and
 * passes those three values to the caller given to the constructor. Each constructor sets only one
 * of holdFragment and diamondDetailActivity, so the other stays null and its callback is skipped.
 */
package com.lemon.dsexport.AsynkTask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.lemon.dsexport.UserInterface.DiamondDetailActivity;
import com.lemon.dsexport.UserInterface.HoldFragment;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.json.JSONObject;

public class RemoveFromHold extends AsyncTask<Void, Void, Void> {
    private boolean success;
    /**
     * Stays empty unless a 200 response is parsed, so on any failure the callbacks get an empty
     * message, success false and possibly statusCode 0.
     */
    private String message = "";
    private int statusCode;
    private Context context;
    private final CustomProgressDialog progressDialog;
    private HoldFragment holdFragment;
    DiamondDetailActivity diamondDetailActivity;
    String userName="";
    private String stoneListId;


    public RemoveFromHold(Context context,String stoneListId, String userName, HoldFragment holdFragment) {
        this.success = false;
        this.context = context;
        this.stoneListId = stoneListId;
        this.userName = userName;
        this.holdFragment = holdFragment;
        progressDialog = CustomProgressDialog.create(context);
    }


    public RemoveFromHold(Context context,String stoneListId, String userName, DiamondDetailActivity diamondDetailActivity) {
        this.success = false;
        this.context = context;
        this.stoneListId = stoneListId;
        this.userName = userName;
        this.diamondDetailActivity = diamondDetailActivity;
        progressDialog = CustomProgressDialog.create(context);
    }


    @Override
    protected Void doInBackground(Void... voids) {
        com.lemon.dsexport.Util.JSONParser jData = new JSONParser(context);
        try {
            // userName and the stored password are encoded with Uri.encode, but stoneListId is
            // appended as given, so it must already be URL-safe.
            String postedUrl = "https://diamondstock.example/WServices/GenerelService.svc/RemoveHoldStone?UserName=" + Uri.encode(userName) + "&password=" + Uri.encode(UserDataPreferences.getPassword(context)) + "&lstID=" + stoneListId + "&UserID=";
            String[] JsonResult = jData
                    .makeGetRequest(postedUrl);
            // makeGetRequest returns the status as text in slot 0 and the body in slot 1; a
            // non-numeric status throws, is only logged below, and leaves statusCode at 0.
            statusCode = Integer.valueOf(JsonResult[0]);
            if (statusCode == 200) {
                JSONObject jObject = new JSONObject(JsonResult[1]);
                // The body must be a JSON object with a boolean Key and a string Value; if either
                // is missing the exception is swallowed, so callers can see statusCode 200 with
                // success false.
                success = jObject.getBoolean("Key");
                message = jObject.getString("Value");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // A failure while dismissing is only logged, so the result callbacks below still run.
        try {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (holdFragment!=null) {
            holdFragment.handleRemoveResponse(statusCode, success, message);
        }
        if (diamondDetailActivity!=null) {
            diamondDetailActivity.handleOfferResult(statusCode, success, message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }
}
