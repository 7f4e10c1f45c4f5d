/*
 * Runs whole merchant payments in PaymentActivity under Robolectric against a scripted PpsServer.
 * Each test starts the activity from the intent SplashRouter builds for a payment deep link.
 * checkVersion is answered in setUp, and the payment endpoints are answered in the order the flow
 * calls them. The tests drive the login, OTP and promotion screens through their bindings and poll
 * the main looper with idleUntil. They check both the screens and the recorded requests,
 * decrypting processkey and uniquetoken with Crypto to prove what the app sent. A payment that
 * completes or is cancelled ends by opening the merchant callback through a chooser.
 */
package com.ixlero.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import app.databinding.PaymentFragmentBinding
import app.databinding.PaymentJoinPromoFragmentBinding
import app.databinding.SmsBaseBinding
import com.ixlero.app.home.HomeActivity
import com.ixlero.app.payment.PaymentActivity
import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.app.payment.login.PaymentFragment
import com.ixlero.app.payment.promo.join.PaymentJoinPromoFragment
import com.ixlero.app.payment.processing.PaymentProcessingFragment
import com.ixlero.app.payment.sms.PaymentSMSFragment
import com.ixlero.app.support.PaymentKit
import com.ixlero.app.support.PaymentKit.idleUntil
import com.ixlero.app.support.PpsServer
import com.ixlero.ppscore.entity.DeepLinkEvent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import ppsserver.Crypto

@RunWith(RobolectricTestRunner::class)
class PaymentTest {

    /**
     * A new instance for each test, so replies queued in one test never reach another.
     */
    @get:Rule
    val server = PpsServer()

    private val app = RuntimeEnvironment.getApplication()
    private val ref = "INV-20260101"
    private val merchant = "M0001"
    /**
     * A 64-character hex token. The tests expect it back RSA-encrypted as uniquetoken and use it
     * with DEVICE_KEY to decrypt every processkey.
     */
    private val token = "0123456789ABCDEF".repeat(4)
    private val callback = "https://shop.example.com/return"

    @Before
    fun setUp() {
        // Each test starts from a prepared device whose version check answers none, so no update
        // alert gets in the way of the payment screens.
        PaymentKit.prepareDevice(app)
        server.respond("/ppsb/api/checkVersion", """{"action":"none"}""")
    }

    /**
     * Builds a valid requestPayment reply by default; each parameter changes one thing. The slogan
     * is always encrypted as Blue sky but signed over signed, so passing another text gives a bad
     * signature. A merchantId other than merchant gives a reply for the wrong merchant. promo Y
     * asks for the join offer, and locale picks the page language. The amount 1234 is expected on
     * screen as 12.34.
     */
    private fun requestPaymentAnswer(merchantId: String = merchant, signed: String = "Blue sky", promo: String = "N", locale: String = "EN") =
        JSONObject().put("msgid", "3002").put("rescode", "0000").put("resmsg", "OK")
            .put("merchantid", merchantId).put("referenceno", ref).put("merchantname", "Sunny Shop").put("amount", "1234")
            .put("slogan", PaymentKit.encryptForApp(app, "Blue sky")).put("slogansign", Crypto.sign(signed))
            .put("remark", JSONObject("""{"remark":[{"content":"Order 42","subcontent":["2 items"]}]}"""))
            .put("tnc", JSONObject().put("tnc", """I accept the <a href="http://127.0.0.1:8089/tnc">terms</a>"""))
            .put("locale", locale).put("promo", promo).toString()

    /** Starts PaymentActivity with the intent SplashRouter builds for a payment deep link. */
    private fun startPayment(): PaymentActivity {
        // routeToPayment only needs an Activity to start from. Its shadow keeps the started
        // intent, which then builds the PaymentActivity exactly as the deep link would.
        val splash = Robolectric.buildActivity(Activity::class.java).setup().get()
        SplashRouter().routeToPayment(splash, DeepLinkEvent.Payment(ref, merchant, token, callback))
        val intent = shadowOf(splash).nextStartedActivity
        return Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
    }

    /**
     * Only fragments that already have a view count, so a fragment still being created reads as
     * not shown.
     */
    private inline fun <reified T : Fragment> PaymentActivity.shown(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.view != null }

