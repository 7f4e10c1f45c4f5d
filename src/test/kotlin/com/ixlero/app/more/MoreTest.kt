/*
 * Tests the More tab against a local PpsServer rule: opening information pages, the popup-ads
 * switch and language switching. openMore starts Home, taps the More tab and waits until the
 * about-us row has a click listener, so rows are ready to tap. Some views are private fields of
 * the generated binding and are fetched by name through reflection. Page URLs come from the
 * database or from links saved through TnCDialogLogic before the screen opens.
 */
package com.ixlero.app.more

import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.databinding.MoreBinding
import com.google.gson.Gson
import com.ixlero.app.home.HomeActivity
import com.ixlero.app.more.detail.MoreDetailFragment
import com.ixlero.app.paymentsetup.tnc.TnCDialogLogic
import com.ixlero.app.repository.common.GetCheckVersionResponse
import com.ixlero.app.support.PpsServer
import com.ixlero.app.support.Screens
import com.ixlero.app.support.Screens.app
import com.ixlero.app.support.Screens.awaitShown
import com.ixlero.app.support.Screens.idleUntil
import com.ixlero.ppscore.entity.Language
import com.ixlero.ppscore.entity.ShowPopupAds
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The More tab – language, popup-ads switch, information pages. */
@RunWith(RobolectricTestRunner::class)
class MoreTest {

    @get:Rule
    val server = PpsServer()

    /**
     * Set by openMore, so every test must call it before reading home.
     */
    private lateinit var home: HomeActivity

    private fun openMore(): MoreBinding {
        home = Screens.startHome()
        Screens.homeBinding(home).header.moreTab.performClick()
        val more = awaitShown<MoreFragment>(home)
        // The rows only get click listeners once their data is bound, so tapping earlier would do
        // nothing.
        idleUntil { Screens.bindingIn<MoreBinding>(more.requireView())?.cardItem?.hasOnClickListeners() == true }
        return Screens.bindingIn(more.requireView())!!
    }

    /** A view the generated binding keeps to itself (the switches' two options). */
    private fun view(binding: MoreBinding, name: String): View =
        binding.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(binding) as View

    @Test
    fun aboutUsOpensItsPageFromTheDatabase() {
        val more = openMore()
        idleUntil(3) { false } // the settings rows load from the database in the background
        more.cardItem.performClick()
        val detail = awaitShown<MoreDetailFragment>(home)
        val web = Screens.views(detail.requireView()).filterIsInstance<WebView>().first()
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals("http://127.0.0.1:8089/pps/web/aboutus_en.html", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun smartTipsAndFaqOpenThePagesTheVersionCheckGave() {
        val pages = """{"smarttips_en":"http://127.0.0.1:8089/pps/web/smarttips_en.html","faq_en":"http://127.0.0.1:8089/pps/web/faq_en.html"}"""
        // The links are saved before More opens, so its rows read them when they are built.
        TnCDialogLogic(SharedPreferenceHelper(app)).saveTncUrls(Gson().fromJson(pages, GetCheckVersionResponse::class.java))
        val more = openMore()
        // Earlier detail fragments stay in the list, so the count from before the tap is kept. The
        // helper then waits for a new one and takes the last, which belongs to this row.
        fun openedUrl(row: View): String? {
            val shown = Screens.fragments(home).filterIsInstance<MoreDetailFragment>().size
            row.performClick()
            idleUntil { Screens.fragments(home).filterIsInstance<MoreDetailFragment>().size > shown }
            val detail = Screens.fragments(home).filterIsInstance<MoreDetailFragment>().last()
            return shadowOf(Screens.views(detail.requireView()).filterIsInstance<WebView>().first()).lastLoadedUrl
        }

        // The row bound to privacyItem opens the smart-tips page, and settingsItem opens the FAQ.
        assertEquals("http://127.0.0.1:8089/pps/web/smarttips_en.html", openedUrl(more.privacyItem))
        assertEquals("http://127.0.0.1:8089/pps/web/faq_en.html", openedUrl(more.settingsItem))
    }

    @Test
    fun popupAdsSwitchIsStored() {
        val more = openMore()
        // In the popup-ads switch, secondValue stores False and firstValue stores True, each read
        // straight back from shared preferences.
        view(more, "secondValue").performClick()
        assertEquals(ShowPopupAds.False, SharedPreferenceHelper(app).getShowPopupAds())
        view(more, "firstValue").performClick()
        assertEquals(ShowPopupAds.True, SharedPreferenceHelper(app).getShowPopupAds())
    }

    @Test
    fun languageChangeIsStoredAndSentToTheServer() {
        // Without a queued reply the server would answer 404. An empty JSON object is enough here.
        server.respond("/pps/api/v2/updateUserLanguage.do", "{}")
        val more = openMore()
        // secondLabel is the Chinese option of the language switch. The choice is stored at once,
        // and the server call follows in the background.
        view(more, "secondLabel").performClick()
        assertEquals(Language.CHINESE, SharedPreferenceHelper(app).getLanguage())
        idleUntil { server.requestsTo("/pps/api/v2/updateUserLanguage.do").isNotEmpty() }
        val sent = server.requestsTo("/pps/api/v2/updateUserLanguage.do").first().requestUrl!!
        assertEquals(Language.CHINESE.apiKey, sent.queryParameter("language"))
        // The request must carry the language's apiKey and a non-empty uuid.
        assertEquals(true, sent.queryParameter("uuid")!!.isNotEmpty())
    }

    @Test
    fun languageChangeRelabelsTheMorePageAndTheHomeTabs() {
        server.respond("/pps/api/v2/updateUserLanguage.do", "{}")
        val more = openMore()
        val moreTab = Screens.homeBinding(home).header.moreLabel
        fun labels() = Screens.views(more.root).filterIsInstance<TextView>().map { it.text.toString() }
        assertEquals("中文", (view(more, "secondLabel") as TextView).text.toString())
        view(more, "secondLabel").performClick()
        idleUntil(3) { false }
        assertTrue(labels().toString(), "語言" in labels() && "條款及細則" in labels())
        assertEquals("更多", moreTab.text.toString())
        // fourteenthLabel switches back to English, and the same page and the Home tab are
        // relabelled again.
        view(more, "fourteenthLabel").performClick()
        idleUntil(3) { false }
        assertTrue(labels().toString(), "Language" in labels() && "Terms and Conditions" in labels())
        assertEquals("More", moreTab.text.toString())
    }

    @Test
    fun informationPageWithoutNetworkShowsTheFooterInstead() {
        val more = openMore()
        idleUntil(3) { false }
        // With every network removed, the detail page must hide its WebView and load nothing.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).clearAllNetworks()
        more.cardItem.performClick()
        val detail = awaitShown<MoreDetailFragment>(home)
        val web = Screens.views(detail.requireView()).filterIsInstance<WebView>().first()
        assertEquals(View.GONE, web.visibility)
        assertEquals(null, shadowOf(web).lastLoadedUrl)
    }
}
