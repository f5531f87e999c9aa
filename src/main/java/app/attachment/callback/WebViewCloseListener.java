/*
 * Finishes the app's own WebView activity from the school package, not android.webkit.WebView,
 * when the close view is clicked.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.WebView;

public class WebViewCloseListener implements View.OnClickListener {
    public final WebView webView;

    public WebViewCloseListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View view) {
        webView.finish();
    }
}
