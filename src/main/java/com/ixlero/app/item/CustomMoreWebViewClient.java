/*
 * Keeps one web view's links inside that view. The given progress layout is shown whenever a link
 * starts loading, and both loading and error hide it again. The web view itself becomes visible
 * only when a page finishes, so it may stay hidden until the first page succeeds.
 */
package com.ixlero.app.item;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

/**
 * Web view client of the More tab's content pages: shows the progress layout while a page loads, then the page.
 */
public class CustomMoreWebViewClient extends WebViewClient {

    private RelativeLayout progressBarLayout;

    private WebView webView;

    public CustomMoreWebViewClient(RelativeLayout progressBar, WebView webView) {
        super();
        progressBarLayout = progressBar;
        this.webView = webView;
    }

    /**
     * Loads the link in the same view and returns true, so the system does not open it elsewhere.
     * The progress layout is shown again for each new link.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        progressBarLayout.setVisibility(View.VISIBLE);
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBarLayout.setVisibility(View.GONE);
        // Uses the web view given at construction, not the callback's view argument.
        webView.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // On error only the progress layout is hidden, and the web view's visibility is left as it
        // was.
        progressBarLayout.setVisibility(View.GONE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
