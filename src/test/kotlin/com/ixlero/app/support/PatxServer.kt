package com.ixlero.app.support

import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.databinding.BillPaymentBinding
import com.google.gson.Gson
import com.ixlero.app.R
import com.ixlero.app.billpayment.main.BillPaymentFragment
import com.ixlero.app.home.HomeActivity
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.paymentsetup.tnc.TnCDialogLogic
import com.ixlero.app.repository.common.GetCheckVersionResponse
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ppsserver.Crypto
import ppsserver.Main
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The PPS server on http://127.0.0.1:8089/ for the login calls, whose answers depend on what the app
 * sent (the receipt is encrypted with the iv inside the request's processparam): `answer(path) { patx -> json }`.
 */
class PatxServer : ExternalResource() {
    /**
     * Replaced on every start attempt in before().
     */
    private var server = MockWebServer()
    /**
     * Replies kept per path, in the order they were added.
     */
    private val answers = ConcurrentHashMap<String, MutableList<(Patx) -> String>>()
    val requests = CopyOnWriteArrayList<Patx>()

    fun respond(path: String, body: String) = answer(path) { body }

    fun answer(path: String, reply: (Patx) -> String) {
        answers.getOrPut(path) { CopyOnWriteArrayList() }.add(reply)
    }

    fun requestsTo(path: String): List<Patx> = requests.filter { it.path == path }

    override fun before() {
        // another test JVM on this host may hold the port for a while: wait for it
        val deadline = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(3)
        while (true) {
            server = MockWebServer().apply { dispatcher = replies() }
            try {
                return server.start(InetAddress.getByName("127.0.0.1"), 8089)
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(500)
            }
        }
    }

    private fun replies() = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            // Every request is recorded before replying, unanswered ones included, so requestsTo
            // sees them all.
            val patx = Patx(request.requestUrl!!.encodedPath(), request.body.readUtf8())
            requests.add(patx)
            val queue = answers[patx.path]
            // An unregistered path gets 404. With several replies each is used once in order, and
            // the last stays for every later request: after answer A then B, the first request
            // gets A and all later ones get B.
            val reply = when {
                queue.isNullOrEmpty() -> return MockResponse().setResponseCode(404)
                queue.size == 1 -> queue[0]
                else -> queue.removeAt(0)
            }
            return MockResponse().setBody(reply(patx))
        }
    }

    override fun after() = server.shutdown()
}

/** A login request as the server reads it: the patx JSON and its processparam opened with the server key. */
class Patx(val path: String, body: String) {
    val fields: Map<String, String> = Main.patxFields(body)
    /**
     * Decrypted only when param or iv is read, so a request without processparam can still be
     * recorded.
     */
    val param: Map<String, String> by lazy { Main.jsonMap(String(Crypto.decryptRsa(fields.getValue("processparam")))) }
    val iv: String get() = param.getValue("iv")

    /** A field the app encrypted with the device key and this request's iv. */
    fun openAes(field: String): String = Crypto.aesDecrypt(Device.DEVICE_KEY, iv, fields.getValue(field))
}

/** Answers of the login endpoints as the app's LoginDataTransformLogic expects them. */
object LoginAnswers {
    /**
     * The slogan is RSA-encrypted for the app's own key and signed in plain.
     */
    fun slogan(app: Application, slogan: String): (Patx) -> String = {
        Gson().toJson(mapOf("msgid" to "2002", "rescode" to "0000", "resmsg" to "OK",
            "slogan" to PaymentKit.encryptForApp(app, slogan), "slogansign" to Crypto.sign(slogan)))
    }

    /** A reply whose receipt is the given JSON, AES-encrypted with the device key and the request's iv and signed. */
    fun receipt(msgid: String, receipt: Map<String, String>, rescode: String = "0000", extra: Map<String, String> = emptyMap()): (Patx) -> String = { patx ->
        val json = Gson().toJson(receipt)
        Gson().toJson(mapOf("msgid" to msgid, "rescode" to rescode, "resmsg" to "OK",
            "receipt" to Crypto.aesEncrypt(Device.DEVICE_KEY, patx.iv, json), "receiptsign" to Crypto.sign(json)) + extra)
    }

    const val NO_UPDATE = """{"action":"none"}"""
    const val PAGES = """{"tncppsapp_en":"http://127.0.0.1:8089/pps/web/tnc_en.html","faq_en":"http://127.0.0.1:8089/pps/web/faq_en.html",""" +
        """"tncbiometric_en":"http://127.0.0.1:8089/pps/web/tncbiometric_en.html"}"""
}

/** The keys the device setup leaves on the device, stored the way the app stores them. */
object Device {
    /**
     * Must equal PaymentKit.DEVICE_KEY.
     */
    const val DEVICE_KEY = "00112233445566778899AABBCCDDEEFF"
    const val ID_TOKEN = "IDT-7d41c0a2"

    /**
     * Waits for the app's start-up work to create its Keystore-wrapped key (PPSApplication's device
     * mapping does it in the background; two first-time KeyStoreHelpers at once would make two keys).
     */
    fun awaitStartup(app: Application) = idleUntil { SharedPreferenceHelper(app).getSessionToken() != null }

    /**
     * ANDROID_ID is set and start-up awaited before the first KeyStoreHelper, so no second key is
     * made. Both tokens are stored Keystore-encrypted.
     */
    fun setUp(app: Application) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086")
        awaitStartup(app)
        val keyStore = KeyStoreHelper(app)
        PaymentSharePreferenceHelper(app).apply {
            setIdToken(keyStore.encrypt(DEVICE_KEY))
            setPpsId(keyStore.encrypt(ID_TOKEN))
        }
        // the page links the splash stored from the version check
        TnCDialogLogic(SharedPreferenceHelper(app)).saveTncUrls(Gson().fromJson(LoginAnswers.PAGES, GetCheckVersionResponse::class.java))
    }

    /** The biometric token stored on the device (null when none). */
    fun storedAccessToken(app: Application): String? =
        PaymentSharePreferenceHelper(app).getRefreshToken()?.let { KeyStoreHelper(app).decrypt(it) }
}

/** Runs the main looper until the condition holds (Retrofit answers on the main looper), at most 10 s. */
fun idleUntil(condition: () -> Boolean) {
    // Each round advances the looper 100 ms and sleeps 20 ms of real time so background threads
    // progress. On timeout it returns quietly, and the caller's assertion reports.
    val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10)
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}

/** Every fragment of the activity, dialogs and their children included. */
fun FragmentManager.allFragments(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.allFragments() }

/**
 * The first added fragment of that type, or null.
 */
inline fun <reified T : Fragment> FragmentActivity.find(): T? =
    supportFragmentManager.allFragments().filterIsInstance<T>().firstOrNull { it.isAdded }

/** The data binding of the fragment's layout that holds the view with this id. */
fun <T : ViewDataBinding> Fragment.binding(id: Int): T = DataBindingUtil.findBinding(requireView().findViewById(id))!!

/** Starts Home, whose default tab is bill payment, and taps its login button. */
fun tapBillPaymentLogin(): HomeActivity {
    // setup() takes the activity through create, start and resume.
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    idleUntil { home.find<BillPaymentFragment>()?.view != null }
    home.find<BillPaymentFragment>()!!.binding<BillPaymentBinding>(R.id.billPaymentContent).topImage.performClick()
    return home
}

/** Lets the main looper run for a second (debounced events, pending data bindings). */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
