/*
 * Robolectric tests of the bill-payment login against a mock PatxServer. Each test opens the login
 * dialog from the home screen with a version check that asks for no update and a fixed slogan.
 * They then check the login request and the portal it opens, the privacy and terms links, and how
 * a rejected password is shown.
 */
package com.ixlero.app

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.databinding.BillPaymentLoginBinding
import app.databinding.MoreDetailBinding
import com.ixlero.app.billpayment.login.BillPaymentLoginFragment
import com.ixlero.app.billpayment.tnc.BillPaymentTncFragment
import com.ixlero.app.billpayment.web.BillPaymentWebFragment
import com.ixlero.app.home.HomeActivity
import com.ixlero.app.support.Device
import com.ixlero.app.support.LoginAnswers
import com.ixlero.app.support.PatxServer
import com.ixlero.app.support.PaymentKit
import com.ixlero.app.support.Screens
import com.ixlero.app.support.binding
import com.ixlero.app.support.find
import com.ixlero.app.support.tapBillPaymentLogin
import com.ixlero.app.support.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The bill payment tab, password login and the PPS web portal. */
@RunWith(RobolectricTestRunner::class)
class BillPaymentLoginTest {

    @get:Rule
    val server = PatxServer()

    private val app = RuntimeEnvironment.getApplication()

    /** Home (bill payment tab) → login button → login dialog with the slogan. */
    private fun openLoginDialog(): Pair<HomeActivity, BillPaymentLoginFragment> {
        Device.setUp(app)
        // The version-check answer also carries the FAQ and terms links that the second test
        // expects.
        server.respond("/ppsb/api/checkVersion", LoginAnswers.NO_UPDATE)
        // This slogan is what the first test reads back from the dialog's slogan text.
        server.answer("/pps/api/getSlogan", LoginAnswers.slogan(app, "Hello Chan Tai Man"))
        val home = tapBillPaymentLogin()
        // The fragment is added before its view exists, so the wait is for the view.
        idleUntil { home.find<BillPaymentLoginFragment>()?.view != null }
        return home to home.find<BillPaymentLoginFragment>()!!
    }

    /**
     * Fills both inputs and taps login, then returns the binding so the test can inspect the
     * fields afterwards.
     */
    private fun BillPaymentLoginFragment.enter(username: String, password: String): BillPaymentLoginBinding {
        val binding = binding<BillPaymentLoginBinding>(R.id.login_button)
        binding.usernameInput.setText(username)
        binding.passwordInput.setText(password)
        binding.loginButton.performClick()
        return binding
    }

    @Test
    fun passwordLoginOpensThePortalWithTheSessionToken() {
        val (home, login) = openLoginDialog()
        assertEquals("Hello Chan Tai Man", login.requireView().findViewById<TextView>(R.id.slogan_text).text.toString())
        // A receipt with msgid 2004 answers the login request, which goes out as msgid 2003, and
        // hands out the session token.
        server.answer("/pps/api/natLogin", LoginAnswers.receipt("2004", mapOf("sessiontoken" to "SESSION-81f2")))

        login.enter("chantaiman", "s3cret!")
        idleUntil { home.find<BillPaymentWebFragment>() != null }

        val sent = server.requestsTo("/pps/api/natLogin").single()
        assertEquals("2003", sent.fields["msgid"])
        // Apart from iv, the plain params hold only the id token and the username, so the password
        // does not appear among them.
        assertEquals(mapOf("idtoken" to Device.ID_TOKEN, "username" to "chantaiman"), sent.param - "iv")
        // The password is sent only inside the encrypted input field, which the server helper
        // opens here.
        assertEquals("""{"password":"s3cret!"}""", sent.openAes("input"))
        val web = home.find<BillPaymentWebFragment>()!!
        assertEquals("http://127.0.0.1:8089/pps/web/billpayment/login", web.requireArguments().getString("url"))
        assertEquals("ppsid=${Device.ID_TOKEN}&sessiontoken=SESSION-81f2&lang=EN", web.requireArguments().getString("post_body"))
        // The web view really loads the portal URL that the fragment was given.
        assertEquals("http://127.0.0.1:8089/pps/web/billpayment/login", shadowOf(web.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun privacyAndTermsLinksOpenThePagesTheVersionCheckGave() {
        Screens.device()
        val (_, login) = openLoginDialog()
        val links = login.binding<BillPaymentLoginBinding>(R.id.login_button)
        // Clicks a link, waits for the terms page to show, then closes it with back and waits
        // until it is removed. It then returns the URL its web view last loaded, which the shadow
        // still holds.
        fun openedUrl(link: View): String? {
            link.performClick()
            idleUntil { login.childFragmentManager.fragments.any { it is BillPaymentTncFragment && it.view != null } }
            val page = login.childFragmentManager.fragments.filterIsInstance<BillPaymentTncFragment>().single()
            val binding = PaymentKit.binding<MoreDetailBinding>(page)
            binding.backButton.performClick()
            idleUntil { !page.isAdded }
            return shadowOf(binding.webView).lastLoadedUrl
        }

        // forgotText opens the English FAQ page, and errorText opens the English biometric terms
        // page.
        assertEquals("http://127.0.0.1:8089/pps/web/faq_en.html", openedUrl(links.forgotText))
        assertEquals("http://127.0.0.1:8089/pps/web/tncbiometric_en.html", openedUrl(links.errorText))
    }

    @Test
    fun wrongPasswordShowsTheServerMessageAndClearsTheFields() {
        val (home, login) = openLoginDialog()
        // A rescode other than success, with a resmsg, makes the app show resmsg exactly as sent.
        server.respond("/pps/api/natLogin", """{"msgid":"2004","rescode":"1001","resmsg":"Incorrect login name or password"}""")

        val binding = login.enter("chantaiman", "wrong")
        // The cleared password field shows that the failure has been handled, so the alert can be
        // checked.
        idleUntil { binding.passwordInput.text.isEmpty() }

        val alert = ShadowDialog.getLatestDialog()
        assertEquals("Incorrect login name or password", alert.findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals("", binding.usernameInput.text.toString())
        // After the fields are cleared the login button is disabled, and no portal page was
        // opened.
        assertFalse(binding.loginButton.isEnabled)
        assertNull(home.find<BillPaymentWebFragment>())
    }
}