    private fun PaymentActivity.loginScreen(): PaymentFragmentBinding {
        idleUntil { shown<PaymentFragment>() != null }
        return PaymentKit.binding(shown<PaymentFragment>()!!)
    }

    /**
     * rememberCheckBox is the terms checkbox. performClick toggles it, so calling this twice with
     * acceptTnc true unchecks it again. signUpButton submits the form.
     */
    private fun PaymentFragmentBinding.login(user: String, password: String, acceptTnc: Boolean = true) {
        if (acceptTnc) rememberCheckBox.performClick()
        emailInput.setText(user)
        passwordInput.setText(password)
        signUpButton.performClick()
    }

    /**
     * The callback is opened through a chooser whose EXTRA_INTENT holds the real view intent, and
     * that intent's data is the callback URI. Returns null if no chooser starts within the limit
     * of 15.
     */
    private fun PaymentActivity.callbackOpened(): Uri? {
        idleUntil(15) { PaymentKit.startedIntent(this)?.action == Intent.ACTION_CHOOSER }
        val chooser = PaymentKit.startedIntent(this) ?: return null
        @Suppress("DEPRECATION")
        return (chooser.getParcelableExtra(Intent.EXTRA_INTENT) as Intent?)?.data
    }

    @Test
    fun payWithPasswordAndOtpThenOpenTheMerchantCallback() {
        server.respond("/ppsb/api/requestPayment", requestPaymentAnswer())
        server.respond("/ppsb/api/payBill", """{"msgid":"3009","rescode":"0000","resmsg":"OTP","otptime":"100","otpmobile":"9123****","otpcountrycode":"852"}""")
        server.respond("/ppsb/api/verifyOTP", """{"msgid":"3006","rescode":"0000","resmsg":"OK","dr":"DR-1"}""")

        val activity = startPayment()
        val login = activity.loginScreen()
        // Waits for the merchant name because the requestPayment reply fills the login screen
        // asynchronously.
        idleUntil { PaymentKit.texts(login.root).any { it.contains("Sunny Shop") } }
        val screen = PaymentKit.texts(login.root).joinToString("\n")
        // The amount 1234 must show as 12.34, the slogan must appear decrypted, and the remark
        // content must appear.
        assertTrue(screen, screen.contains("Sunny Shop") && screen.contains("12.34") && screen.contains("Blue sky") && screen.contains("Order 42"))
        val request = PaymentKit.patx(server.requestsTo("/ppsb/api/requestPayment").single())
        assertEquals("3001", request.getString("msgid"))
        assertEquals(PaymentKit.PPS_ID, request.getString("idtoken"))
        // processkey decrypts to the reference number followed by the merchant id. The two are
        // compared as a JSON string, so the key order matters.
        assertEquals(JSONObject().put("referenceno", ref).put("merchantid", merchant).toString(),
            Crypto.aesDecrypt(PaymentKit.DEVICE_KEY, token, request.getString("processkey")))

        login.login("alice", "s3cret")
        idleUntil { activity.shown<PaymentSMSFragment>() != null }
        val payBill = PaymentKit.patx(server.requestsTo("/ppsb/api/payBill").single())
        // payBill puts the credentials in processkey and sends the device token RSA-encrypted as
        // uniquetoken, checked here in hex.
        assertEquals("""{"acct":"alice","pwd":"s3cret"}""", Crypto.aesDecrypt(PaymentKit.DEVICE_KEY, token, payBill.getString("processkey")))
        assertEquals(merchant, payBill.getString("merchantid"))
        assertEquals(token, Crypto.hex(Crypto.decryptRsa(payBill.getString("uniquetoken"))))

        val otp: SmsBaseBinding = PaymentKit.binding(activity.shown<PaymentSMSFragment>()!!)
        // The OTP screen joins the country code and the masked mobile from the payBill reply: 852
        // and 9123**** read +852 9123****.
        idleUntil { PaymentKit.texts(otp.root).any { it.contains("+852 9123****") } }
        assertTrue(PaymentKit.texts(otp.root).toString(), PaymentKit.texts(otp.root).any { it.contains("+852 9123****") })
        otp.codeInput.setText("123456")
        // resendButton is the control that submits the entered code on this screen.
        otp.resendButton.performClick()

        idleUntil { activity.shown<PaymentProcessingFragment>() != null }
        assertNotNull(activity.shown<PaymentProcessingFragment>())
        assertEquals("123456", PaymentKit.patx(server.requestsTo("/ppsb/api/verifyOTP").single()).getString("otp"))
        // The callback URI gets merchantid and referenceno appended as query parameters.
        assertEquals(Uri.parse("$callback?merchantid=$merchant&referenceno=$ref"), activity.callbackOpened())
    }

