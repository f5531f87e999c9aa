/*
 * Picks one URL from three extras in a fixed order of precedence and sets up the embedded browser
 * with JavaScript and DOM storage. Error handling, pull-to-refresh and the back button are handed
 * to callback classes, each given this activity. All the view fields are assigned before any of
 * those callbacks is created. With no URL in any extra, the page stays blank.
 */
package com.jalrarix.platforms.school;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.platforms.R;

import app.attachment.callback.WebViewCloseListener;
import app.attachment.callback.WebViewErrorClient;
import app.attachment.callback.WebViewRefreshListener;

/**
 * Shows one page in a WebView: a home card's link ("ramadan_url" with "toolbar_title"), a file's
 * link ("file_url") or a notification's link ("custom_url"). Pulling down reloads; a failed load
 * shows the try-again view.
 */
public class WebView extends AppCompatActivity {

    /**
     * These view fields are public and are all assigned in onCreate before the close listener,
     * error client and refresh listener receive this activity.
     */
    public android.webkit.WebView webView;
    public ViewFlipper viewFlipper;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public TextView tryAgainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.webview);
        viewFlipper = findViewById(R.id.vf_main);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        progressBar = findViewById(R.id.progress_connection);
        tryAgainView = findViewById(R.id.tryagain);
        ImageView backButton = findViewById(R.id.back_btn);
        TextView title = findViewById(R.id.activity_name);

        backButton.setOnClickListener(new WebViewCloseListener(this));
        // Without the extra, the title view keeps whatever text the layout gives it.
        if (getIntent().hasExtra("toolbar_title")) {
            title.setText(getIntent().getStringExtra("toolbar_title"));
        }
        // Precedence is ramadan_url, then file_url, then custom_url; e.g. an intent carrying both
        // file_url and custom_url loads file_url.
        String url = getIntent().getStringExtra("ramadan_url");
        if (url == null) {
            url = getIntent().getStringExtra("file_url");
        }
        if (url == null) {
            url = getIntent().getStringExtra("custom_url");
        }

        // Settings and the client are installed before loadUrl, so the first load already runs
        // with them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewErrorClient(this));
        swipeRefresh.setOnRefreshListener(new WebViewRefreshListener(this));
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
