/*
 * Fetches the settings for a promotional popup, selected by a flag sent as a query parameter, and
 * passes them to a listener. Unlike the account tasks, the request carries no credentials. A
 * non-cancellable dialog blocks the screen while the request runs. The listener is always called,
 * with defaults when the request fails.
 */
package com.lemon.dsexport.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;

import com.lemon.dsexport.Interface.BannerDetailPopup;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;

import org.json.JSONObject;

public class GetBannerDetailsPopupTask extends AsyncTask<Void, Void, Void> {



    /**
     * Public fields hold the parsed result and keep their defaults (empty text, visible false)
     * when the request fails.
     */
    public String fullImageUrl = "";
    public String redirectUrl = "";
    public String popupHeader = "";
    public String innerOuterFlag = "";
    private int statusCode;
    public boolean visible = false;
    private Context context;
    BannerDetailPopup popupListener;
    CustomProgressDialog progressDialog;

    /**
     * popupListener must be non-null, because onPostExecute calls it without a check.
     */
    public GetBannerDetailsPopupTask(Context context,String innerOuterFlag,  BannerDetailPopup popupListener) {
        this.context = context;
        progressDialog = CustomProgressDialog.create(context);
        this.popupListener = popupListener;
        this.innerOuterFlag = innerOuterFlag;

    }


    @Override
    protected Void doInBackground(Void... params) {
        JSONParser jsonParser = new JSONParser(context);
        String url;
        try {
            // innerOuterFlag is appended without encoding.
            url = "https://stockservice.example/WServices/GenerelService.svc/GetBannerPopupDets?InnerOuterFlg=" + innerOuterFlag;

            String[] response = jsonParser.makeGetRequest(url);
            statusCode = Integer.valueOf(response[0]);

            if (statusCode == 200) {
                JSONObject object = new JSONObject(response[1]);
                // Fields are read one at a time. If a later key is missing, visible and the
                // earlier strings keep their new values while the rest stay empty.
                visible = object.getBoolean("Visible");
                fullImageUrl = object.getString("FullImgURL");
                redirectUrl = object.getString("RedirectURL");
                popupHeader = object.getString("PopupHeader");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }


    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // This block has no try, unlike the other tasks, so an exception from dismiss would skip
        // the listener call.
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        // Called on every outcome; a failed request arrives as visible false with empty strings.
        popupListener.onBannerResult(visible,fullImageUrl,redirectUrl,popupHeader);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Makes the dialog non-cancellable, so it stays up until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
