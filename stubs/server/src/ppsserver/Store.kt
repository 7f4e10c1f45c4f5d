// Part of the stand-in for the PPS server (which can't be had here): its data and its state.
// The data are the plain JSON files of data/ beside it (versions and page links, accounts, merchants,
// adverts, the content database's rows); the state is what the calls leave behind while it runs: devices
// by their set-up key, id tokens with their personalised message, device key, session and biometric
// token, app users by uuid, payments by unique token, and accounts bound to merchants' clients. Nothing is
// written back to disk.
package ppsserver

import com.google.gson.Gson
import com.google.gson.JsonElement
import java.io.File
import java.security.SecureRandom

class AppData(
    val latestVersion: String, val minimumVersion: String, val storeUrl: String,
    val updateMessage: Map<String, String>, val tncVersion: String, val pages: Map<String, Map<String, String>>,
)

class Account(val loginName: String, val password: String, val mobile: String, val countryCode: String, val strongPassword: Boolean)

class Merchant(val id: String, val name: String, val otp: Boolean, val references: Map<String, String>)

/** An OTP sent to an account's mobile: right code, before [expires], at most three tries. */
class Otp(val account: Account) {
    val code = (100000 + SecureRandom().nextInt(900000)).toString()
    val expires = System.currentTimeMillis() + SECONDS * 1000
    var tries = 0

    init {
        Main.log("SMS to +${account.countryCode} ${account.mobile} (${account.loginName}): your PPS one-time password is $code")
    }

    fun secondsLeft() = maxOf(0L, (expires - System.currentTimeMillis()) / 1000).toString()
    fun mobile() = "****" + account.mobile.takeLast(4)

    companion object {
        const val SECONDS = 120
    }
}

/** A device as getHostNonce left it: its public key and the nonce deviceAuthenticate must answer. */
class Device(val publicKey: String, var nonce: String?)

/** What an id token stands for: the device's message, keys, login session and biometric token. */
class Holder(val slogan: String, var deviceKey: String, var publicKey: String) {
    var session: String? = null
    var account: Account? = null
    var otp: Otp? = null
    var accToken: String? = null
    var accAccount: Account? = null
    var newAccToken: String? = null

    /** Takes the token bioLogin issued when [hash] is SHA-256 of the old and the new token. */
    fun confirmNewToken(hash: String?): Boolean {
        val old = accToken ?: return false
        val new = newAccToken ?: return false
        if (Crypto.sha256Hex(old + new) != hash?.uppercase()) return false
        accToken = new
        newAccToken = null
        return true
    }
}

class User(var language: String, var userToken: String, var idToken: String? = null)

class Payment(val token: String, val idToken: String, val merchant: Merchant, val reference: String, val amount: String) {
    var state = "requested"
    var otp: Otp? = null
    var dr: String? = null
}

object Store {
    private val gson = Gson()
    private inline fun <reified T> read(name: String): T = gson.fromJson(File(Config.dir, "data/$name").readText(), T::class.java)

    val app: AppData by lazy { read("app.json") }
    val accounts: Array<Account> by lazy { read("accounts.json") }
    val merchants: Array<Merchant> by lazy { read("merchants.json") }
    val adverts: JsonElement by lazy { read("adverts.json") }

    val devices = HashMap<String, Device>()
    val holders = HashMap<String, Holder>()
    val users = HashMap<String, User>()
    val payments = HashMap<String, Payment>()
    val bindings = HashSet<Pair<String, String>>() // account login name, merchant's client id

    fun account(loginName: String?) = accounts.firstOrNull { it.loginName.equals(loginName, ignoreCase = true) }
    fun merchant(id: String?) = merchants.firstOrNull { it.id == id }
}
