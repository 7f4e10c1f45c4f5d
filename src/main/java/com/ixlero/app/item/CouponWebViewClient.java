/*
 * Drives a web view inside a coupon dialog: while a page loads the view is hidden behind a
 * progress view, and when it finishes the load timer is cancelled, the dialog is shown and the
 * page revealed. Followed links load in the same view while a background thread re-requests the
 * url to check its status. A non-200 reply or a load error swaps in a bundled error page picked by
 * the url's "lang" parameter.
 */
package com.ixlero.app.item;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ixlero.app.activity.billpayment.BillPaymentTabActivity;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;

public class CouponWebViewClient extends WebViewClient {
	private Context mContext;
	private Dialog couponDialog;
	private View firstLoadingView;

	private Timer loadtimer;
	private LinearLayout progressView;
	private BillPaymentTabActivity.StopCouponTask stopCouponTask;
	private WebView webView;

	public CouponWebViewClient(Context aContext, WebView aWebView, LinearLayout aProgressView,
			BillPaymentTabActivity.StopCouponTask aStopCouponTask, Timer aLoadtimer, Dialog aCouponDialog,
			View aFirstLoadingView) {
		this.mContext = aContext;
		this.webView = aWebView;
		this.progressView = aProgressView;
		this.stopCouponTask = aStopCouponTask;
		this.loadtimer = aLoadtimer;
		this.couponDialog = aCouponDialog;
		this.firstLoadingView = aFirstLoadingView;
	}

	@Override
	public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
		view.setBackgroundColor(this.mContext.getResources().getColor(android.R.color.transparent));
		// Progress stays visible and the page hidden until onPageFinished reverses both.
		this.progressView.setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

		// The page load and the status check below are separate requests to the same url.
		view.loadUrl(url);
		// The status check is a network call: it runs off the UI thread, the error page back on it
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpGet httpGet = new HttpGet(url);
					HttpClient httpClient = new DefaultHttpClient();

					HttpResponse httpResponse = httpClient.execute(httpGet);
					int statusCode = httpResponse.getStatusLine().getStatusCode();
					// Only a non-200 status leads to the error page; any exception thrown by the
					// request leaves the page as loaded.
					if (statusCode != HttpURLConnection.HTTP_OK) {
						view.post(new Runnable() {
							public void run() {
								errorCouponWebviewPage(view);
							}
						});
					}
				} catch (Exception ex) {
				}
			}
		}).start();

		// True tells the web view this client has already handled the url.
		return true;
	}

	@Override
	public void onLoadResource(WebView view, String url) {

		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		// The timer may be null, so it is cancelled only when one was given.
		if (this.loadtimer != null) {
			this.loadtimer.cancel();
		}
		// The first finished page shows the dialog; later pages find it already showing.
		if (!couponDialog.isShowing()) {
			couponDialog.show();
		}
		this.firstLoadingView.setVisibility(View.GONE);
		this.progressView.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		errorCouponWebviewPage(view);
	}

	// Shows the local error page matching the "lang" query parameter of the current url
	private void errorCouponWebviewPage(WebView view) {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// For example, a current url ending "?lang=eng" gives error_en.html, any other lang
			// value gives error_tc.html, and a url with no lang parameter loads nothing.
			params = URLEncodedUtils.parse(new URI(view.getUrl()), (String) null);

			for (NameValuePair nameValuePair : params) {
				if (nameValuePair.getName().equals("lang")) {
					if (nameValuePair.getValue().equals("eng")) {
						// The asset url has no lang parameter, so an error while showing it loads
						// no further error page.
						view.loadUrl("file:///android_asset/errorpage/error_en.html");
					} else {
						view.loadUrl("file:///android_asset/errorpage/error_tc.html");
					}
				}
			}
		} catch (URISyntaxException ex) {

		}
	}
}
