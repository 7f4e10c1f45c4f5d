/*
 * Drives the splash screen of a fresh device under Robolectric against a scripted PpsServer, one
 * flow per test. Each test queues a checkVersion reply first, launches the splash through
 * SetupKit, then polls the main looper with idleUntil until the expected alert or dialog fragment
 * appears, because the replies arrive asynchronously. The assertions read back what left the app:
 * the intent the splash started, whether the splash is finishing, values stored through
 * SharedPreferenceHelper, and the requests the server recorded. The T&C helpers find the shown
 * TnCDialogFragment and open its private binding by reflection to reach the WebView and the
 * buttons.
 */
package com.ixlero.app

import android.view.ViewGroup
import com.ixlero.app.paymentsetup.personalisedmessage.PersonalisedMsgInstructionDialogFragment
import com.ixlero.app.paymentsetup.tnc.ReadmeDialogFragment
import com.ixlero.app.support.PaymentKit
import com.ixlero.app.support.PaymentKit.idleUntil
import com.ixlero.app.support.PpsServer
import com.ixlero.app.support.SetupKit
import com.ixlero.app.support.SetupKit.shown
import com.ixlero.app.util.RSAHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.ixlero.app.paymentsetup.tnc.TnCDialogFragment
import app.databinding.TnCBaseBinding
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ppsserver.Crypto

/** Version gate, first-run device registration and T&C acceptance, all from the splash screen of a fresh device. */
@RunWith(RobolectricTestRunner::class)
class DeviceSetupTest {

    /**
     * JUnit builds a new test class instance for each test, so each test gets its own server and
     * its own queue of replies. The annotation goes on the getter because JUnit reads rules from a
     * public field or method.
     */
    @get:Rule
    val server = PpsServer()

    /**
     * Null when no dialog is shown or the shown one is not an AlertDialog, so it can be polled
     * before the alert exists.
     */
    private fun updateAlert(): AlertDialog? = PaymentKit.shownDialog() as? AlertDialog

