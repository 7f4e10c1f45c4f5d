/*
 * Exercises the bill-payment biometric flows against a stub server: fingerprint login from the
 * login dialog, registration, and the promotion shown on early visits. Registration runs through
 * credentials, terms, SMS code and biometric confirmation. Every test starts from
 * deviceWithFingerprintSensor, which makes the shadowed BiometricManager report strong biometrics
 * and deletes the Keystore entry pps_biometric_key, so each test decides for itself whether a key
 * exists. The private helpers chain in order: openLoginDialog or openBiometricSetup reach a
 * screen, then acceptTerms, submitCredentials and enterSmsCode drive it. Assertions read back the
 * recorded requests and the stored token.
 */
package com.ixlero.app

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.databinding.BillPaymentLoginBinding
import app.databinding.BiometricCreateBinding
import app.databinding.BiometricPromotionBinding
import app.databinding.OtpBinding
import app.databinding.TnCBaseBinding
import com.ixlero.app.billpayment.login.BillPaymentLoginFragment
import com.ixlero.app.billpayment.login.BiometricEncryptionHelper
import com.ixlero.app.billpayment.login.biometric.BiometricLoginFragment
import com.ixlero.app.billpayment.login.biometric.BiometricLoginViewModel
import com.ixlero.app.billpayment.login.biometric.create.BiometricCreateMainFragment
import com.ixlero.app.billpayment.login.biometric.create.BiometricCreateMainViewModel
import com.ixlero.app.billpayment.login.biometric.create.main.BiometricCreateFragment
import com.ixlero.app.billpayment.login.biometric.create.otp.OTPFragment
import com.ixlero.app.billpayment.login.biometric.create.strongpw.StrongPasswordSetupFragment
import com.ixlero.app.billpayment.login.promotion.BiometricPromotionFragment
import com.ixlero.app.billpayment.web.BillPaymentWebFragment
import com.ixlero.app.home.HomeActivity
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.paymentsetup.tnc.TnCDialogFragment
import com.ixlero.app.support.Device
import com.ixlero.app.support.LoginAnswers
import com.ixlero.app.support.PatxServer
import com.ixlero.app.support.PaymentKit
import com.ixlero.app.support.binding
import com.ixlero.app.support.find
import com.ixlero.app.support.idleUntil
import com.ixlero.app.support.settle
import com.ixlero.app.support.tapBillPaymentLogin
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.ppscore.entity.biometric.BiometricCreatePage
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import java.security.KeyStore
import ppsserver.Crypto

/**
 * Biometric login, registration and promotion. Robolectric has no
 * biometric sensor: where the prompt would report success, the test calls what its success
 * callback calls (BiometricLoginViewModel.loginWithBiometric, BiometricCreateMainViewModel.authenticateBiometricSuccessfully).
 */
@RunWith(RobolectricTestRunner::class)
class BiometricTest {

    /**
     * Each test registers the replies it needs before opening a screen, and later inspects what
     * the app sent with requestsTo.
     */
    @get:Rule
    val server = PatxServer()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun deviceWithFingerprintSensor() {
        Device.setUp(app)
        // The shadowed BiometricManager reports that strong biometrics can authenticate. Together
        // with the fingerprint feature flag below, the first test expects the login dialog to show
        // its biometric layout.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        // Tests that need the key call generateBiometricKey themselves.
        // newBiometricEnrolmentInvalidatesTheStoredToken depends on the key being absent.
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.deleteEntry("pps_biometric_key")
        // These replies are shared by every test. The promotion test asserts that getSlogan is
        // never requested, so registering it here does not mean it is used.
        server.respond("/ppsb/api/checkVersion", LoginAnswers.NO_UPDATE)
        server.answer("/pps/api/getSlogan", LoginAnswers.slogan(app, "Hello Chan Tai Man"))
    }

    /**
     * Stores the token encrypted with KeyStoreHelper under the access-token preference, which is
     * where the assertions read it back through Device.storedAccessToken.
     */
    private fun storeBiometricToken(token: String) =
        PaymentSharePreferenceHelper(app).setAccessToken(KeyStoreHelper(app).encrypt(token))

    private fun openLoginDialog(): Pair<HomeActivity, BillPaymentLoginFragment> {
        val home = tapBillPaymentLogin()
        // The fragment is returned only once its view exists, because callers look up views on it
        // straight away.
        idleUntil { home.find<BillPaymentLoginFragment>()?.view != null }
        return home to home.find<BillPaymentLoginFragment>()!!
    }

