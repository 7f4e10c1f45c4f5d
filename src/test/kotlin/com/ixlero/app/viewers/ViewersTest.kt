/*
 * Robolectric tests that start the in-app browser, PDF viewer, video and Street View activities
 * directly, with the extras their callers put on the intent, and then inspect the views and
 * shadows. webViewOf and Screens.views look through each window's view tree. PDF tests use an
 * unreachable address or a MockWebServer, and idleUntil polls until the alert or page list reaches
 * the expected state. Screens.device runs before every test.
 */
package com.ixlero.app.viewers

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import com.ixlero.app.R
import com.ixlero.app.general.StreetViewActivity
import com.ixlero.app.general.VideoViewActivity
import com.ixlero.app.home.inappbrowser.InAppBrowserActivity
import com.ixlero.app.home.pdfViewer.PdfViewerActivity
import com.ixlero.app.support.Screens
import com.ixlero.app.support.Screens.app
import com.ixlero.app.support.Screens.idleUntil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress

/** In-app browser, video and Street View screens, started with the extras their callers put. */
@RunWith(RobolectricTestRunner::class)
class ViewersTest {

    /**
     * Runs before each test to set up the device state these screens rely on.
     */
    @Before
    fun online() = Screens.device()

    /**
     * Takes the first WebView in the window's view tree; first() throws if the screen has none.
     */
    private fun webViewOf(activity: android.app.Activity) = Screens.views(activity.window.decorView).filterIsInstance<WebView>().first()

    @Test
    fun inAppBrowserLoadsThePageAndSendsPdfLinksToThePdfViewer() {
        val intent = Intent(app, InAppBrowserActivity::class.java)
            .putExtras(InAppBrowserActivity.createArguments("FAQ", "http://127.0.0.1:8089/pps/web/faq_en.html"))
        val browser = Robolectric.buildActivity(InAppBrowserActivity::class.java, intent).setup().get()
        val web = webViewOf(browser)
        assertEquals("http://127.0.0.1:8089/pps/web/faq_en.html", shadowOf(web).lastLoadedUrl)

        // Uses the deprecated String overload; true means the browser handles the link itself
        // instead of loading it. A .pdf link must start PdfViewerActivity with the URL in the
        // "url" extra.
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "http://127.0.0.1:8089/pps/web/guide.pdf"))
        val pdf = shadowOf(browser).nextStartedActivity
        assertEquals(PdfViewerActivity::class.java.name, pdf.component!!.className)
        assertEquals("http://127.0.0.1:8089/pps/web/guide.pdf", pdf.getStringExtra("url"))

        // A javascript: URL must also be swallowed and answered with the unsupportedLinkMessage
        // alert.
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "javascript:alert(1)"))
        idleUntil { Screens.latestAlert() != null }
        assertEquals(browser.getString(R.string.unsupportedLinkMessage), Screens.messageOf(Screens.latestAlert()!!).toString())
    }

    @Test
    fun pdfThatCannotBeFetchedShowsTheErrorDialog() {
        // An https URL on loopback port 9 is expected to fail to fetch, which must lead to the
        // error dialog.
        val intent = Intent(app, PdfViewerActivity::class.java)
            .putExtras(PdfViewerActivity.createArguments("Terms", "https://127.0.0.1:9/pps/files/terms.pdf"))
        val pdf = Robolectric.buildActivity(PdfViewerActivity::class.java, intent).setup().get()
        idleUntil { Screens.latestAlert() != null }
        assertEquals(pdf.getString(R.string.error_dialog_message), Screens.messageOf(Screens.latestAlert()!!).toString())
    }

    @Test
    fun pdfServedOverPlainHttpIsShown() {
        // A minimal one-page PDF served over plain http; the viewer's ListView should end up with
        // exactly one page.
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n%%EOF")) }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val intent = Intent(app, PdfViewerActivity::class.java)
            .putExtras(PdfViewerActivity.createArguments("Guide", server.url("/pps/web/guide.pdf").toString()))
        val pdf = Robolectric.buildActivity(PdfViewerActivity::class.java, intent).setup().get()
        val pages = Screens.views(pdf.window.decorView).filterIsInstance<ListView>().single()
        idleUntil { pages.adapter?.count == 1 }
        // Shut down only after the page appears, so the fetch is not cut off.
        server.shutdown()
        assertEquals(1, pages.adapter?.count)
    }

    @Test
    fun videoPlaysOnlineClosesWhenFinishedAndShowsATextOffline() {
        val intent = Intent(app, VideoViewActivity::class.java).putExtra("video_url", "http://127.0.0.1:8089/pps/web/video.html")
        val video = Robolectric.buildActivity(VideoViewActivity::class.java, intent).setup().get()
        val web = webViewOf(video)
        assertEquals("http://127.0.0.1:8089/pps/web/video.html", shadowOf(web).lastLoadedUrl)
        // The page's JavaScript bridge is registered under the name "Android"; onVideoFinished is
        // invoked by reflection with setAccessible, as the page script would call it, and must
        // finish the activity.
        val bridge = shadowOf(web).getJavascriptInterface("Android")!!
        bridge.javaClass.getDeclaredMethod("onVideoFinished").apply { isAccessible = true }.invoke(bridge)
        assertTrue(video.isFinishing)

        // Clearing all networks makes the device look offline for the second launch with the same
        // intent. The WebView must be hidden, the no-network text shown, and no URL loaded.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).clearAllNetworks()
        val offline = Robolectric.buildActivity(VideoViewActivity::class.java, intent).setup().get()
        assertEquals(View.GONE, webViewOf(offline).visibility)
        assertEquals(View.VISIBLE, offline.findViewById<TextView>(R.id.noNetworkText).visibility)
        assertNull(shadowOf(webViewOf(offline)).lastLoadedUrl)
    }

    @Test
    fun streetViewOpensAtTheRegistrationPoint() {
        // Latitude and longitude go in as Double extras; the screen must show them with six
        // decimals, as "22.318000, 114.169900".
        val intent = Intent(app, StreetViewActivity::class.java).putExtra("latitude", 22.3180).putExtra("longitude", 114.1699)
        val street = Robolectric.buildActivity(StreetViewActivity::class.java, intent).setup().get()
        // Waits for a TextView containing the latitude, then checks the exact coordinate text.
        idleUntil { Screens.views(street.window.decorView).any { it is TextView && it.text.contains("22.318000") } }
        assertTrue(Screens.views(street.window.decorView).any { it is TextView && it.text.toString() == "22.318000, 114.169900" })
    }
}
