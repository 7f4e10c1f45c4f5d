// Part of the stand-in for the PPS server (which can't be had here): the bill-payment login and the
// biometric set-up and login. Requests carry a processparam encrypted with the server key and signed by
// the device; passwords and token hashes come AES-encrypted with the device key and the request's iv, and
// receipts go back the same way, signed by the server. Accounts are those of data/accounts.json; the
// session and the biometric tokens are kept per id token. The account binding page, posted after a
// login, binds the session's account to the merchant's client and leads back to the merchant.
package ppsserver

import java.net.URLEncoder

object LoginApi {
    val routes: Map<String, (Call) -> Answer> = mapOf(
        "/pps/api/getSlogan" to ::getSlogan,
        "/pps/api/natLogin" to { call -> Login(call, "2004").natLogin() },
        "/pps/api/bioSetup" to { call -> Login(call, "2010").bioSetup() },
        "/pps/api/bioSetupVerifyOTP" to { call -> Login(call, "2012").bioSetupVerifyOTP() },
        "/pps/api/bioSetupAck" to { call -> Login(call, "2016").bioSetupAck() },
        "/pps/api/bioLogin" to { call -> Login(call, "2006").bioLogin() },
        "/pps/api/bioLoginAck" to { call -> Login(call, "2008").bioLoginAck() },
        "/pps/web/bindingrequest" to ::bindingRequest,
    )

    private const val UNKNOWN_DEVICE = "This device is not registered, please set it up again."
    private const val WRONG_LOGIN = "Incorrect login name or password."
    private const val SESSION_EXPIRED = "Your session has expired, please log in again."

    private fun getSlogan(call: Call): Answer {
        val idToken = Crypto.decryptRsa(call.field("idtoken")).toString(Charsets.UTF_8)
        val holder = Store.holders[idToken]?.takeIf { Crypto.verify(it.publicKey, idToken, call.field("sign")) }
            ?: return Answer(mapOf("msgid" to "2002", "rescode" to "2301", "resmsg" to UNKNOWN_DEVICE), "refused: id token $idToken unknown or not signed by its device")
        return Answer(mapOf("msgid" to "2002", "rescode" to "0000", "resmsg" to "OK",
            "slogan" to Crypto.encryptFor(holder.publicKey, holder.slogan), "slogansign" to Crypto.sign(holder.slogan)),
            "message \"${holder.slogan}\" of id token $idToken")
    }

    /**
     * The binding page, posted with the id token, its login's session token and `query`, the binding link's
     * parameters as JSON: one link, to the app's callback pps://web/bindingrequest/callback, whose callbackurl is
     * the link's with its state and the binding's result added.
     */
    private fun bindingRequest(call: Call): Answer {
        val form = Main.params(call.body)
        val link = Main.jsonMap(form["query"] ?: throw Refused("query missing"))
        val clientId = link["clientid"] ?: throw Refused("clientid missing")
        val callbackUrl = link["callbackurl"] ?: throw Refused("callbackurl missing")
        val account = Store.holders[form["idtoken"]]?.takeIf { it.session != null && it.session == form["sessiontoken"] }?.account
        account?.let { Store.bindings += it.loginName to clientId }
        val result = listOfNotNull(link["state"]?.let { "state=" + URLEncoder.encode(it, "UTF-8") }, "result=" + if (account != null) "success" else "failed")
        val back = callbackUrl + (if ('?' in callbackUrl) "&" else "?") + result.joinToString("&")
        val message = if (account != null) "Your PPS account ${account.loginName} is now bound to the merchant." else "Your session has expired: nothing was bound."
        val page = """<!doctype html>
            |<html><head><meta charset="utf-8"><title>Bind your PPS account</title></head>
            |<body><h1>Bind your PPS account</h1><p>$message</p>
            |<p><a href="pps://web/bindingrequest/callback?callbackurl=${URLEncoder.encode(back, "UTF-8")}">Return to the merchant</a></p></body></html>
            |""".trimMargin()
        return Answer(page, if (account != null) "${account.loginName} bound to client $clientId, back to $back" else "binding to client $clientId refused: session not issued, back to $back")
    }

    /** One login call: its processparam opened and checked against the device that holds the id token. */
    private class Login(private val call: Call, private val msgid: String) {
        private val text = Crypto.decryptRsa(call.field("processparam")).toString(Charsets.UTF_8)
        private val param = Main.jsonMap(text)
        private val idToken = param["idtoken"].orEmpty()
        private val iv = param["iv"] ?: throw Refused("iv missing")
        private val holder = Store.holders[idToken]?.takeIf { Crypto.verify(it.publicKey, text, call.field("sign")) }

        private fun open(field: String) = Main.jsonMap(Crypto.aesDecrypt(holder!!.deviceKey, iv, call.field(field)))

