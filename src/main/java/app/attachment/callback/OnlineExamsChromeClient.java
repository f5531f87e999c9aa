/*
 * Chrome client for the online exam web view; it keeps the default progress handling and ignores
 * the screen passed in.
 */
package app.attachment.callback;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalrarix.platforms.school.OnlineExamsWebView;

public class OnlineExamsChromeClient extends WebChromeClient {

    public OnlineExamsChromeClient(OnlineExamsWebView ob) {
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);

    }
}
