/*
 * Robolectric tests of HottestOfferFragment inside HomeActivity, fed by the content database: how
 * many pages the pager holds, the page texts, the share intent, selection of a start event,
 * dropping of expired offers, and how video and T&C taps are handled. openOffers starts the home
 * screen and waits until the pager adapter has pages. page finds a bound page by its title. event
 * builds INSERT rows that Screens.contentDatabase adds, and the assertions expect two current
 * offers before any rows are added.
 */
package com.ixlero.app.hottestoffer

import android.content.Intent
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.databinding.HottestOfferBinding
import com.ixlero.app.R
import com.ixlero.app.general.VideoViewActivity
import com.ixlero.app.home.HomeActivity
import com.ixlero.app.home.pdfViewer.PdfViewerActivity
import com.ixlero.app.support.Screens
import com.ixlero.app.support.Screens.awaitShown
import com.ixlero.app.support.Screens.idleUntil
import com.ixlero.ppscore.entity.Language
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress

/** Hottest offers from the content database, video, T&C, share. */
@RunWith(RobolectricTestRunner::class)
class HottestOfferTest {

    /**
     * Builds one Event row with 17 values. A null video becomes the bare word null in the SQL
     * text, which SQL reads as NULL. The default publishEnd lies far in the future, so the row
     * stays current. The four trailing NULLs are the slots pdfTermsOverPlainHttpOpenThePdfViewer
     * replaces with terms titles and links.
     */
    private fun event(id: Int, video: String?, publishEnd: String = "2099-12-31 23:59:59") =
        "INSERT INTO Event VALUES ($id, 'o$id.jpg', 'o$id.jpg', ${video?.let { "'$it'" }}, ${video?.let { "'$it'" }}, " +
            "'優惠$id', 'Offer $id', '內容', 'Content $id', $id, '2020-01-01 00:00:00', '$publishEnd', '2024-01-01 00:00:00', NULL, NULL, NULL, NULL)"

    /**
     * Extras become intent extras on the home screen. Without extras the test clicks the home tab
     * to reach the offers; with extras the start intent alone must open them. Returns only after
     * the adapter reports at least one page.
     */
    private fun openOffers(vararg extras: Pair<String, String>): Pair<HomeActivity, ViewPager> {
        val home = Screens.startHome { extras.forEach { putExtra(it.first, it.second) } }
        if (extras.isEmpty()) Screens.homeBinding(home).header.homeTab.performClick()
        val fragment = awaitShown<HottestOfferFragment>(home)
        val pager = fragment.requireView().findViewById<ViewPager>(R.id.view_pager)
        idleUntil { (pager.adapter?.count ?: 0) > 0 }
        return home to pager
    }

    /**
     * first throws NoSuchElementException when no bound page has that title. The pager binds only
     * pages near the current one, so tests scroll before calling this.
     */
    private fun page(pager: ViewPager, title: String) =
        Screens.bindingsIn<HottestOfferBinding>(pager).first { it.titleView.text.toString() == title }

    @Test
    fun offersFromTheDatabaseAreShownAndShared() {
        val (home, pager) = openOffers()
        assertEquals(2, pager.adapter!!.count)
        val first = page(pager, "Pay and Win")
        assertEquals("Pay your bills with PPS to join the lucky draw.", first.subtitleView.text.toString())
        assertEquals("Terms and Conditions", first.priceView.text.toString())

        val offers = Screens.shown<HottestOfferFragment>(home)!!
        // The right header icon is the share action; it starts a chooser that wraps the
        // ACTION_SEND intent in EXTRA_INTENT.
        offers.getBaseBinding().includedBinding.rightIcon.performClick()
        val chooser = shadowOf(home).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        val link = shared.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared link must carry eventid 1, the English paymentKey, and a 64-hex-digit hash.
        assertTrue(link, link.matches(Regex("pps://offer/hottest\\?eventid=1&lang=${Language.ENGLISH.paymentKey}&hash=[0-9A-Fa-f]{64}")))
    }

    @Test
    fun startEventIdSelectsItsOfferAndExpiredOffersAreDropped() {
        // Event 3 ended before now, so it is dropped and the count stays at the two base offers.
        // Event id "2" must select index 1.
        Screens.contentDatabase(event(3, null, publishEnd = "2021-01-01 00:00:00"))
        val (_, pager) = openOffers("event_id" to "2")
        idleUntil { pager.currentItem == 1 }
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun trustedVideoOpensTheVideoScreenAndUntrustedOneAlerts() {
        // Event 3's video is on the local PPS host and must open VideoViewActivity. Event 4's
        // video is on another host and must raise alert_message, with no activity started.
        Screens.contentDatabase(event(3, "http://127.0.0.1:8089/pps/web/video.html"), event(4, "http://video.example.com/v.mp4"))
        val (home, pager) = openOffers()
        // false jumps without animation; the loop that follows waits until the page at that index
        // is bound.
        pager.setCurrentItem(2, false)
        idleUntil { Screens.bindingsIn<HottestOfferBinding>(pager).any { it.titleView.text.toString() == "Offer 3" } }
        page(pager, "Offer 3").imageView.performClick()
        val video = shadowOf(home).nextStartedActivity
        assertEquals(VideoViewActivity::class.java.name, video.component!!.className)
        assertEquals("http://127.0.0.1:8089/pps/web/video.html", video.getStringExtra("video_url"))

        pager.setCurrentItem(3, false)
        idleUntil { Screens.bindingsIn<HottestOfferBinding>(pager).any { it.titleView.text.toString() == "Offer 4" } }
        page(pager, "Offer 4").imageView.performClick()
        idleUntil { Screens.latestAlert() != null }
        assertEquals(home.getString(R.string.alert_message), Screens.messageOf(Screens.latestAlert()!!).toString())
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }

    @Test
    fun termsThatAreNotAPdfAreRefused() {
        val (home, pager) = openOffers()
        // The base offer's terms link is not a PDF, so a tap must raise the alert instead of
        // opening anything.
        page(pager, "Pay and Win").priceView.performClick()
        idleUntil { Screens.latestAlert() != null }
        assertEquals(home.getString(R.string.alert_message), Screens.messageOf(Screens.latestAlert()!!).toString())
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }

    @Test
    fun pdfTermsOverPlainHttpOpenThePdfViewer() {
        // The single queued reply declares application/pdf with an empty body, so only the
        // declared type and the .pdf path can mark the terms as a PDF.
        val server = MockWebServer().apply { enqueue(MockResponse().setHeader("Content-Type", "application/pdf")) }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val link = "http://127.0.0.1:${server.port}/pps/web/offer_3_tnc_en.pdf"
        // Puts Chinese and English terms titles and the plain-http PDF link into event 3's four
        // trailing slots.
        Screens.contentDatabase(event(3, null).replace("NULL, NULL, NULL, NULL)", "'條款', 'Terms', '$link', '$link')"))
        val (home, pager) = openOffers()
        pager.setCurrentItem(2, false)
        idleUntil { Screens.bindingsIn<HottestOfferBinding>(pager).any { it.titleView.text.toString() == "Offer 3" } }
        page(pager, "Offer 3").priceView.performClick()
        idleUntil { shadowOf(home).peekNextStartedActivity() != null }
        // Shut down only after the start is seen, so the server stays up while the app checks the
        // link.
        server.shutdown()
        assertEquals(PdfViewerActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
    }
}