    // the app-wide version check's action, shown by the first screen observing it (the Readme at first run)
    @Test
    fun forceUpdateShowsAnUpdateAlertThatOpensTheStoreAndClosesTheApp() {
        // A force reply carrying a store link and a message. The test expects the message as the
        // alert text and the link as the data of the view intent.
        server.respond(SetupKit.CHECK_VERSION, SetupKit.checkVersion("force", ""","url":"https://store.example/pps","message":"Please update PPS""""))
        val splash = SetupKit.launchSplash()
        idleUntil { PaymentKit.dialogMessage() == "Please update PPS" }

        updateAlert()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A condition that never holds makes idleUntil run until its limit of 1, so the click's
        // follow-up work has run before the asserts.
        idleUntil(1) { false }

        // nextStartedActivity takes the intent the splash started. A view intent on the store link
        // together with a finishing splash is the update-and-close outcome.
        val store = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://store.example/pps", store.dataString)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun optionalUpdateCanBeDismissedAndTheAppCarriesOn() {
        server.respond(SetupKit.CHECK_VERSION, SetupKit.checkVersion("optional", ""","url":"https://store.example/pps""""))
        val splash = SetupKit.launchSplash()
        // With no message in the reply, the alert falls back to the default upgrade string, so the
        // test waits for both the alert and that text.
        idleUntil { updateAlert() != null && PaymentKit.dialogMessage() == splash.getString(R.string.dialog_upgrade_version_required_message) }

        updateAlert()!!.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idleUntil(1) { false }

        // Dismissing with the neutral button starts nothing and leaves the splash running.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
    }

    @Test
    fun forceUpdateWithoutAStoreLinkShowsNoAlert() {
        server.respond(SetupKit.CHECK_VERSION, SetupKit.checkVersion("force", ""","message":"Please update PPS""""))
        val splash = SetupKit.launchSplash()
        // Reaching the Readme shows the splash got past the version gate. The extra idle gives a
        // late alert time to appear before the negative check.
        idleUntil { splash.shown<ReadmeDialogFragment>() != null }
        idleUntil(1) { false }
        assertFalse(PaymentKit.dialogMessage() == "Please update PPS")
    }

    // accept the app T&C
    private fun tnc(splash: SplashScreenActivity): TnCDialogFragment {
        // Waits for the view as well, since the binding read by reflection and the buttons clicked
        // exist only once the view is created.
        idleUntil { splash.shown<TnCDialogFragment>()?.view != null }
        return splash.shown<TnCDialogFragment>()!!
    }

    /**
     * Reads the private field named binding, so renaming that field breaks every T&C test here.
     */
    private fun binding(dialog: TnCDialogFragment) =
        TnCDialogFragment::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(dialog) as TnCBaseBinding

    @Test
    fun acceptStoresTheTermsVersionAndClosesTheTerms() {
        server.respond(SetupKit.CHECK_VERSION, SetupKit.checkVersion())
        val splash = SetupKit.launchSplash()
        val dialog = tnc(splash)
        val web = binding(dialog).mWebView
        // The dialog loads the T&C address from the version reply into its WebView; lastLoadedUrl
        // records it without a real page load.
        idleUntil { shadowOf(web).lastLoadedUrl != null }
        assertEquals(SetupKit.TNC_URL, shadowOf(web).lastLoadedUrl)

        // Robolectric loads no page, so the test fires onPageFinished itself. That call is what
        // lets the accept control, mTitle, become enabled.
        shadowOf(web).webViewClient.onPageFinished(web, SetupKit.TNC_URL)
        val accept = binding(dialog).mTitle
        idleUntil { accept.isEnabled }
        accept.performClick()
        idleUntil { !dialog.isAdded }

        assertFalse(dialog.isAdded)
        // Accepting stores the terms version string from the version reply, read back here through
        // getSecretKey, and removes the dialog.
        assertEquals("2026-01-01", SharedPreferenceHelper(splash).getSecretKey())
    }

    @Test
    fun termsAreNotAcceptedBeforeTheyHaveLoaded() {
        server.respond(SetupKit.CHECK_VERSION, SetupKit.checkVersion())
        val splash = SetupKit.launchSplash()
        val dialog = tnc(splash)

        // mTitle is clicked before any onPageFinished, so it stays disabled, the dialog stays and
        // nothing is stored.
        binding(dialog).mTitle.performClick()
        idleUntil(1) { false }

        assertFalse(binding(dialog).mTitle.isEnabled)
        assertTrue(dialog.isAdded)
        assertNull(SharedPreferenceHelper(splash).getSecretKey())
    }

    @Test
    fun declineAsksFirstAndKeepsTheTermsOpen() {
        server.respond(SetupKit.CHECK_VERSION, SetupKit.checkVersion())
        val splash = SetupKit.launchSplash()
        val dialog = tnc(splash)

        // mSubtitle is the decline control. It shows the decline confirmation and leaves the terms
        // open and unaccepted.
        binding(dialog).mSubtitle.performClick()
        idleUntil { PaymentKit.dialogMessage() == splash.getString(R.string.DECLINE_MESSAGE) }

        assertEquals(splash.getString(R.string.DECLINE_MESSAGE), PaymentKit.dialogMessage())
        assertTrue(dialog.isAdded)
        assertNull(SharedPreferenceHelper(splash).getSecretKey())
    }

    @Test
    fun firstRunShowsTheReadmeWhoseConfirmChecksTheVersionBeforeSetup() {
        server.respond(SetupKit.CHECK_VERSION, SetupKit.checkVersion())
        val splash = SetupKit.launchSplash()
        idleUntil { splash.shown<ReadmeDialogFragment>() != null }
        // Launching the splash makes exactly one version check before the Readme appears.
        assertEquals(1, server.requestsTo(SetupKit.CHECK_VERSION).size)

        (splash.shown<ReadmeDialogFragment>()!!.requireView() as ViewGroup).getChildAt(0).performClick()
        // Clicking the Readme's first child confirms it, and that triggers a second version check.
        idleUntil { server.requestsTo(SetupKit.CHECK_VERSION).size == 2 }

        assertEquals(2, server.requestsTo(SetupKit.CHECK_VERSION).size)
    }

    // proceedSetup never stores a new key, so no host nonce is fetched yet
    @Test
    fun firstRunConfirmsTheReadmeFetchesAHostNonceAndAsksForThePersonalisedMessage() {
        server.respond(SetupKit.CHECK_VERSION, SetupKit.checkVersion())
        // The application returned by freshDevice is needed to encrypt the nonce for this device.
        val app = SetupKit.freshDevice()
        val nonce = "host-nonce-0001"
        // The host nonce is encrypted for the app and signed over its plain text, so the app can
        // decrypt it and check the signature before moving on.
        server.respond("/ppsb/api/getHostNonce",
            """{"msgid":"1002","rescode":"0000","hostnonce":"${PaymentKit.encryptForApp(app, nonce)}","hostnoncesign":"${Crypto.sign(nonce)}"}""")

        val splash = SetupKit.launchSplash()
        idleUntil { splash.shown<ReadmeDialogFragment>() != null }
        (splash.shown<ReadmeDialogFragment>()!!.requireView() as ViewGroup).getChildAt(0).performClick()
        idleUntil { splash.shown<PersonalisedMsgInstructionDialogFragment>() != null }

        // The single getHostNonce request, parsed by patx, carries message id 1001 and the
        // device's RSA public key.
        val patx = PaymentKit.patx(server.requestsTo("/ppsb/api/getHostNonce").single())
        assertEquals("1001", patx.getString("msgid"))
        assertEquals(RSAHelper(app).getPublicKeyString(), patx.getString("clientpubkey"))
        assertNotNull(splash.shown<PersonalisedMsgInstructionDialogFragment>())
    }
}
