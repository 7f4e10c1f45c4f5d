package com.ixlero.app.support

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ppsserver.Crypto
import ppsserver.Main
import java.util.concurrent.TimeUnit

/** Device keys as the set-up stores them, and helpers of the payment tests. */
object PaymentKit {
    const val DEVICE_KEY = "00112233445566778899AABBCCDDEEFF"
    const val PPS_ID = "00000000000000005F3A9C1E7B2D40861A2B3C4D"

    /** What the set-up stores: ppsId and the device key (kept as idToken), both KeyStore-encrypted, and its done mark. */
    fun prepareDevice(context: Context) {
        // The same ANDROID_ID as Device.setUp.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086")
        val keyStore = stableKeyStore(context)
        PaymentSharePreferenceHelper(context).apply {
            setAppVersion("1.0.0")
            setMinVersion("1")
            setPpsId(keyStore.encrypt(PPS_ID))
            setIdToken(keyStore.encrypt(DEVICE_KEY))
        }
    }

    /**
     * PPSApplication's start-up job builds a KeyStoreHelper on a background thread; when that runs at the
     * same moment as the first one here, both generate keys and the stored AES key no longer opens.
     * The keystore stand-in is one per JVM, so the job of the previous test's application can do the same.
     * Wait until fresh helpers keep reading back what another one wrote, regenerating if needed.
     */
    private fun stableKeyStore(context: Context): KeyStoreHelper {
        // Needs four round trips in a row that read back "probe". A failure resets the count and
        // overwrites the stored AES key before retrying. With 40 tries of at least 250 ms each, it
        // gives up after about 10 s.
        var settled = 0
        repeat(40) {
            val written = runCatching { KeyStoreHelper(context).encrypt("probe") }.getOrNull()
            Thread.sleep(250)
            if (written != null && runCatching { KeyStoreHelper(context).decrypt(written) }.getOrNull() == "probe") {
                if (++settled == 4) return KeyStoreHelper(context)
                return@repeat
            }
            settled = 0
            SharedPreferenceHelper(context).setAesKey("")
        }
        error("the Android Keystore stand-in never settled")
    }

    /** RSA-encrypts [text] for the app's own key pair (RSAHelper), as the server does for slogans. */
    fun encryptForApp(context: Context, text: String): String = Crypto.encryptFor(RSAHelper(context).getPublicKeyString(), text)

    /** The JSON the app sent in the form field `patx`. */
    fun patx(request: RecordedRequest): JSONObject = JSONObject(Main.patxFields(request.body.clone().readUtf8()))

    /**
     * Like the shared idleUntil, with a configurable limit in seconds.
     */
    fun idleUntil(seconds: Long = 10, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds)
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * Texts of the view and its descendants, depth first.
     */
    fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The text of the latest dialog still showing (alerts are AppCompat AlertDialogs). */
    fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * Null when no dialog is showing or it has no message view.
     */
    fun dialogMessage(): String? = shownDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Reads the private field named binding. A wrong T only fails where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> binding(fragment: Any): T =
        fragment.javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(fragment) as T

    /**
     * Peeks without consuming, unlike nextStartedActivity.
     */
    fun startedIntent(activity: Activity) = shadowOf(activity).peekNextStartedActivity()
}
