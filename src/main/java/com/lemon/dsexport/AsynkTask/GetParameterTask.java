/*
 * Fetches filter parameter data with a POST request, saves it in UserDataPreferences, then asks
 * the login screen to show its sales-person popup. The request body is a JSON object that sets a
 * true flag for each parameter group. The popup always opens after the request, whether or not it
 * succeeded. The progress dialog is shown only when showProgress is true.
 */
package com.lemon.dsexport.AsynkTask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.lemon.dsexport.UserInterface.LogInActivity;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class GetParameterTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private int statusCode;
    boolean showProgress;
    LogInActivity logInActivity;

    private final CustomProgressDialog progressDialog;

    /**
     * logInActivity may be null, in which case the data is only saved.
     */
    public GetParameterTask(Context context, boolean showProgress, LogInActivity logInActivity) {
        this.context = context;
        this.showProgress = showProgress;
        this.logInActivity = logInActivity;
        progressDialog = CustomProgressDialog.create(context);

    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONParser jsonParser = new JSONParser(context);
            String url, jsonData;
            JSONStringer jsonStringer = new JSONStringer();
            // Produces one flat object such as
            // {"FancyOvertone":true,"FancyIntencity":true,...,"KeyPerson":true}; JSONStringer
            // requires object() and endObject() to be paired.
            jsonStringer.object().key("FancyOvertone").value(true)
                    .key("FancyIntencity").value(true)
                    .key("Size").value(true)
                    .key("FancyColor").value(true)
                    .key("CuletCondition").value(true)
                    .key("GirdleCondition").value(true)
                    .key("GirdleThick").value(true)
                    .key("Milky").value(true).key("Tinge").value(true).key("SysConfig").value(true).key("KeyPerson").value(true)
                    .endObject();

            jsonData = jsonStringer.toString();
            // The query key here is "username", in lower case, unlike the other tasks.
            url = "https://stockservice.example/WServices/GenerelService.svc/GetParameters?username=" + Uri.encode(UserDataPreferences.getUserName(context)) + "&password=" + Uri.encode(UserDataPreferences.getPassword(context));


            String[] response = jsonParser.makePostRequest(url, jsonData);

            statusCode = Integer.parseInt(response[0]);
            // Only a 200 reply with a non-null body is parsed and saved; anything else leaves the
            // stored filter data unchanged.
            if (statusCode == 200) {

                try {
                    if (response[1] != null) {
                        // Parsing as JSONObject rejects a non-object body before it replaces the
                        // saved data; the stored text is the object re-serialized.
                        JSONObject jsonObject = new JSONObject(response[1]);
                        UserDataPreferences.saveFilterData(context, jsonObject.toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }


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
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whatever the outcome, so the popup works from the latest successfully saved data.
        if (logInActivity != null) {
            try {
                logInActivity.showSalesPersonPopup();
            } catch (JSONException e) {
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
