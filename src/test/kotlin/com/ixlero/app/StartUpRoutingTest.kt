/*
 * Robolectric tests of where SplashScreenActivity sends the user at launch: the T&C dialog on a
 * first start, HomeActivity or PaymentActivity for a device already set up, or the T&C again when
 * the server's terms version differs from the stored one. Each test registers PpsServer answers,
 * builds the activity, and then polls the main looper with the local idleUntil until the expected
 * fragment or started activity appears. startRegisteredDevice writes the stored state before the
 * activity is built, because the splash reads that state as it starts.
 */
package com.ixlero.app

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import com.ixlero.app.home.HomeActivity
import com.ixlero.app.payment.PaymentActivity
import com.ixlero.app.paymentsetup.tnc.ReadmeDialogFragment
import com.ixlero.app.paymentsetup.tnc.TnCDialogFragment
import com.ixlero.app.support.PaymentKit
import com.ixlero.app.support.PpsServer
import com.ixlero.app.support.SetupKit
import com.ixlero.app.support.SetupKit.shown
import com.ixlero.ppscore.entity.Language
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ppsserver.Crypto
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartUpRoutingTest {

    /**
     * Each test registers its answers on this server before building the activity that calls it.
     */
    @get:Rule
    val server = PpsServer()

    /**
     * Each turn advances the main looper by 100 ms and then sleeps 20 ms of real time, so
     * background network threads can deliver results. It returns at once when the condition
     * already holds, and gives up after 10 s of wall-clock time without failing; the assertions
     * that follow report the problem.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10)
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun firstStartChecksTheVersionAndShowsTheTermsAndConditions() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        server.respond("/ppsb/api/checkVersion", """{"action":"none","tncppsappver":"2026-01-01","tncppsapp_en":"http://127.0.0.1:8089/pps/web/tnc_en.html","tncppsapp_zh":"http://127.0.0.1:8089/pps/web/tnc_tc.html"}""")

        // ACTION_MAIN with CATEGORY_LAUNCHER: the same intent a launcher tap would send.
        val intent = Intent(app, SplashScreenActivity::class.java).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // setup() takes the activity through create, start and resume, which starts the version
        // check.
        val activity = Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup().get()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(TnCDialogFragment::class.java.name) != null }

        // Reads the first recorded checkVersion request and checks the platform and version query
        // parameters the app sent.
        val check = server.requestsTo("/ppsb/api/checkVersion").first().requestUrl!!
        assertEquals("android", check.queryParameter("platform"))
        assertEquals("1.0.0", check.queryParameter("version"))
        assertTrue(activity.supportFragmentManager.findFragmentByTag(TnCDialogFragment::class.java.name) is TnCDialogFragment)
    }

    /** Starts the splash with [intent] on a device that finished its set-up and accepted the T&C of 1 Dec 2026. */
    private fun startRegisteredDevice(intent: Intent, serverTnc: String = "20261201", keyMark: Boolean = true): SplashScreenActivity {
        val app = SetupKit.freshDevice()
        PaymentKit.prepareDevice(app)
        // Removing min_version takes away the key mark. commit writes synchronously, so the
        // removal is already in place when the splash reads the preferences.
        if (!keyMark) app.getSharedPreferences("pps_payment_preferences", 0).edit().remove("min_version").commit()
        SharedPreferenceHelper(app).setTncVersion("20261201")
        server.respond(SetupKit.CHECK_VERSION, """{"action":"none","tncppsappver":"$serverTnc","tncppsapp_en":"${SetupKit.TNC_URL}",""" +
            """"smarttips_en":"http://127.0.0.1:8089/pps/web/smarttips_en.html","faq_en":"http://127.0.0.1:8089/pps/web/faq_en.html"}""")
        return Robolectric.buildActivity(SplashScreenActivity::class.java, intent.setClass(app, SplashScreenActivity::class.java)).setup().get()
    }

    /**
     * Waits until an activity start is queued, then consumes it. Returns null if nothing was
     * started within the idleUntil deadline.
     */
    private fun startedActivity(splash: SplashScreenActivity): String? {
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    /**
     * Besides routing to HomeActivity, the checkVersion links must be stored: the smarttips URL is
     * read back through getLicenseUrl and the faq URL through getPrivacyUrl.
     */
    @Test
    fun registeredDeviceGoesFromTheSplashToHomeAndKeepsThePageLinks() {
        val splash = startRegisteredDevice(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))

        assertEquals(HomeActivity::class.java.name, startedActivity(splash))
        assertNull(splash.shown<TnCDialogFragment>())
        assertNull(splash.shown<ReadmeDialogFragment>())
        val preferences = SharedPreferenceHelper(splash)
        assertEquals("http://127.0.0.1:8089/pps/web/smarttips_en.html", preferences.getLicenseUrl(Language.ENGLISH))
        assertEquals("http://127.0.0.1:8089/pps/web/faq_en.html", preferences.getPrivacyUrl(Language.ENGLISH))
    }

    /**
     * serverTnc differs from the stored version, so the T&C dialog must appear again and no
     * activity may be started.
     */
    @Test
    fun newerTermsOnTheServerAreShownAgainToARegisteredDevice() {
        val splash = startRegisteredDevice(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), serverTnc = "20261215")
        idleUntil { splash.shown<TnCDialogFragment>() != null }

        assertTrue(splash.shown<TnCDialogFragment>() != null)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    /**
     * uniquetoken is the 16-character block repeated 4 times, 64 characters in all. callbackurl is
     * percent-encoded so that its own ':' and '/' stay inside one query parameter.
     */
    private val paymentLink = "pps://payment/request?referenceno=INV-1&merchantid=21&uniquetoken=${"0123456789abcdef".repeat(4)}" +
        "&callbackurl=https%3A%2F%2Fshop.example.com%2Fpaid"

    @Test
    fun paymentLinkOnARegisteredDeviceGoesStraightToThePayment() {
        val splash = startRegisteredDevice(Intent(Intent.ACTION_VIEW, Uri.parse(paymentLink)))

        assertEquals(PaymentActivity::class.java.name, startedActivity(splash))
        assertNull(splash.shown<TnCDialogFragment>())
    }

    // without its key mark the set-up renews the key: a host nonce, then the stored id token authenticated again
    @Test
    fun paymentLinkOnADeviceWhoseStoredIdTokenIsAuthenticatedAgainGoesToThePayment() {
        // Both answers are registered before startRegisteredDevice, because the key renewal calls
        // them during launch. Each value is encrypted for the app with encryptForApp and signed
        // with Crypto.sign over the same plain text.
        val app = RuntimeEnvironment.getApplication()
        server.answer("/ppsb/api/getHostNonce") {
            """{"msgid":"1002","rescode":"0000","hostnonce":"${PaymentKit.encryptForApp(app, "host-nonce-0001")}","hostnoncesign":"${Crypto.sign("host-nonce-0001")}"}"""
        }
        server.answer("/ppsb/api/deviceAuthenticate") {
            """{"msgid":"1004","rescode":"0000","devicekey":"${PaymentKit.encryptForApp(app, "device-key-0001")}","devicekeysign":"${Crypto.sign("device-key-0001")}",""" +
                """"idtoken":"${PaymentKit.encryptForApp(app, PaymentKit.PPS_ID)}","idtokensign":"${Crypto.sign(PaymentKit.PPS_ID)}"}"""
        }
        val splash = startRegisteredDevice(Intent(Intent.ACTION_VIEW, Uri.parse(paymentLink)), keyMark = false)

        assertEquals(PaymentActivity::class.java.name, startedActivity(splash))
        // Exactly one deviceAuthenticate call: the stored id token is authenticated once.
        assertEquals(1, server.requestsTo("/ppsb/api/deviceAuthenticate").size)
    }
}
