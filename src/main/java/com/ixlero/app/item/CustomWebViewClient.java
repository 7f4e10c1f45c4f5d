/*
 * Shows a progress layout while a web view navigates or loads resources, then hides it and reveals
 * the web view once a page finishes. Links open in the same web view.
 */
package com.ixlero.app.item;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

public class CustomWebViewClient extends WebViewClient {

    private RelativeLayout progressBarLayout;

    /**
     * The view made visible when a page finishes; it may differ from the view passed to the
     * callbacks.
     */
    private WebView webView;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        progressBarLayout.setVisibility(View.VISIBLE);
        view.loadUrl(url);
        // Returning true after loadUrl keeps the link inside this web view.
        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Runs for every resource, so the progress layout can show again after onPageFinished if a
        // page keeps loading resources.
        progressBarLayout.setVisibility(View.VISIBLE);
        super.onLoadResource(view, url);
    }

    public CustomWebViewClient(RelativeLayout progressBar, WebView webView) {
        super();
        progressBarLayout = progressBar;
        this.webView = webView;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            progressBarLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onPageFinished(view, url);
    }

}
