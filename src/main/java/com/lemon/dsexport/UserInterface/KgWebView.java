/*
 * Activity that opens the address from the "url" intent extra in a WebView with JavaScript, DOM
 * storage and zoom enabled. A private WebViewClient keeps every followed link inside the same
 * WebView and hides the progress bar once a page finishes.
 */
package com.lemon.dsexport.UserInterface;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lemon.dsexport.R;

public class KgWebView extends AppCompatActivity {

    WebView webView;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    private WebSettings webSettings;

    @SuppressLint("NewApi")

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // FLAG_SECURE marks the window content as protected, so screenshots and non-secure
        // displays don't show it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        toolbar = findViewById(R.id.toolbar);

        // The toolbar is optional in the layout; without it, no action bar setup runs.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.webViewProgressBar);


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setBuiltInZoomControls(true);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);


        webView.loadUrl(getIntent().getStringExtra("url"));
        webView.setWebViewClient(new Callback());
    }

    private class Callback extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The bar is hidden after the first finished page, and nothing shows it again for
            // later pages.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing it to another app; each address is also logged at error level.
            view.loadUrl(url);
            Log.e("url", url);
            return true;
        }
    }
}
