/*
 * Feeds deep-link URIs through PaymentDeepLinkViewModel, built with the hottest-offer, payment and
 * binding-request rules in that order, and reads the event it publishes. resolve builds a new view
 * model for each link, so no state carries over between calls. The tests cover which scheme and
 * host each rule accepts, the fields a payment link needs, and when a link falls through to None
 * or becomes an Error.
 */
package com.ixlero.app

import android.content.Intent
import android.net.Uri
import com.ixlero.app.logic.deeplink.BindingRequestDeepLinkLogic
import com.ixlero.app.logic.deeplink.HottestOfferDeepLinkLogic
import com.ixlero.app.logic.deeplink.PaymentDeepLinkLogic
import com.ixlero.app.payment.DeeplinkLogic
import com.ixlero.app.payment.PaymentDeepLinkViewModel
import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.ppscore.entity.DeepLinkEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The deep-link rules as SplashScreenActivity wires them: first match of hottest offer, payment, binding. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    /**
     * A 64-character token of repeated hex digits; the tests append to it or blank it to get
     * malformed values.
     */
    private val token = "0123456789abcdef".repeat(4)
    /**
     * Every malformed payment link is expected to give this same error, whichever field is wrong.
     */
    private val error = DeepLinkEvent.Error(PaymentException.AuthenticationFieldsNotFound)

    private fun resolve(link: String): DeepLinkEvent? {
        val viewModel = PaymentDeepLinkViewModel(
            DeeplinkLogic(arrayOf(HottestOfferDeepLinkLogic(), PaymentDeepLinkLogic(), BindingRequestDeepLinkLogic()))
        )
        // Each link arrives as an ACTION_VIEW intent, and events.value is read straight after
        // submitIntent returns.
        viewModel.submitIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        return viewModel.events.value
    }

    @Test
    fun paymentLinkGivesThePaymentWithItsCallbackUrlDecoded() {
        // The callbackurl is percent-decoded, including its own query with & and =. The
        // payment/callback host gives the same event as payment/request.
        assertEquals(
            DeepLinkEvent.Payment("INV-1", "M0001", token, "https://shop.example.com/return?order=42&lang=en"),
            resolve("pps://payment/request?referenceno=INV-1&merchantid=M0001&uniquetoken=$token" +
                "&callbackurl=https%3A%2F%2Fshop.example.com%2Freturn%3Forder%3D42%26lang%3Den")
        )
        assertEquals(
            DeepLinkEvent.Payment("INV-1", "M0001", token, "myshop://paid"),
            resolve("pps://payment/callback?referenceno=INV-1&merchantid=M0001&uniquetoken=$token&callbackurl=myshop%3A%2F%2Fpaid")
        )
    }

    @Test
    fun paymentLinkWithAMissingFieldBadTokenOrBadCallbackIsAnError() {
        val base = "pps://payment/request?referenceno=INV-1&merchantid=M0001"
        // A missing callbackurl (with or without an unrelated extra field), a token two characters
        // too long, an empty token, and a callback without a scheme all map to the same error.
        assertEquals(error, resolve("$base&uniquetoken=$token"))
        assertEquals(error, resolve("$base&uniquetoken=$token&other=1"))
        assertEquals(error, resolve("$base&uniquetoken=${token}00&callbackurl=https%3A%2F%2Fshop.example.com"))
        assertEquals(error, resolve("$base&uniquetoken=&callbackurl=https%3A%2F%2Fshop.example.com"))
        assertEquals(error, resolve("$base&uniquetoken=$token&callbackurl=shop.example.com%2Freturn"))
    }

    @Test
    fun aClientIdMakesItABindingRequestAndBindLinksNeedOne() {
        // A payment link carrying clientid becomes a binding request with every query field. A
        // bind link needs a non-blank clientid, and an https link with the same path matches no
        // rule.
        assertEquals(
            DeepLinkEvent.BindingRequest(mapOf("clientid" to "C01", "callbackurl" to "https://shop.example.com/bound")),
            resolve("pps://payment/request?clientid=C01&callbackurl=https%3A%2F%2Fshop.example.com%2Fbound")
        )
        assertEquals(DeepLinkEvent.BindingRequest(mapOf("clientid" to "C02")), resolve("pps://bind/request?clientid=C02"))
        assertEquals(DeepLinkEvent.None, resolve("pps://bind/request?clientid=%20"))
        assertEquals(DeepLinkEvent.None, resolve("https://payment/request?clientid=C01"))
    }

    @Test
    fun hottestOfferLinkCarriesItsEventId() {
        assertEquals(DeepLinkEvent.HottestOffer("E7"), resolve("ppsapp://offer/promo/hottest?eventid=E7"))
        assertEquals(DeepLinkEvent.None, resolve("pps://offer/hottest"))
    }
}
