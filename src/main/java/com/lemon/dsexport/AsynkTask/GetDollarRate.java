/*
 * Fetches the USD to INR exchange rate from a public rates service and saves it, rounded, in
 * UserDataPreferences. It runs without a dialog or callback, so other code sees the new value only
 * after the task finishes. Any failure leaves the previous value in place.
 */
package com.lemon.dsexport.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class GetDollarRate extends AsyncTask<Void, Void, Void> {
    private Context context;
    private int statusCode;

    public GetDollarRate(Context context) {
        this.context = context;
    }


    @Override
    protected Void doInBackground(Void... params) {
        JSONParser jsonParser = new JSONParser(context);
        String url;
        try {
            // Asks for rates based on USD, limited to USD and INR; only the INR entry is used
            // below.
            url = "https://api.fixer.io/latest?base=USD&symbols=USD,INR";
            String[] response = jsonParser.makeGetRequest(url);
            statusCode = Integer.valueOf(response[0]);

            if (statusCode == 200) {

                JSONObject jsonObject = new JSONObject(response[1]);
                JSONObject rate = jsonObject.getJSONObject("rates");
                Log.e("mobile", rate.getString("INR") + "");
                // The INR value is read as a string and parsed, so both numeric and quoted-number
                // JSON values are accepted.
                double dollar = Double.valueOf(rate.getString("INR"));
                Log.e("dollar", dollar + "");

                // "##.###" keeps at most three decimals and drops trailing zeros, e.g. 74.56789
                // becomes "74.568" and 75.0 becomes "75". The decimal separator follows the
                // device's default locale.
                UserDataPreferences.saveDollarValue(context, new DecimalFormat("##.###").format(dollar));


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
