/*
 * Downloads the party list, saves it in UserDataPreferences, then asks the approval screen to show
 * its party dialog. The dialog reads the saved list, so the save is attempted before the dialog
 * opens. A failed download leaves the earlier list in place. The progress dialog is shown only
 * when showProgress is true.
 */
package com.lemon.dsexport.AsynkTask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.lemon.dsexport.UserInterface.ApproveUserDetailActivity;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.json.JSONArray;

public class GetSGIParty extends AsyncTask<Void, Void, Void> {
    private Context context;
    private final CustomProgressDialog progressDialog;
    boolean showProgress;
    ApproveUserDetailActivity approveUserActivity;

    /**
     * approveUserDetailActivity may be null, in which case the list is only saved.
     */
    public GetSGIParty(Context context, boolean showProgress, ApproveUserDetailActivity approveUserDetailActivity) {
        this.context = context;
        this.showProgress = showProgress;
        this.approveUserActivity = approveUserDetailActivity;
        progressDialog = CustomProgressDialog.create(context);

    }

    @Override
    protected Void doInBackground(Void... params) {

        JSONParser jsonParser = new JSONParser(context);
        String url;
        try {
            url = "https://stockservice.example/WServices/GenerelService.svc/GetSGIParty?userName=" + Uri.encode(UserDataPreferences.getUserName(context)) + "&password=" + Uri.encode(UserDataPreferences.getPassword(context));

            // The status in response[0] is ignored; only whether the body parses as a JSON array
            // decides if anything is saved.
            String[] response = jsonParser.makeGetRequest(url);
            // A non-array body throws here and keeps the previously stored list.
            JSONArray jsonArray = new JSONArray(response[1]);
            UserDataPreferences.setSgi(context, jsonArray.toString());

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
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called on every outcome; any exception from showing the dialog is caught so the task
        // ends quietly.
        if(approveUserActivity != null)
        {
            try{
                approveUserActivity.showPartyDialog();}
                catch (Exception e)
                {
                    e.printStackTrace();
                }
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress)
            progressDialog.show();
    }
}
