package app.attachment.callback;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.jalrarix.platforms.school.WebView;

/**
 * WebViewErrorClient extends WebViewClient to handle page loading in the WebView activity
 * Provides a fallback UI when page loading fails, with a retry option
 */
public class WebViewErrorClient extends WebViewClient {

    /** Reference to the parent WebView activity */
    public final WebView webView;

    /**
     * Constructs a new WebViewErrorClient
     * @param webViewInstance Reference to the parent WebView activity
     */
    public WebViewErrorClient(WebView webViewInstance) {
        super();
        this.webView = webViewInstance;
    }

    /**
     * The body is empty, so HTTP error statuses never trigger the retry view; only onReceivedError
     * does.
     */
    @Override
    public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request, WebResourceResponse error) {
    }

    /**
     * Called when the page finishes loading
     * Hides the loading UI and stops the swipe refresh indicator
     *
     * @param view The WebView
     * @param url The URL that finished loading
     */
    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        // WebView can call this after onReceivedError for a failed load. The error view is posted
        // 100 ms later so that this hide does not override it.
        webView.viewFlipper.setVisibility(View.GONE);
        webView.swipeRefresh.setRefreshing(false);
    }

    /**
     * Called when an error occurs during loading
     * Shows a retry button after a short delay
     *
     * @param view The WebView
     * @param request The request that failed
     * @param error The error that occurred
     */
    @Override
    public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
        // Only a failure of the main page replaces it with the error view
        if (!request.isForMainFrame()) {
            return;
        }
        // Show the error view after a 100 ms delay
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            // The Handler uses the main looper, so the views are changed on the UI thread whatever
            // thread delivered the error.
            @Override
            public void run() {
                // Show the error view with retry button
                webView.viewFlipper.setVisibility(View.VISIBLE);
                webView.viewFlipper.setDisplayedChild(1);
                // setOnClickListener replaces any earlier listener, so repeated failures still
                // leave a single reload listener.
                webView.tryAgainView.setOnClickListener(new WebViewReloadListener(webView));

                // Reset loading indicators
                webView.swipeRefresh.setRefreshing(false);
                webView.progressBar.setVisibility(View.GONE);
                webView.tryAgainView.setVisibility(View.VISIBLE);
            }
        }, 100);
    }
}
