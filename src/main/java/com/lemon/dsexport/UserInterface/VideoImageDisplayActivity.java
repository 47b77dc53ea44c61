/*
 * Shows the web page named by the url extra in a WebView, titles the screen with the title and
 * StoneID extras, and lets a logged-in user share the page address. onCreate sets up the toolbar,
 * and only when the network is available does it configure the WebView, the progress dialog and
 * the client callbacks and then load the page; offline, it shows a no-internet message and leaves
 * webView null. The WebViewClient shows and hides the progress dialog, swaps in the error text on
 * a main-frame failure or a lost connection, and uses clearHistoryPending so the first finished
 * load clears back history. The share button always sends pageUrl, which stays "" when the
 * activity starts offline.
 */
package com.lemon.dsexport.UserInterface;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.CustomMessageView;

public class VideoImageDisplayActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * onCreate assigns this with findViewById itself, so it is set whether or not any binder runs.
     */
    @BindView(R.id.backLin7)
    LinearLayout backLin7;
    WebView webView;
    CustomProgressDialog progressDialog;
    TextView errorView;
    /**
     * This is raised right after the first load and consumed by the first onPageFinished, so
     * history is cleared only once.
     */
    boolean clearHistoryPending = false;
    TextView stoneIdView;
    /**
     * Holds the url extra only when onCreate found a network; otherwise it stays "".
     */
    String pageUrl = "";

    String shareUrl = "";
    String stoneId = "";

    private CustomMessageView messageView;


    @Override
    public void onClick(View v) {
        // Logged-out users get a message instead of the share sheet. When offline, shareBody stays
        // "" after the no-internet message, and the chooser still opens with empty text.
        if(v.getId() == R.id.backLin7)
        {
            if(UserDataPreferences.isLoggedIn(VideoImageDisplayActivity.this)) {
                String shareBody = "";
                if (AppConstant.isNetworkAvailable(VideoImageDisplayActivity.this)) {
                    shareBody = pageUrl;
                } else {
                    AppConstant.showNoInternetMessage(VideoImageDisplayActivity.this);
                }

                Log.e("Body", "" + shareBody);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Diamond Image");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, ""));
            }else{
                messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);

        setContentView(R.layout.video_image_display_activity);

        messageView = new CustomMessageView(VideoImageDisplayActivity.this);

        // If the extra is missing this is null, and the string concatenations below then show
        // "null".
        stoneId = getIntent().getStringExtra("StoneID");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setTitle(AppConstant.getStyledTitle(getIntent().getStringExtra("title") + " ID:-" +stoneId, VideoImageDisplayActivity.this));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if(AppConstant.isNetworkAvailable(VideoImageDisplayActivity.this)) {
            pageUrl = getIntent().getStringExtra("url");
            Log.e("ShareURL", shareUrl);
            webView = (WebView) findViewById(R.id.webView);
            stoneIdView = (TextView) findViewById(R.id.txtID);
            errorView = (TextView) findViewById(R.id.tvError);
            AppConstant.styleTextView(VideoImageDisplayActivity.this, errorView);
            stoneIdView.setText("Stone ID :" + stoneId);

            progressDialog = CustomProgressDialog.create(VideoImageDisplayActivity.this);

            // This progress callback is replaced by the plain WebChromeClient set further down,
            // before any page loads, so it does not run for the pages loaded here.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {

                    progressDialog.show();
                }


            });
            progressDialog.show();

            // Hardware layers are used from API 19 up and software layers below; the same choice
            // is repeated further down with the same result.
            if (Build.VERSION.SDK_INT >= 19) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // With no cache, every load and every revisit fetches from the network.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().getJavaScriptCanOpenWindowsAutomatically();
            // Overview mode together with a wide viewport opens the page zoomed out to fit its
            // width; pinch zoom stays on while the on-screen zoom buttons are hidden.
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);


            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);


            if (Build.VERSION.SDK_INT >= 19) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {


                @Override
                public void onPageFinished(WebView view, String url) {

                    // clearHistory here runs after the first page has committed, which is why the
                    // flag set in onCreate defers it to this point.
                    if (clearHistoryPending) {
                        clearHistoryPending = false;
                        webView.clearHistory();
                    }

                    // The dialog is dismissed only when it is showing, because each new navigation
                    // shows it again in onPageStarted.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                    if (!progressDialog.isShowing())
                        progressDialog.show();

                    super.onPageStarted(view, url, favicon);
                }

                // An error on the main document swaps the WebView for the error text. This overload
                // is only invoked on API 23 and up.
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                    if (request.isForMainFrame()) {
                        errorView.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    }

                    super.onReceivedError(view, request, error);
                }

                // Always returns true, so the WebView never follows a link on its own: this method
                // loads the URL itself when online, and otherwise swaps in the error text without
                // loading.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {


                    if (!AppConstant.isNetworkAvailable(VideoImageDisplayActivity.this)) {

                        errorView.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);

                    } else {

                        view.loadUrl(url);

                        errorView.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }

                    return true;
                }
            });

            // clearHistory right after loadUrl runs before the page commits, so
            // clearHistoryPending repeats it once the first page finishes.
            webView.loadUrl(pageUrl);
            webView.clearHistory();

            clearHistoryPending = true;
        }
        else {

            AppConstant.showNoInternetMessage(VideoImageDisplayActivity.this);
        }

        // This lookup runs in both branches, so the share button is wired even when onCreate found
        // no network.
        backLin7 = (LinearLayout)findViewById(R.id.backLin7);

        backLin7.setOnClickListener(this);

    }

    /**
     * The toolbar's up arrow closes this screen; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {

            case android.R.id.home:

                finish();

                return true;

            default:

                return super.onOptionsItemSelected(item);
        }
    }

}
