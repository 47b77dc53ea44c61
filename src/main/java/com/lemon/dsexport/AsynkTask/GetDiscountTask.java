/*
 * Downloads the user's discount list in the background and stores it in UserDataPreferences. It
 * shows no dialog and calls nothing back. Readers of the saved value get it whenever the request
 * finishes. On any failure the previously saved value is left unchanged.
 */
package com.lemon.dsexport.AsynkTask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.json.JSONArray;

public class GetDiscountTask extends AsyncTask<Void, Void, Void> {
    private Context context;

    /**
     * Needs only a context for the request and the preferences.
     */
    public GetDiscountTask(Context context) {
        this.context = context;

    }

    @Override
    protected Void doInBackground(Void... params) {

        JSONParser jsonParser = new JSONParser(context);
        String url;
        try {
            url = "https://stockservice.example/WServices/GenerelService.svc/GetDiscounts?userName=" + Uri.encode(UserDataPreferences.getUserName(context)) + "&password=" + Uri.encode(UserDataPreferences.getPassword(context));

            String[] response = jsonParser.makeGetRequest(url);

            // A status that does not parse throws into the catch below, so nothing is saved.
            if (Integer.valueOf(response[0]) == 200) {
                // Parsing as JSONArray rejects any body that is not an array before it can
                // overwrite the stored discounts; the saved text is the array re-serialized.
                JSONArray jArray = new JSONArray(response[1]);

                UserDataPreferences.saveDiscount(context, jArray.toString());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
}
