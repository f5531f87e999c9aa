/*
 * WebView client that hides the PageLoader's outer progress view once a page finishes loading,
 * leaving all other callbacks to WebViewClient.
 */
package com.jalrarix.platforms.school;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SimpleHelperWebViewClient extends WebViewClient {
    public final SimpleHelper.PageLoader helper;

    public SimpleHelperWebViewClient(SimpleHelper.PageLoader xHelper) {
        helper = xHelper;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        helper.outer.progressView.setVisibility(View.GONE);
    }
}
