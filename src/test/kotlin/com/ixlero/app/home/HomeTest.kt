/*
 * Checks HomeActivity: which screen it opens, the popup advertisement and the push alert. Tests
 * start Home through Screens, wait for a fragment with awaitShown, and read views through data
 * bindings. The popup tests seed AdvertisementSharedPreferenceHelper with storeAds before Home
 * starts and let the server serve the ad image. The push test sends a local broadcast while
 * another activity is in front, and Screens.latestAlert and messageOf read the alert it shows.
 */
package com.ixlero.app.home

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.databinding.AdvDialogBaseBinding
import com.ixlero.app.R
import com.ixlero.app.billpayment.BillPaymentNavigationFragment
import com.ixlero.app.general.VideoViewActivity
import com.ixlero.app.hottestoffer.HottestOfferFragment
import com.ixlero.app.merchantlist.MerchantNavigationFragment
import com.ixlero.app.merchantlist.category.MerchantCategoryFragment
import com.ixlero.app.repository.AdvertisementSharedPreferenceHelper
import com.ixlero.app.repository.common.AdvertisingResponse
import com.ixlero.app.support.PpsServer
import com.ixlero.app.support.Screens
import com.ixlero.app.support.Screens.app
import com.ixlero.app.support.Screens.awaitShown
import com.ixlero.app.support.Screens.idleUntil
import com.ixlero.app.support.Screens.shown
import com.ixlero.ppscore.entity.ShowPopupAds
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Home shell, popup advertisement, push alert, action bar / navigation containers. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @get:Rule
    val server = PpsServer()

    /**
     * Saves the given ads as the current list with an interval of 60 and returns the helper, so
     * tests can set or read the popup timing.
     */
    private fun storeAds(vararg ads: AdvertisingResponse) = AdvertisementSharedPreferenceHelper(app).apply {
        setCurrentAdsList(ads.toList())
        setTimeInterval(60)
    }

    /**
     * eventId 1 is the offer that tapping the ad opens; the same image name serves both languages.
     */
    private val offerAd = AdvertisingResponse(id = 7, imageEn = "ad_7.png", imageTc = "ad_7.png", eventId = 1, titleEn = "Pay and Win")

    @Test
    fun homeOpensOnBillPaymentAndTabsRouteToTheirScreens() {
        val home = Screens.startHome()
        awaitShown<BillPaymentNavigationFragment>(home)
        val binding = Screens.homeBinding(home)
        // The container is visible with bill payment and gone once the search tab puts the
        // merchant screens in front.
        assertEquals(View.VISIBLE, binding.containerLayout.visibility)

        binding.header.searchTab.performClick()
        val category = awaitShown<MerchantCategoryFragment>(home)
        assertTrue(shown<MerchantNavigationFragment>(home) != null)
        assertEquals(View.GONE, binding.containerLayout.visibility)
        // the tab root's action bar shows its title
        assertEquals(home.getString(R.string.merchant_category_title), category.getBaseBinding().includedBinding.title.text.toString())
    }

    @Test
    fun eventIdExtraFromSplashOpensThatHottestOffer() {
        // An event_id extra of 2 opens the offers starting at event 2, as the start_event_id
        // argument shows.
        val home = Screens.startHome { putExtra("event_id", "2") }
        val offers = awaitShown<HottestOfferFragment>(home)
        assertEquals(2, offers.requireArguments().getInt("start_event_id"))
    }

    @Test
    fun nonNumericEventIdKeepsBillPayment() {
        // A value that does not parse as a number is ignored, and Home stays on bill payment.
        val home = Screens.startHome { putExtra("event_id", "abc") }
        awaitShown<BillPaymentNavigationFragment>(home)
        assertNull(shown<HottestOfferFragment>(home))
    }

    @Test
    fun popupAdIsShownAndItsTapOpensTheOffer() {
        server.respond("/pps/images/ad_7.png", "image")
        val prefs = storeAds(offerAd)
        val home = Screens.startHome()
        // Waits for the dialog's view, so the binding read below exists.
        idleUntil { shown<AdvDialogFragment>(home)?.view != null }
        val ad = awaitShown<AdvDialogFragment>(home)
        // Showing the ad records its id as previousAdvId, and the image is fetched from the
        // server's image path.
        assertEquals(7, prefs.previousAdvId)
        assertEquals("/pps/images/ad_7.png", server.requests.first { it.path!!.contains("ad_7") }.path)

        // Tapping the image opens the offers at the ad's eventId of 1.
        Screens.bindingIn<AdvDialogBaseBinding>(ad.requireView())!!.mIcon.performClick()
        val offers = awaitShown<HottestOfferFragment>(home)
        assertEquals(1, offers.requireArguments().getInt("start_event_id"))
    }

    @Test
    fun popupAdTappedAfterTheScreenTurnsIsClosed() {
        server.respond("/pps/images/ad_7.png", "image")
        storeAds(offerAd)
        Screens.device()
        // Home is built through the controller so the test can call recreate on it.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        awaitShown<AdvDialogFragment>(home.get())
        // recreate turns the screen; after that, tapping the restored ad only closes it.
        home.recreate()
        val ad = awaitShown<AdvDialogFragment>(home.get())

        Screens.bindingIn<AdvDialogBaseBinding>(ad.requireView())!!.mIcon.performClick()
        idleUntil { shown<AdvDialogFragment>(home.get()) == null }
        assertNull(shown<AdvDialogFragment>(home.get()))
    }

    @Test
    fun popupAdWaitsForItsIntervalAndRespectsTheSetting() {
        server.respond("/pps/images/ad_7.png", "image")
        val prefs = storeAds(offerAd)
        // A previous popup time of now means the interval has not passed, so no ad shows.
        prefs.setPreviousPopAdvTime(System.currentTimeMillis())
        val home = Screens.startHome()
        awaitShown<BillPaymentNavigationFragment>(home)
        idleUntil(2) { false }
        assertNull(shown<AdvDialogFragment>(home))

        prefs.setPreviousPopAdvTime(0)
        // With the time cleared, ShowPopupAds False still keeps the ad away.
        SharedPreferenceHelper(app).setShowPopupAds(ShowPopupAds.False)
        val again = Screens.startHome()
        idleUntil(2) { false }
        assertNull(shown<AdvDialogFragment>(again))
    }

    @Test
    fun pushAlertShowsItsMessageOnceAndOkOpensTheOffer() {
        Screens.device()
        // VideoViewActivity is in front when the broadcast arrives, so the alert is shown over it.
        val video = Robolectric.buildActivity(VideoViewActivity::class.java,
            Intent(app, VideoViewActivity::class.java).putExtra("video_url", "http://127.0.0.1:8089/pps/web/video.html")).setup().get()
        val push = Intent("com.ixlero.app.action.SHOW_PUSH_ALERT").putExtra("event_id", "1").putExtra("message", "A new offer for you")
        LocalBroadcastManager.getInstance(app).sendBroadcast(push)
        idleUntil { Screens.latestAlert() != null }
        val alert = Screens.latestAlert()!!
        assertEquals("A new offer for you", Screens.messageOf(alert).toString())

        // A second push while the alert is open shows no new dialog; the latest dialog is still
        // the first.
        LocalBroadcastManager.getInstance(app).sendBroadcast(push.putExtra("message", "second"))
        idleUntil(1) { false }
        assertSame(alert, ShadowDialog.getLatestDialog())

        // OK starts HomeActivity carrying the push's event_id.
        Screens.click(alert, DialogInterface.BUTTON_POSITIVE)
        val started = shadowOf(video).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, started.component!!.className)
        assertEquals("1", started.getStringExtra("event_id"))
    }

    @Test
    fun tabShownWithoutNetworkTellsTheUser() {
        val home = Screens.startHome()
        assertNull(Screens.latestAlert())
        // With all networks removed, opening the more tab shows the network error alert.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).clearAllNetworks()
        Screens.homeBinding(home).header.moreTab.performClick()
        idleUntil { Screens.latestAlert() != null }
        assertEquals(home.getString(R.string.networkErrorMessage), Screens.messageOf(Screens.latestAlert()!!).toString())
    }
}
