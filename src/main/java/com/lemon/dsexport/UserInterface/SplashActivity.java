/*
 * Launch screen that starts background data fetches and then decides where the app goes. When
 * online, onCreate starts tasks for the dollar rate, parameters, volume discounts and schedule
 * time, plus discounts and location when needed. Most of these run on the shared thread pool, so
 * they don't wait on each other. onResume calls checkVersion, which sends the installed version
 * name to a web service through GetAndroidLatestVersion. The reply either leads, after a short
 * delay, to the login, fingerprint or main screen, or opens a dialog that offers an update.
 */
package com.lemon.dsexport.UserInterface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lemon.dsexport.Activity.FingerprintActivity;
import com.lemon.dsexport.AsynkTask.GetDiscountTask;
import com.lemon.dsexport.AsynkTask.GetDollarRate;
import com.lemon.dsexport.AsynkTask.GetLocationTask;
import com.lemon.dsexport.AsynkTask.GetParameterTask;
import com.lemon.dsexport.AsynkTask.GetViewScheduleTimeTask;
import com.lemon.dsexport.AsynkTask.GetVolumeDiscTask;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    /**
     * Asks for the listed permissions with request code 1 and returns false, or returns true when
     * the list is empty.
     */
    private boolean requestPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        // the permission states are queried, but nothing is added to the list
        int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    /**
     * Set to the newest instance in onCreate so code outside this class can reach it.
     */
    public static SplashActivity instance = null;
    String latestVersion = "";
    public static boolean isActive = false;
    String versionName;
    CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        instance = this;
        isActive = false;
        // Filter settings go back to their defaults on every launch, before any task starts.
        UserDataPreferences.resetFilterDefaults(this);
        if (AppConstant.isNetworkAvailable(this)) {
            new GetDollarRate(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // With no stored filter data, parameters load on the thread pool alongside the other
            // tasks; otherwise execute() puts the task on AsyncTask's serial executor.
            if (!UserDataPreferences.hasFilterData(this)) {
                new GetParameterTask(this, false, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new GetParameterTask(this, false, null).execute();
            }
            new GetVolumeDiscTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // Discounts are fetched only for a stored user name, and location only when none is
            // stored yet.
            if (UserDataPreferences.getUserName(this) != null)
                new GetDiscountTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new GetViewScheduleTimeTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            if (UserDataPreferences.getLocation(this) == null)
                new GetLocationTask(this, false, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            AppConstant.showNoInternetMessage(this);
        }
        progressDialog = new CustomProgressDialog(this);
        Handler handler = new Handler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkVersion();

    }

    /**
     * Runs on every resume, so coming back to this screen repeats the version request.
     */
    private void checkVersion() {
        try {
            progressDialog.cancel();

            PackageManager manager = this.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(
                        this.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }
            versionName = info.versionName;
            // Offline, no request is sent, and the splash stays on screen with no navigation.
            if (AppConstant.isNetworkAvailable(this)) {
                new GetAndroidLatestVersion().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("StaticFieldLeak")
    private class GetAndroidLatestVersion extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {
            JSONParser jsonParser = new JSONParser(SplashActivity.this);
            String[] result;
            try {
                // result[0] is the status code, result[1] the response body
                result = jsonParser
                        .makeGetRequest("https://api.example/WServices/GenerelService.svc/GetAndroidLatestVersion?arg="
                                + versionName);
                if (Integer.valueOf(result[0]) == 200) {
                    latestVersion = result[1];
                    // A quoted JSON body such as "true" becomes plain true, which onPostExecute
                    // compares against.
                    latestVersion = latestVersion.replace("\"", "");
                    Log.e("new", "" + latestVersion);
                } else {
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SplashActivity.this, "Please try again",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return latestVersion;

        }

        @Override
        protected void onPostExecute(final String s) {
            super.onPostExecute(s);
            try {
                Log.e("onlineVersion", s);
                // Compares as text. Navigation happens only when s is exactly "true".
                // Any other answer opens the update
                // dialog.
                if ("true".equals(s)) {
                    // After 500 ms, a logged-in user with fingerprint login goes to
                    // FingerprintActivity with AppLaunch set, other logged-in users go to
                    // MainActivity, and anyone else goes to LogInActivity. finish() then takes the
                    // splash off the back stack.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (UserDataPreferences.isLoggedIn(SplashActivity.this)) {
                                if (UserDataPreferences.isFingerPrintLogin(SplashActivity.this)) {
                                    Intent intent = new Intent(SplashActivity.this, FingerprintActivity.class);
                                    intent.putExtra("AppLaunch", true);
                                    startActivity(intent);
                                } else {
                                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                                    startActivity(i);
                                }
                            } else {
                                Intent i = new Intent(SplashActivity.this, LogInActivity.class);
                                startActivity(i);
                            }
                            finish();
                        }
                    }, 500);

                } else {
                    showUpdateDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Closes the progress dialog that onPreExecute opened, even when an exception above
            // was caught.
            progressDialog.cancel();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }

    Dialog updateDialog;

    /**
     * The dialog can't be cancelled, so the user must press a button. Update opens the store
     * listing and leaves the splash where it is. Cancel routes the user on after 1000 ms.
     */
    private void showUpdateDialog() {
        try {
            progressDialog.cancel();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Update");
            builder.setMessage("A New Update is Available");
            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lemon.dsexport"));
                    startActivity(intent);
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    progressDialog.cancel();
                    Handler handler = new Handler();
                    // Same routing as the success path in onPostExecute, so a change to one needs
                    // the same change in the other.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (UserDataPreferences.isLoggedIn(SplashActivity.this)) {
                                if (UserDataPreferences.isFingerPrintLogin(SplashActivity.this)) {
                                    Intent intent = new Intent(SplashActivity.this, FingerprintActivity.class);
                                    intent.putExtra("AppLaunch", true);
                                    startActivity(intent);
                                } else {
                                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                                    startActivity(i);
                                }
                            } else {
                                Intent i = new Intent(SplashActivity.this, LogInActivity.class);
                                startActivity(i);
                            }
                            finish();
                        }
                    }, 1000);
                    // Runs at once, before the delayed navigation fires; its return value is
                    // ignored.
                    requestPermissions();
                }
            });
            builder.setCancelable(false);
            // Keeps the shown dialog so other code in this class can reach it.
            updateDialog = builder.show();
            progressDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