        private fun fail(rescode: String, resmsg: String, extra: Map<String, String> = emptyMap()) =
            Answer(mapOf("msgid" to msgid, "rescode" to rescode, "resmsg" to resmsg) + extra, "$rescode for id token $idToken: $resmsg")

        private fun receipt(receipt: Map<String, String>, decision: String, rescode: String = "0000", resmsg: String = "OK", extra: Map<String, String> = emptyMap()): Answer {
            val json = Main.toJson(receipt)
            return Answer(mapOf("msgid" to msgid, "rescode" to rescode, "resmsg" to resmsg,
                "receipt" to Crypto.aesEncrypt(holder!!.deviceKey, iv, json), "receiptsign" to Crypto.sign(json)) + extra, "$decision (id token $idToken)")
        }

        /** The account whose login name and password (input) the request carries, with a new session. */
        private fun logIn(): Account? {
            val account = Store.account(param["username"])?.takeIf { it.password == open("input")["password"] } ?: return null
            holder!!.account = account
            holder.session = Crypto.randomHex(16)
            return account
        }

        private fun sessionMatches() = holder!!.session != null && holder.session == param["sessiontoken"]

        fun natLogin(): Answer {
            holder ?: return fail("2301", UNKNOWN_DEVICE)
            val account = logIn() ?: return fail("2401", WRONG_LOGIN)
            return receipt(mapOf("sessiontoken" to holder.session!!), "${account.loginName} logged in")
        }

        fun bioSetup(): Answer {
            holder ?: return fail("2301", UNKNOWN_DEVICE)
            val account = logIn() ?: return fail("2401", WRONG_LOGIN)
            val session = mapOf("sessiontoken" to holder.session!!)
            if (!account.strongPassword) return receipt(session, "${account.loginName} must set a strong password first", "0002", "Please set a stronger password first.")
            val otp = Otp(account).also { holder.otp = it }
            return receipt(session, "${account.loginName} sent an OTP for biometric set-up",
                extra = mapOf("otptime" to otp.secondsLeft(), "otpmobile" to otp.mobile(), "otpcountrycode" to account.countryCode))
        }

        fun bioSetupVerifyOTP(): Answer {
            holder ?: return fail("2301", UNKNOWN_DEVICE)
            val otp = holder.otp?.takeIf { sessionMatches() } ?: return fail("2204", SESSION_EXPIRED)
            if (System.currentTimeMillis() > otp.expires) {
                holder.otp = null
                return fail("2202", "The one-time password has expired.")
            }
            if (otp.code != param["otp"]) {
                if (++otp.tries < 3) return Answer(mapOf("msgid" to "2014", "rescode" to "2205", "resmsg" to "Incorrect one-time password, please try again.",
                    "otptime" to otp.secondsLeft()), "wrong OTP ${otp.tries} of 3 (id token $idToken)")
                holder.otp = null
                return fail("2201", "Too many incorrect one-time passwords.")
            }
            holder.otp = null
            holder.newAccToken = Crypto.randomHex(16)
            return receipt(mapOf("sessiontoken" to holder.session!!, "acctoken" to holder.newAccToken!!), "OTP right, biometric token issued", resmsg = "One-time password verified.")
        }

        fun bioSetupAck(): Answer {
            holder ?: return fail("2301", UNKNOWN_DEVICE)
            if (!sessionMatches()) return fail("2204", SESSION_EXPIRED)
            val token = holder.newAccToken?.takeIf { Crypto.sha256Hex(it) == open("authheader")["hash"]?.uppercase() }
                ?: return fail("2103", "Biometric set-up failed, please try again.")
            holder.accToken = token
            holder.accAccount = holder.account
            holder.newAccToken = null
            return receipt(mapOf("sessiontoken" to holder.session!!), "biometric login set up for ${holder.account?.loginName}",
                resmsg = "Biometric login has been set up successfully.")
        }

        fun bioLogin(): Answer {
            holder ?: return fail("2301", UNKNOWN_DEVICE)
            val token = holder.accToken ?: return fail("2101", "Biometric login is not set up on this device.")
            if (Crypto.sha256Hex(token) != open("authheader")["hash"]?.uppercase()) return fail("2102", "Biometric login has expired, please set it up again.")
            holder.account = holder.accAccount
            holder.session = Crypto.randomHex(16)
            holder.newAccToken = Crypto.randomHex(16)
            return receipt(mapOf("sessiontoken" to holder.session!!, "acctoken" to holder.newAccToken!!), "${holder.account?.loginName} logged in by biometrics")
        }

        fun bioLoginAck(): Answer {
            holder ?: return fail("2301", UNKNOWN_DEVICE)
            if (!sessionMatches()) return fail("2204", SESSION_EXPIRED)
            if (!holder.confirmNewToken(open("authheader")["hash"])) return fail("2102", "Biometric login has expired, please set it up again.")
            return receipt(mapOf("sessiontoken" to holder.session!!), "new biometric token taken")
        }
    }
}
