/*
 * Sends a physical-view request for the given stock IDs, with a free-text remark, and shows the
 * server's reply as a message when it succeeds. Credentials come from UserDataPreferences rather
 * than the caller. The task shows a progress dialog while running and dismisses it when done.
 * Errors and non-200 replies produce no message, only the dismissed dialog.
 */
package com.lemon.dsexport.AsynkTask;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;

import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.CustomMessageView;

import org.json.JSONObject;

public class AddToPhysicalView extends AsyncTask<Void, Void, Void> {
    private Activity activity;

    private String remark;
    private String message = "";
    private final CustomProgressDialog progressDialog;
    private boolean success = false;
    private int statusCode;
    private String stockIds;

    /**
     * The activity serves as the context for the dialog, the preferences and the message view.
     */
    public AddToPhysicalView(Activity activity, String remark,String stockIds) {
        this.activity = activity;
        this.remark = remark;
        this.stockIds = stockIds;
        progressDialog = CustomProgressDialog.create(activity);
    }

    @Override
    protected Void doInBackground(Void... params) {
        JSONParser jsonParser = new JSONParser(activity);
        String url;
        try {
            // The user name, password and remark are percent-encoded; stockIds is appended as
            // given, so it must already be valid in a query string.
            url = "https://stockservice.example/WServices/GenerelService.svc/PhysicalView?userName="
                    + Uri.encode(UserDataPreferences.getUserName(activity)) +
                    "&password=" + Uri.encode(UserDataPreferences.getPassword(activity)) + "&remark=" + Uri.encode(remark) + "&lstStockID=" + stockIds;

            String[] response = jsonParser.makeGetRequest(url);
            // A status that cannot be parsed throws, is caught below, and leaves statusCode at 0,
            // so no message is shown.
            statusCode = Integer.valueOf(response[0]);
            if(statusCode == 200)
            {
                JSONObject jsonObject = new JSONObject(response[1]);
                // Expects a boolean "Key" and a string "Value" in the response object.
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
        // Feedback appears only when both the HTTP status is 200 and the server's "Key" is true;
        // otherwise the user sees nothing beyond the dialog closing.
        if (statusCode == 200 && success) {
            new CustomMessageView(activity).showMessage("",message, 3000, 0);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog.show();
    }
}
