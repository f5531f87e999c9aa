/*
 * Retry handler for the web screen: it shows the progress bar, hides the try-again view and
 * reloads the current page in the activity's embedded web view.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.WebView;

public class WebViewReloadListener implements View.OnClickListener {
    public final WebView webView;

    public WebViewReloadListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View view) {
        this.webView.progressBar.setVisibility(View.VISIBLE);
        this.webView.tryAgainView.setVisibility(View.GONE);
        this.webView.webView.reload();
    }
}