    @Test
    fun replyWithLocaleCnShowsThePaymentPagesInSimplifiedChinese() {
        server.respond("/ppsb/api/requestPayment", requestPaymentAnswer(locale = "CN"))
        val activity = startPayment()
        activity.loginScreen()
        val page = activity.shown<PaymentFragment>()!!.requireView()
        // With locale CN, the login page shows the expected Simplified Chinese label.
        idleUntil { "登录" in PaymentKit.texts(page) }
        assertTrue(PaymentKit.texts(page).toString(), "登录" in PaymentKit.texts(page))
    }

    @Test
    fun paymentRequestForAnotherMerchantIsRefusedAndLeadsHome() {
        // The reply names merchant M9999 while the link asked for M0001. The app refuses it with
        // the RequestPaymentResponseDataNotFound code and never shows the login page.
        server.respond("/ppsb/api/requestPayment", requestPaymentAnswer(merchantId = "M9999"))
        val activity = startPayment()
        idleUntil { PaymentKit.dialogMessage() != null }
        assertTrue(PaymentKit.dialogMessage()!!, PaymentKit.dialogMessage()!!.contains(PaymentException.RequestPaymentResponseDataNotFound.code))
        assertEquals(null, activity.shown<PaymentFragment>())
        // button1 is the dialog's positive button; pressing it leads to HomeActivity.
        PaymentKit.shownDialog()!!.findViewById<android.view.View>(android.R.id.button1).performClick()
        idleUntil { PaymentKit.startedIntent(activity) != null }
        assertEquals(HomeActivity::class.java.name, PaymentKit.startedIntent(activity)!!.component!!.className)
    }

    @Test
    fun badSloganSignatureIsRefused() {
        // Signing Red sky while the slogan holds Blue sky makes the signature check fail with
        // InvalidSignature.
        server.respond("/ppsb/api/requestPayment", requestPaymentAnswer(signed = "Red sky"))
        val activity = startPayment()
        idleUntil { PaymentKit.dialogMessage() != null }
        assertTrue(PaymentKit.dialogMessage()!!, PaymentKit.dialogMessage()!!.contains(PaymentException.InvalidSignature.code))
        assertEquals(null, activity.shown<PaymentFragment>())
    }

    @Test
    fun loginNeedsTheTermsAcceptedAndAWrongPasswordClearsTheFields() {
        server.respond("/ppsb/api/requestPayment", requestPaymentAnswer())
        server.respond("/ppsb/api/payBill", """{"msgid":"3004","rescode":"3011","resmsg":"Incorrect password"}""")
        val activity = startPayment()
        val login = activity.loginScreen()
        idleUntil { PaymentKit.texts(login.root).any { it.contains("Sunny Shop") } }

        // Without the checkbox, the app shows the unchecked-terms message and sends no payBill
        // request.
        login.login("alice", "wrong", acceptTnc = false)
        idleUntil { PaymentKit.dialogMessage() != null }
        assertEquals(app.getString(R.string.tncNotCheckedMessage), PaymentKit.dialogMessage())
        assertTrue(server.requestsTo("/ppsb/api/payBill").isEmpty())
        PaymentKit.shownDialog()!!.dismiss()

        // This time the checkbox is ticked, so payBill is sent and its 3011 error message is
        // shown.
        login.login("alice", "wrong")
        idleUntil { PaymentKit.dialogMessage() != null }
        assertEquals("Incorrect password", PaymentKit.dialogMessage())
        // A wrong password clears both fields once the error is handled.
        idleUntil { login.passwordInput.text.isEmpty() }
        assertEquals("", login.emailInput.text.toString() + login.passwordInput.text.toString())
    }