    /** Biometric button of the login dialog; the prompt then succeeds. */
    private fun loginWithFingerprint(login: BillPaymentLoginFragment, home: HomeActivity) {
        // loginContainer of the login binding starts biometric login. The view model is fetched
        // through ViewModelProvider scoped to BiometricLoginFragment, so it is the instance that
        // fragment uses.
        login.binding<BillPaymentLoginBinding>(R.id.login_button).loginContainer.performClick()
        idleUntil { home.find<BiometricLoginFragment>()?.view != null }
        ViewModelProvider(home.find<BiometricLoginFragment>()!!)[BiometricLoginViewModel::class.java].loginWithBiometric()
    }

    // Biometric login
    @Test
    fun biometricLoginOpensThePortalAndRenewsTheStoredToken() {
        // Both the old token and a fresh key are present, so the biometric layout is visible.
        // bioLogin answers with session B1 and a new access token, and bioLoginAck answers with
        // session B2.
        storeBiometricToken("ACC-OLD-1")
        BiometricEncryptionHelper.generateBiometricKey()
        server.answer("/pps/api/bioLogin", LoginAnswers.receipt("2006", mapOf("sessiontoken" to "SESSION-B1", "acctoken" to "ACC-NEW-2")))
        server.answer("/pps/api/bioLoginAck", LoginAnswers.receipt("2008", mapOf("sessiontoken" to "SESSION-B2")))
        val (home, login) = openLoginDialog()
        assertEquals(View.VISIBLE, login.requireView().findViewById<View>(R.id.biometric_login_layout).visibility)

        loginWithFingerprint(login, home)
        idleUntil { home.find<BillPaymentWebFragment>() != null }

        val bioLogin = server.requestsTo("/pps/api/bioLogin").single()
        assertEquals("2005", bioLogin.fields["msgid"])
        // bioLogin's authheader holds the SHA-256 hex of the stored token. The ack's header hashes
        // the old and new tokens concatenated, as in "ACC-OLD-1" + "ACC-NEW-2", so the app must
        // hold both at that point.
        assertEquals("""{"hash":"${Crypto.sha256Hex("ACC-OLD-1")}"}""", bioLogin.openAes("authheader"))
        val ack = server.requestsTo("/pps/api/bioLoginAck").single()
        assertEquals("SESSION-B1", ack.param["sessiontoken"])
        assertEquals("""{"hash":"${Crypto.sha256Hex("ACC-OLD-1ACC-NEW-2")}"}""", ack.openAes("authheader"))
        // After the ack, the new token replaces the old one in storage. The portal is opened with
        // the ack's session, not the one from bioLogin.
        assertEquals("ACC-NEW-2", Device.storedAccessToken(app))
        val portal = home.find<BillPaymentWebFragment>()!!
        assertTrue(portal.requireArguments().getString("post_body")!!.contains("sessiontoken=SESSION-B2"))
        assertEquals("http://127.0.0.1:8089/pps/web/billpayment/login", shadowOf(portal.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun tokenRejectedByTheServerIsClearedAndTheLoginDialogClosed() {
        storeBiometricToken("ACC-OLD-1")
        BiometricEncryptionHelper.generateBiometricKey()
        // respond sends this JSON as is, with no encrypted receipt, and rescode 2101 is a
        // rejection. After it the token must be gone, the dialog closed, and bioLoginAck never
        // called.
        server.respond("/pps/api/bioLogin", """{"msgid":"2006","rescode":"2101","resmsg":"Please log in with your password"}""")
        val (home, login) = openLoginDialog()

        loginWithFingerprint(login, home)
        idleUntil { home.find<BillPaymentLoginFragment>() == null }

        assertNull(Device.storedAccessToken(app))
        assertNull(home.find<BillPaymentLoginFragment>())
        assertTrue(server.requestsTo("/pps/api/bioLoginAck").isEmpty())
    }

    @Test
    fun newBiometricEnrolmentInvalidatesTheStoredToken() {
        storeBiometricToken("ACC-OLD-1") // but no biometric key in the Keystore: a new enrolment removed it
        val (home, login) = openLoginDialog()

        login.binding<BillPaymentLoginBinding>(R.id.login_button).loginContainer.performClick()
        // Without a key the click never reaches the server. The wait first watches for the token
        // to be cleared, then separately for the biometric layout to be hidden.
        idleUntil { Device.storedAccessToken(app) == null }

        assertNull(Device.storedAccessToken(app))
        assertTrue(server.requestsTo("/pps/api/bioLogin").isEmpty())
        idleUntil { login.requireView().findViewById<View>(R.id.biometric_login_layout).visibility == View.GONE }
        assertEquals(View.GONE, login.requireView().findViewById<View>(R.id.biometric_login_layout).visibility)
    }

    // Biometric registration
    /** Login dialog → "create biometric" → confirm → the credentials page of the set-up dialog. */
    private fun openBiometricSetup(): HomeActivity {
        // A visit count of 3 keeps the promotion away, so the login dialog opens directly (see
        // promotionIsNoLongerShownAfterThreeVisits).
        SharedPreferenceHelper(app).setVisitCount(3)
        val (home, login) = openLoginDialog()
        // subtitleText starts registration. The confirmation is an AlertDialog whose positive
        // button leads to the credentials page.
        login.binding<BillPaymentLoginBinding>(R.id.login_button).subtitleText.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { home.find<BiometricCreateFragment>()?.view != null }
        return home
    }

    /** Taps the terms box (the view over it), which opens the terms the version check gave; they load and are accepted. */
    private fun HomeActivity.acceptTerms() {
        find<BiometricCreateFragment>()!!.binding<BiometricCreateBinding>(R.id.divider).divider.performClick()
        idleUntil { find<TnCDialogFragment>()?.view != null }
        val terms = PaymentKit.binding<TnCBaseBinding>(find<TnCDialogFragment>()!!)
        // The shadow WebView only records the URL, so onPageFinished is called by hand. mTitle,
        // the accept control here, becomes enabled only after that.
        assertEquals("http://127.0.0.1:8089/pps/web/tnc_en.html", shadowOf(terms.mWebView).lastLoadedUrl)
        shadowOf(terms.mWebView).webViewClient.onPageFinished(terms.mWebView, shadowOf(terms.mWebView).lastLoadedUrl)
        idleUntil { terms.mTitle.isEnabled }
        terms.mTitle.performClick()
        idleUntil { find<TnCDialogFragment>() == null }
    }

    private fun HomeActivity.submitCredentials(acceptTerms: Boolean = true) {
        // With acceptTerms = false the checkbox stays unticked, which lets the missing-terms path
        // be tested. settle() lets pending work finish before the checkbox state is read.
        if (acceptTerms) acceptTerms()
        settle()
        val page = find<BiometricCreateFragment>()!!.binding<BiometricCreateBinding>(R.id.divider)
        assertEquals(acceptTerms, page.biometricCheckBox.isChecked)
        page.nameEdit.setText("chantaiman")
        page.confirmEdit.setText("s3cret!")
        page.nextButton.performClick()
    }

    private fun HomeActivity.enterSmsCode(code: String): OtpBinding {
        idleUntil { find<OTPFragment>()?.view != null }
        // The binding is returned so a caller can read the error text and input after submitting.
        val otp = find<OTPFragment>()!!.binding<OtpBinding>(R.id.otpLabel)
        otp.codeInput.setText(code)
        otp.submitButton.performClick()
        return otp
    }

    @Test
    fun registrationVerifiesTheSmsCodeAndStoresTheBiometricToken() {
        // bioSetup replies with session S1 plus OTP details in extra fields, the verify step
        // returns session S2 and the access token, and the ack returns S3. Each request must carry
        // the session from the step before it, as checked below.
        server.answer("/pps/api/bioSetup", LoginAnswers.receipt("2010", mapOf("sessiontoken" to "SESSION-S1"),
            extra = mapOf("otptime" to "60", "otpmobile" to "9123 4567", "otpcountrycode" to "852")))
        server.answer("/pps/api/bioSetupVerifyOTP", LoginAnswers.receipt("2012", mapOf("sessiontoken" to "SESSION-S2", "acctoken" to "ACC-BIO-1")))
        server.answer("/pps/api/bioSetupAck", LoginAnswers.receipt("2016", mapOf("sessiontoken" to "SESSION-S3")))
        val home = openBiometricSetup()

        home.submitCredentials()
        home.enterSmsCode("246810")
        val flow = ViewModelProvider(home.find<BiometricCreateMainFragment>()!!)[BiometricCreateMainViewModel::class.java]
        // The fingerprint step is reached when the flow's page event becomes
        // BiometricAuthentication. peekContent reads the event without consuming it, and its
        // tokens are passed on as the prompt's success would pass them.
        idleUntil { flow.pageLiveDataGetter.value?.peekContent() is BiometricCreatePage.BiometricAuthentication }
        val prompt = flow.pageLiveDataGetter.value!!.peekContent() as BiometricCreatePage.BiometricAuthentication
        flow.authenticateBiometricSuccessfully(prompt.accessToken, prompt.sessionToken)
        idleUntil { home.find<BiometricCreateMainFragment>() == null }

        val setup = server.requestsTo("/pps/api/bioSetup").single()
        assertEquals("chantaiman", setup.param["username"])
        // The password travels only inside the AES-encrypted input field, while the username is a
        // plain parameter.
        assertEquals("""{"password":"s3cret!"}""", setup.openAes("input"))
        val verify = server.requestsTo("/pps/api/bioSetupVerifyOTP").single()
        // Only otp and sessiontoken are compared; any other verify fields are ignored.
        assertEquals(mapOf("otp" to "246810", "sessiontoken" to "SESSION-S1"), verify.param.filterKeys { it == "otp" || it == "sessiontoken" })
        val ack = server.requestsTo("/pps/api/bioSetupAck").single()
        assertEquals("SESSION-S2", ack.param["sessiontoken"])
        assertEquals("""{"hash":"${Crypto.sha256Hex("ACC-BIO-1")}"}""", ack.openAes("authheader"))
        assertEquals("ACC-BIO-1", Device.storedAccessToken(app))
        // A successful registration leaves pps_biometric_key in the Keystore, which the setup had
        // deleted.
        assertNotNull(KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getKey("pps_biometric_key", null))
    }

    @Test
    fun setupNeedsTheBiometricTermsAccepted() {
        val home = openBiometricSetup()
        // With the terms not accepted, the next button must not call bioSetup. The latest dialog
        // shows the terms-required string instead.
        home.submitCredentials(acceptTerms = false)
        settle()
        assertTrue(server.requestsTo("/pps/api/bioSetup").isEmpty())
        assertEquals(app.getString(R.string.biometric_terms_required), ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun wrongSmsCodeShowsTheServerMessageAndAsksAgain() {
        server.answer("/pps/api/bioSetup", LoginAnswers.receipt("2010", mapOf("sessiontoken" to "SESSION-S1"),
            extra = mapOf("otptime" to "60", "otpmobile" to "9123 4567", "otpcountrycode" to "852")))
        // On rescode 2204 the OTP page shows resmsg, clears the input and stays open, and the ack
        // is never sent.
        server.respond("/pps/api/bioSetupVerifyOTP", """{"msgid":"2014","rescode":"2204","resmsg":"Incorrect SMS code","otptime":"60"}""")
        val home = openBiometricSetup()

        home.submitCredentials()
        val otp = home.enterSmsCode("000000")
        idleUntil { otp.errorText.text.isNotEmpty() }

        assertEquals("Incorrect SMS code", otp.errorText.text.toString())
        assertEquals("", otp.codeInput.text.toString())
        assertNotNull(home.find<OTPFragment>())
        assertTrue(server.requestsTo("/pps/api/bioSetupAck").isEmpty())
    }

    @Test
    fun serverAskingForAStrongerPasswordOpensThePasswordPage() {
        // rescode 0002 on an otherwise normal receipt routes to the strong-password page instead
        // of the SMS code page.
        server.answer("/pps/api/bioSetup", LoginAnswers.receipt("2010", mapOf("sessiontoken" to "SESSION-SP"), rescode = "0002"))
        val home = openBiometricSetup()

        home.submitCredentials()
        idleUntil { home.find<StrongPasswordSetupFragment>() != null }

        assertNotNull(home.find<StrongPasswordSetupFragment>())
        assertNull(home.find<OTPFragment>())
    }

    // Biometric promotion
    @Test
    fun firstVisitsWithoutBiometricTokenShowThePromotionThenPasswordLogin() {
        // No visit count is set, so this first open shows the promotion. The count becomes 1, and
        // the slogan is not fetched while the promotion is shown.
        val home = tapBillPaymentLogin()
        idleUntil { home.find<BiometricPromotionFragment>()?.view != null }
        assertEquals(1, SharedPreferenceHelper(app).getVisitCount())
        assertTrue(server.requestsTo("/pps/api/getSlogan").isEmpty())

        // Tapping messageText dismisses the promotion and opens the password login dialog.
        home.find<BiometricPromotionFragment>()!!.binding<BiometricPromotionBinding>(R.id.promotionLayout).messageText.performClick()
        idleUntil { home.find<BillPaymentLoginFragment>()?.view != null }

        assertNotNull(home.find<BillPaymentLoginFragment>())
        assertNull(home.find<BiometricPromotionFragment>())
    }

    @Test
    fun promotionIsNoLongerShownAfterThreeVisits() {
        // A stored visit count of 3 is enough for the login dialog to open without the promotion.
        SharedPreferenceHelper(app).setVisitCount(3)
        val (home, _) = openLoginDialog()
        assertNull(home.find<BiometricPromotionFragment>())
    }
}
