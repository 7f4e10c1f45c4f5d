// Stand-in for the device's WebView engine (part of the Android device, which can't be had here):
// Robolectric's WebView keeps the URL a page is loaded from with loadUrl, but drops postUrl. As a
// device's WebView does, this one loads a posted page: it keeps its URL as the loaded one, sends the
// POST with its body to the page's server and shows the page that comes back.
package webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowDeviceWebView extends ShadowWebView {
  @RealObject private WebView webView;

  @Implementation
  protected void postUrl(String url, byte[] postData) {
    loadUrl(url);
    Thread request = new Thread(() -> {
      try {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
          out.write(postData);
        }
        String page;
        try (InputStream in = connection.getInputStream()) {
          page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        new Handler(Looper.getMainLooper()).post(() -> webView.loadDataWithBaseURL(url, page, "text/html", "utf-8", url));
      } catch (Exception e) {
        // the page could not be had: the WebView stays as it is, as a device's does without its error page
      }
    });
    request.setDaemon(true);
    request.start();
  }
}
