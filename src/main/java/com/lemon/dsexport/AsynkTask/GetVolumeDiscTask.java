/*
 * Downloads the volume discount table for the saved user in the background and stores it as a JSON
 * array string with UserDataPreferences.setVolumeDisc. There is no progress dialog and no
 * callback.
 */
package com.lemon.dsexport.AsynkTask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.json.JSONArray;

public class GetVolumeDiscTask extends AsyncTask<Void, Void, Void> {

	private Context context;

	public GetVolumeDiscTask(Context context) {

		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {

		JSONParser parser = new JSONParser(context);
		try {

			String url = "https://stones.example/WServices/GenerelService.svc/GetVolumeDisc?userName="
					+ Uri.encode(UserDataPreferences.getUserName(context)) + "&password="
					+ Uri.encode(UserDataPreferences.getPassword(context));

			String[] str = parser.makeGetRequest(url);
			int statusCode = Integer.valueOf(str[0]);
			if (statusCode == 200) {
				// A null body on status 200 is skipped, so the earlier saved table stays. A body
				// that is not a JSON array throws and is only logged.
				if (str[1] != null) {
					JSONArray jsonArray = new JSONArray(str[1]);
					UserDataPreferences.setVolumeDisc(context,
							jsonArray.toString());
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
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

	}
}
