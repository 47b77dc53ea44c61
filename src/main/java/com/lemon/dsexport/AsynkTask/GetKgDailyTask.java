/*
 * Fetches the daily stone list for the logged-in customer and, if it contains rows, opens the
 * detail screen on MainActivity with the raw response. showProgress also works as a quiet mode.
 * With it false, no dialog is shown and an empty result produces no alert. doInBackground only
 * stores the body; all parsing and UI work happens in onPostExecute on the main thread.
 */
package com.lemon.dsexport.AsynkTask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetKgDailyTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private final CustomProgressDialog progressDialog;
    private int statusCode;
    /**
     * Holds the body only for a 200 reply; it stays empty otherwise.
     */
    private String responseBody = "";
    boolean showProgress;
    private MainActivity mainActivity;
    /**
     * The same MainActivity serves as both the context and the target that receives the result.
     */
    public GetKgDailyTask(MainActivity context, boolean showProgress) {
        this.context = context;
        mainActivity = context;
        this.showProgress = showProgress;
        progressDialog = CustomProgressDialog.create(context);

    }

    @Override
    protected Void doInBackground(Void... params) {
        String url;
        try {
            UserDataPreferences.getUserName(context);
            JSONParser jsonParser = new JSONParser(context);
            // isCustomer=true is sent on every request; the credentials come from
            // UserDataPreferences.
            url = "https://stockservice.example/WServices/GenerelService.svc/GetSOD?userName=" + Uri.encode(UserDataPreferences.getUserName(context)) + "&password=" + Uri.encode(UserDataPreferences.getPassword(context)) + "&isCustomer=true";

            String[] response = jsonParser.makeGetRequest(url);
            statusCode = Integer.parseInt(response[0]);
            if (statusCode == 200) {
                responseBody = response[1];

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
            if (showProgress)
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            // Non-200 replies, including a status of 0 after an exception, end the task without
            // any message.
            if (statusCode == 200) {
                if (mainActivity != null) {

                    // Starts as an empty array so an unparsable body or a missing "rows" key falls
                    // through to the "No Details Found" branch.
                    JSONArray rows = new JSONArray();
                    try {
                        JSONObject responseObj = new JSONObject(responseBody);

                        rows = responseObj.getJSONArray("rows");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only a non-empty "rows" array records the fetch time and opens the detail
                    // screen; the full body, not just the rows, is passed on.
                    if (rows != null && rows.length() > 0) {
                        UserDataPreferences.saveKgDailyTime(context);
                        mainActivity.openDiamondDetail(responseBody);

                    } else if (showProgress)
                        AppConstant.showAlertDialog(context, "Message", "No Details Found");

                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Cancelable true lets the user dismiss the dialog, but the request keeps running and
        // onPostExecute still acts on the result.
        if (showProgress) {
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }
}
