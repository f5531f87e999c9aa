package app.attachment.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.platforms.school.WebView;

/**
 * WebViewRefreshListener implements SwipeRefreshLayout.OnRefreshListener
 * to handle pull-to-refresh gestures by reloading the current web page
 * when the user performs a downward swipe gesture.
 */
public class WebViewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Reference to the WebView activity instance
     */
    public final WebView webView;

    /**
     * Constructor for WebViewRefreshListener
     * @param webView Reference to the WebView activity
     */
    public WebViewRefreshListener(WebView webView) {
        this.webView = webView;
    }

    /**
     * Called when the user performs a pull-to-refresh gesture
     * Reloads the current web page in the WebView
     */
    @Override
    public void onRefresh() {
        // Reloads the page in the inner WebView. WebViewErrorClient stops the swipe spinner in
        // both onPageFinished and onReceivedError.
        webView.webView.reload();
    }
}
