/*
 * Robolectric tests for two kinds of guard: the splash's tap-jacking layout reacting to a touch
 * marked as obscured, and repositories turning unexpected server replies into onFail results. The
 * PpsServer rule supplies canned answers. touchObscured feeds a synthetic touch into the layout
 * found by tapJackingLayout, and the tests then inspect the dialog it raises. For the repository
 * calls, Failure stores the onFail arguments so the test thread can poll them with idleUntil while
 * requests complete.
 */
package com.ixlero.app

import android.content.DialogInterface
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixlero.app.payment.tnc.PaymentTnCDialogFragment
import com.ixlero.app.repository.common.CheckDBVersionResponse
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.DownloadFileApiRepository
import com.ixlero.app.support.PaymentKit
import com.ixlero.app.support.PaymentKit.idleUntil
import com.ixlero.app.support.PpsServer
import com.ixlero.app.support.SetupKit
import com.ixlero.app.support.SetupKit.shown
import com.ixlero.ppscore.entity.HttpStatusCode
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiErrorResponse
import com.ixlero.ppscore.ui.TapJackingHandlingFrameLayout
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread

/** Tap-jacking alert, SSL failures and server maintenance pages (the RASP keyboard alert is in AppStartTest). */
@RunWith(RobolectricTestRunner::class)
class SecurityGuardTest {

    /**
     * JUnit rule giving each test its own PpsServer; answers must be registered with respond
     * before the code that requests them runs.
     */
    @get:Rule
    val server = PpsServer()

    /**
     * Records only failures: onSuccess does nothing, so result stays null when a call succeeds and
     * the later result.get().first throws.
     */
    private class Failure<T> : IRepositoryCallback<T> {
        // An AtomicReference, so a value set by whichever thread calls onFail is visible to the
        // test thread polling get().
        val result = AtomicReference<Pair<HttpStatusCode, PPSApiErrorResponse?>>()
        override fun onSuccess(httpStatusCode: HttpStatusCode, response: T?) {}
        override fun onFail(httpStatusCode: HttpStatusCode, errorResponse: PPSApiErrorResponse?) {
            result.set(httpStatusCode to errorResponse)
        }
    }

    /**
     * startsWith rather than equality lets the message view hold the tap_jacking_message text
     * followed by more, such as the link text.
     */
    @Test
    fun obscuredTouchShowsTheTapJackingAlertWhoseMoreInfoLinkOpensTheTerms() {
        server.respond(SetupKit.CHECK_VERSION, SetupKit.checkVersion())
        val splash = SetupKit.launchSplash()
        touchObscured(tapJackingLayout(splash))

        val message = PaymentKit.shownDialog()!!.window!!.decorView.let { PaymentKit.texts(it) }
        assertTrue(message.any { it.startsWith(splash.getString(R.string.tap_jacking_message)) })
        // The !! fails the test when the dialog has no TextView carrying a ClickableSpan; single()
        // also fails if that text holds more than one link.
        val link = findSpanText(PaymentKit.shownDialog()!!.window!!.decorView)!!
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        // The terms fragment is added after the click has been handled, so the main looper must
        // run before the assertion can see it.
        idleUntil { splash.shown<PaymentTnCDialogFragment>() != null }
        assertNotNull(splash.shown<PaymentTnCDialogFragment>())
    }

    @Test
    fun exitingTheTapJackingAlertKeepsTouchesFilteredWhenTheAppIsOpenedAgain() {
        server.respond(SetupKit.CHECK_VERSION, SetupKit.checkVersion())
        val splash = SetupKit.launchSplash()
        touchObscured(tapJackingLayout(splash))

        (PaymentKit.shownDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The condition never holds, so this only idles, letting the work posted by the click run
        // before isFinishing is read.
        idleUntil(1) { false }
        assertTrue(splash.isFinishing)

        // A second launch builds a new splash and reads whatever the exit left behind; its layout
        // must still filter obscured touches.
        assertTrue(tapJackingLayout(SetupKit.launchSplash()).filterTouchesWhenObscured)
    }

    /**
     * Assumes the first child of the content frame is the TapJackingHandlingFrameLayout; the cast
     * throws if the layout tree differs.
     */
    private fun tapJackingLayout(activity: android.app.Activity) =
        activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TapJackingHandlingFrameLayout

    /** A touch that arrives while another app draws over the window. */
    private fun touchObscured(layout: TapJackingHandlingFrameLayout) {
        val now = SystemClock.uptimeMillis()
        // Full obtain form: one pointer (id 0) at (5, 5), meta and button state 0, precision 1f by
        // 1f, device, edge flags and source 0, and FLAG_WINDOW_IS_OBSCURED as the event flags.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1,
            arrayOf(MotionEvent.PointerProperties().apply { id = 0 }), arrayOf(MotionEvent.PointerCoords().apply { x = 5f; y = 5f }),
            0, 0, 1f, 1f, 0, 0, 0, MotionEvent.FLAG_WINDOW_IS_OBSCURED))
        // Lets the layout's response, such as showing the alert, run on the main looper.
        idleUntil(1) { false }
    }

    /**
     * Depth-first, pre-order search: returns the first TextView whose text is Spanned and holds at
     * least one ClickableSpan, or null when no view in the tree matches.
     */
    private fun findSpanText(view: android.view.View): TextView? = when (view) {
        is TextView -> view.takeIf { it.text is Spanned && (it.text as Spanned).getSpans(0, it.text.length, ClickableSpan::class.java).isNotEmpty() }
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findSpanText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun sslFailureBecomesALocalisedBadRequestInsteadOfAnError() {
        val app = SetupKit.freshDevice()
        val callback = Failure<ResponseBody?>()
        // Port 0 picks a free ephemeral port and the backlog is 1; only the loopback address is
        // bound.
        val plainServer = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
        // Accepts exactly one connection and sends a bare plain-text HTTP reply. Both sockets
        // close afterwards, so a second connection attempt would be refused.
        thread { plainServer.use { s -> s.accept().use { it.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".toByteArray()) } } }

        // An https URL aimed at a plain-text socket makes the TLS handshake fail, which is the
        // failure under test.
        DownloadFileApiRepository().downloadPdf("https://127.0.0.1:${plainServer.localPort}/pps/db/pps.db", callback)
        idleUntil { callback.result.get() != null }

        assertEquals(400, callback.result.get().first.code)
        assertEquals(app.getString(R.string.ssl_error_message), callback.result.get().second!!.message)
    }

    /**
     * An HTML maintenance page where JSON is expected must end in onFail with HTTP code 500 and
     * error code "503"; the two numbers are deliberately different.
     */
    @Test
    fun maintenancePageFromTheServerBecomesTheMaintenanceError() {
        val app = SetupKit.freshDevice()
        server.respond("/pps/api/v2/dbVersion.do", "<!DOCTYPE html><html><body>Under maintenance</body></html>")
        val callback = Failure<CheckDBVersionResponse>()

        CommonRepository().checkDBVersion(callback)
        idleUntil { callback.result.get() != null }

        assertEquals(500, callback.result.get().first.code)
        assertEquals("503", callback.result.get().second!!.code)
        assertEquals(app.getString(R.string.serverMaintenanceMessage), callback.result.get().second!!.message)
    }
}