    @Test
    fun otpNeedsSixDigitsRetriesAWrongCodeAndOffersCancelWhenTerminated() {
        server.respond("/ppsb/api/requestPayment", requestPaymentAnswer())
        server.respond("/ppsb/api/payBill", """{"msgid":"3009","rescode":"0000","resmsg":"OTP","otptime":"100","otpmobile":"6612****","otpcountrycode":"853"}""")
        // Two verifyOTP replies are queued: a wrong code, then too many tries. The later count of
        // 2 requests relies on them being served in that order.
        server.respond("/ppsb/api/verifyOTP", """{"msgid":"3006","rescode":"3104","resmsg":"Wrong OTP"}""")
        server.respond("/ppsb/api/verifyOTP", """{"msgid":"3006","rescode":"3101","resmsg":"Too many tries"}""")
        server.respond("/ppsb/api/cancelPayment", """{"msgid":"3008","rescode":"0000","resmsg":"OK","dr":"DR-C"}""")
        val activity = startPayment()
        val login = activity.loginScreen()
        idleUntil { PaymentKit.texts(login.root).any { it.contains("Sunny Shop") } }
        login.login("alice", "s3cret")
        idleUntil { activity.shown<PaymentSMSFragment>() != null }
        val otp: SmsBaseBinding = PaymentKit.binding(activity.shown<PaymentSMSFragment>()!!)

        // Five digits leave the submit control disabled even after a second of idling. Six digits
        // enable it within the limit of 3.
        otp.codeInput.setText("12345")
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertFalse(otp.resendButton.isEnabled)
        otp.codeInput.setText("123456")
        idleUntil(3) { otp.resendButton.isEnabled }
        assertTrue(otp.resendButton.isEnabled)

        otp.resendButton.performClick()
        idleUntil { PaymentKit.dialogMessage() != null }
        assertEquals("Wrong OTP", PaymentKit.dialogMessage())
        // A wrong code only shows its message; the cancel offer, confirmButton, stays hidden.
        assertFalse(otp.confirmButton.visibility == android.view.View.VISIBLE)
        PaymentKit.shownDialog()!!.dismiss()
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)

        otp.resendButton.performClick()
        // The second reply, 3101, ends the OTP step and shows confirmButton as the way out.
        idleUntil { otp.confirmButton.visibility == android.view.View.VISIBLE }
        assertEquals(2, server.requestsTo("/ppsb/api/verifyOTP").size)
        assertEquals(android.view.View.VISIBLE, otp.confirmButton.visibility)
        // The ?. call lets this pass whether or not a dialog is shown at this point.
        PaymentKit.shownDialog()?.dismiss()

        // Confirming sends cancelPayment with message id 3007 and still returns the shopper to the
        // merchant callback.
        otp.confirmButton.performClick()
        idleUntil { server.requestsTo("/ppsb/api/cancelPayment").isNotEmpty() }
        val cancel = PaymentKit.patx(server.requestsTo("/ppsb/api/cancelPayment").single())
        assertEquals("3007", cancel.getString("msgid"))
        assertEquals(Uri.parse("$callback?merchantid=$merchant&referenceno=$ref"), activity.callbackOpened())
    }

    @Test
    fun promotionOfferCanBeSkippedBeforeLoggingIn() {
        server.respond("/ppsb/api/requestPayment", requestPaymentAnswer(promo = "Y"))
        server.respond("/ppsb/api/payBill", """{"msgid":"3004","rescode":"0000","resmsg":"OK","dr":"DR-2"}""")
        val activity = startPayment()
        // The join-promotion fragment sits in the child fragment manager of a top-level fragment,
        // so the search goes one level down.
        idleUntil { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is PaymentJoinPromoFragment } }
        val promo = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<PaymentJoinPromoFragment>().single()
        // secondaryButton skips the offer and asks for confirmation, which the test answers with
        // the positive button.
        PaymentKit.binding<PaymentJoinPromoFragmentBinding>(promo).secondaryButton.performClick()
        idleUntil { PaymentKit.shownDialog() != null }
        PaymentKit.shownDialog()!!.findViewById<android.view.View>(android.R.id.button1).performClick()

        val login = activity.loginScreen()
        login.login("alice", "s3cret")
        idleUntil { activity.shown<PaymentProcessingFragment>() != null }
        // A skipped offer is sent to payBill as optin N.
        assertEquals("N", PaymentKit.patx(server.requestsTo("/ppsb/api/payBill").single()).getString("optin"))
    }
}
