/*
 * Web view client for the online exam screen. When a page finishes loading, it hides the screen's
 * view flipper; resource and HTTP errors are received but left unhandled.
 */
package app.attachment.callback;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrarix.platforms.school.OnlineExamsWebView;

public class OnlineExamsWebClient extends WebViewClient {
    public final OnlineExamsWebView view;

    public OnlineExamsWebClient(OnlineExamsWebView ob) {
        view = ob;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        // this.view is the screen, because the parameter named view hides the field inside this
        // method.
        this.view.viewFlipper.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }
}
