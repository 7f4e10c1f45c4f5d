/*
 * Drives the binding-request deep link end to end under Robolectric. A plain activity routes the
 * link's query through SplashRouter, and the intent it starts launches BindingRequestActivity. The
 * activity's login fragment signs in against a local stub server, then a dialog hosts the web
 * fragment that posts the session to the binding page. The stub login handler decrypts the app's
 * processparam and encrypts its receipt with the IV the app sent, so the setUp stubs must be in
 * place before any activity starts. Both tests end by waiting for an ACTION_VIEW intent that opens
 * the merchant's callback.
 */
package com.ixlero.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.databinding.BillPaymentLoginBinding
import app.text.NativeStrings
import com.ixlero.app.billpayment.login.BillPaymentLoginFragment
import com.ixlero.app.bindingrequest.BindingRequestActivity
import com.ixlero.app.bindingrequest.BindingRequestDialogFragment
import com.ixlero.app.bindingrequest.BindingRequestWebFragment
import com.ixlero.app.support.PpsServer
import com.ixlero.app.support.PaymentKit
import com.ixlero.app.support.PaymentKit.idleUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLDecoder
import ppsserver.Crypto

@RunWith(RobolectricTestRunner::class)
class BindingRequestTest {

    @get:Rule
    val server = PpsServer()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both tests start from this deep-link query. The first test expects it echoed back,
     * JSON-encoded, in the posted form. The second expects its callbackurl to be opened unchanged
     * when the login is closed.
     */
    private val query = mapOf("clientid" to "C01", "callbackurl" to "https://shop.example.com/bound")

    @Before
    fun setUp() {
        PaymentKit.prepareDevice(app)
        // The slogan is sent encrypted for this device together with a signature over the plain
        // text. The first test checks that the plain text reaches the login screen.
        val slogan = JSONObject().put("msgid", "2002").put("rescode", "0000").put("resmsg", "OK")
            .put("slogan", PaymentKit.encryptForApp(app, "Blue sky")).put("slogansign", Crypto.sign("Blue sky")).toString()
        server.answer("/pps/api/getSlogan") { slogan }
        // The login stub decrypts processparam with RSA to get the app's parameters. It answers
        // with a receipt holding session token S-123, encrypted under the device key with the IV
        // the app supplied. The web fragment's posted sessiontoken must later equal that value.
        server.answer("/pps/api/natLogin") { request ->
            val params = JSONObject(String(Crypto.decryptRsa(PaymentKit.patx(request).getString("processparam"))))
            val receipt = """{"sessiontoken":"S-123"}"""
            JSONObject().put("msgid", "2004").put("rescode", "0000").put("resmsg", "OK")
                .put("receipt", Crypto.aesEncrypt(PaymentKit.DEVICE_KEY, params.getString("iv"), receipt)).put("receiptsign", Crypto.sign(receipt)).toString()
        }
    }

    /** Starts BindingRequestActivity with the intent SplashRouter builds for a binding deep link. */
    private fun startBinding(): BindingRequestActivity {
        // The bare Activity only launches: SplashRouter starts the binding intent from it, and the
        // shadow's nextStartedActivity hands that intent to a real BindingRequestActivity built
        // with setup().
        val splash = Robolectric.buildActivity(Activity::class.java).setup().get()
        SplashRouter().routeToBindingRequest(splash, query)
        return Robolectric.buildActivity(BindingRequestActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    private fun BindingRequestActivity.loginScreen(): BillPaymentLoginBinding {
        // Waits until the login fragment is attached and has inflated its view, so the binding has
        // views to return. single() fails the test if more than one login fragment is attached.
        idleUntil { supportFragmentManager.fragments.any { it is BillPaymentLoginFragment && it.view != null } }
        return PaymentKit.binding(supportFragmentManager.fragments.filterIsInstance<BillPaymentLoginFragment>().single())
    }

    private fun BindingRequestActivity.openedUrl(): Uri? {
        // The flow ends when the activity starts an ACTION_VIEW intent, and that intent's data is
        // the URL opened for the merchant.
        idleUntil { PaymentKit.startedIntent(this)?.action == Intent.ACTION_VIEW }
        return PaymentKit.startedIntent(this)?.data
    }

    @Test
    fun loginThenBindOnTheWebPageAndReturnToTheMerchant() {
        val activity = startBinding()
        val login = activity.loginScreen()
        assertEquals(true, PaymentKit.texts(login.root).contains("Blue sky"))
        login.usernameInput.setText("alice")
        login.passwordInput.setText("s3cret")
        login.loginButton.performClick()

        // No wait is taken after the click, so the dialog fragment must already be attached when
        // performClick returns.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<BindingRequestDialogFragment>().single()
        idleUntil { dialog.childFragmentManager.fragments.any { it is BindingRequestWebFragment && it.view != null } }
        val web = dialog.childFragmentManager.fragments.filterIsInstance<BindingRequestWebFragment>().single()
        // The recorded natLogin request is decrypted the same way the stub does, to check the
        // username that was typed.
        val params = JSONObject(String(Crypto.decryptRsa(PaymentKit.patx(server.requestsTo("/pps/api/natLogin").single()).getString("processparam"))))
        assertEquals("alice", params.getString("username"))
        // The page address and the form body travel as separate arguments. The body is prefixed
        // with a dummy scheme so Uri can parse it as a query string and read each field.
        assertEquals("http://127.0.0.1:8089/pps/web/bindingrequest", web.requireArguments().getString(NativeStrings.a(615)))
        val posted = Uri.parse("post:/?" + web.requireArguments().getString(NativeStrings.a(616)))
        assertEquals(PaymentKit.PPS_ID, posted.getQueryParameter("idtoken"))
        assertEquals("S-123", posted.getQueryParameter("sessiontoken"))
        // The query comes back as URL-encoded JSON. Both sides are passed through JSONObject so
        // key order and escaping compare alike.
        assertEquals(JSONObject(query).toString(), JSONObject(URLDecoder.decode(posted.getQueryParameter("query"), "UTF-8")).toString())

        val webView = web.requireView().findViewById<WebView>(R.id.web_view)
        assertEquals("http://127.0.0.1:8089/pps/web/bindingrequest", shadowOf(webView).lastLoadedUrl)
        // Calling the deprecated String overload of shouldOverrideUrlLoading acts as if the page
        // navigated to the app's callback scheme. The decoded callbackurl parameter is the URL the
        // activity must then open.
        @Suppress("DEPRECATION")
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView,
            "pps://web/bindingrequest/callback?callbackurl=https%3A%2F%2Fshop.example.com%2Fbound%3Fstatus%3Dok")
        assertEquals(Uri.parse("https://shop.example.com/bound?status=ok"), activity.openedUrl())
    }

    @Test
    fun closingTheLoginReturnsToTheMerchantCallbackOfTheLink() {
        val activity = startBinding()
        // Closing the login brings up an alert whose positive button is button1. Confirming it
        // leads to the link's own callbackurl, with no status added.
        activity.loginScreen().closeButton.performClick()
        idleUntil { PaymentKit.shownDialog() != null }
        PaymentKit.shownDialog()!!.findViewById<android.view.View>(android.R.id.button1).performClick()
        assertEquals(Uri.parse("https://shop.example.com/bound"), activity.openedUrl())
    }
}
