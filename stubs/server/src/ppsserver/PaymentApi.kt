// Part of the stand-in for the PPS server (which can't be had here): merchant payments started by a
// payment deep link. The link's unique token (sent RSA-encrypted) names the payment and is the AES iv of
// its fields; requestPayment answers the merchant's name and the reference's amount of data/merchants.json,
// payBill checks the account's password (or the biometric token hash and session) and asks for an OTP where
// the merchant's data says so, verifyOTP checks it, cancelPayment ends the payment.
package ppsserver

object PaymentApi {
    val routes: Map<String, (Call) -> Answer> = mapOf(
        "/ppsb/api/requestPayment" to ::requestPayment,
        "/ppsb/api/payBill" to ::payBill,
        "/ppsb/api/verifyOTP" to ::verifyOTP,
        "/ppsb/api/cancelPayment" to ::cancelPayment,
    )

    /** The link's unique token, in hex as the app holds it. */
    private fun token(call: Call) = Crypto.hex(Crypto.decryptRsa(call.field("uniquetoken")))

    private fun reply(msgid: String, rescode: String, resmsg: String, decision: String, extra: Map<String, String?> = emptyMap()) =
        Answer(mapOf("msgid" to msgid, "rescode" to rescode, "resmsg" to resmsg) + extra, decision)

    private fun requestPayment(call: Call): Answer {
        val token = token(call)
        fun fail(code: String, message: String) = reply("3002", code, message, "refused payment $token: $message")
        val holder = Store.holders[call.field("idtoken")] ?: return fail("3201", "This device is not registered, please set it up again.")
        val details = Main.jsonMap(Crypto.aesDecrypt(holder.deviceKey, token, call.field("processkey")))
        val merchant = Store.merchant(details["merchantid"]) ?: return fail("3202", "Unknown merchant.")
        val reference = details["referenceno"].orEmpty()
        val amount = merchant.references[reference] ?: return fail("3203", "There is no bill with this reference number.")
        val earlier = Store.payments[token]
        if (earlier != null && (earlier.state != "requested" || earlier.merchant != merchant || earlier.reference != reference))
            return fail("3204", "This payment has already ended.")
        Store.payments[token] = Payment(token, call.field("idtoken"), merchant, reference, amount)
        return reply("3002", "0000", "OK", "payment $token: ${merchant.name} $reference, $amount cents", mapOf(
            "merchantid" to merchant.id, "merchantname" to merchant.name, "referenceno" to reference, "amount" to amount,
            "slogan" to Crypto.encryptFor(holder.publicKey, holder.slogan), "slogansign" to Crypto.sign(holder.slogan),
            "locale" to call.patx["locale"]))
    }

    private fun complete(payment: Payment, msgid: String, how: String): Answer {
        payment.state = "paid"
        payment.dr = "DR" + Crypto.randomHex(4)
        return reply(msgid, "0000", "Payment successful.", "payment ${payment.token} paid ($how), ${payment.amount} cents to ${payment.merchant.name}, dr ${payment.dr}",
            mapOf("dr" to payment.dr))
    }

    private fun payBill(call: Call): Answer {
        val token = token(call)
        fun fail(code: String, message: String) = reply("3004", code, message, "refused payment $token: $message")
        val payment = Store.payments[token]?.takeIf { it.state == "requested" } ?: return fail("9301", "This payment has ended.")
        if (payment.idToken != call.field("idtoken") || payment.merchant.id != call.field("merchantid")) return fail("9302", "This payment was requested by another device or merchant.")
        val holder = Store.holders.getValue(payment.idToken)
        val login = Main.jsonMap(Crypto.aesDecrypt(holder.deviceKey, token, call.field("processkey")))
        val account = if (login["acct"] != null) {
            Store.account(login["acct"])?.takeIf { it.password == login["pwd"] } ?: return fail("3302", "Incorrect login name or password.")
        } else {
            holder.account?.takeIf { holder.session == login["sessiontoken"] && holder.confirmNewToken(login["hash"]) }
                ?: return fail("3303", "Biometric authentication failed, please log in with your password.")
        }
        if (!payment.merchant.otp) return complete(payment, "3004", "${account.loginName}, no OTP needed")
        val otp = Otp(account).also { payment.otp = it }
        payment.state = "otp"
        return reply("3009", "0000", "Please enter the one-time password.", "payment $token: ${account.loginName} logged in, OTP sent",
            mapOf("otptime" to otp.secondsLeft(), "otpmobile" to otp.mobile(), "otpcountrycode" to account.countryCode))
    }

    private fun verifyOTP(call: Call): Answer {
        val token = token(call)
        fun fail(code: String, message: String) = reply("3006", code, message, "payment $token: $message")
        val payment = Store.payments[token]?.takeIf { it.state == "otp" } ?: return fail("3103", "No payment is waiting for a one-time password.")
        val otp = payment.otp!!
        if (System.currentTimeMillis() > otp.expires) {
            payment.state = "ended"
            return fail("3101", "The one-time password has expired.")
        }
        if (otp.code != call.field("otp")) {
            if (++otp.tries < 3) return fail("3104", "Incorrect one-time password, please try again.")
            payment.state = "ended"
            return fail("3102", "Too many incorrect one-time passwords.")
        }
        return complete(payment, "3006", "OTP right")
    }

    private fun cancelPayment(call: Call): Answer {
        val token = token(call)
        val payment = Store.payments[token] ?: return reply("3008", "3401", "There is no such payment.", "no payment $token to cancel")
        if (payment.state == "paid") return reply("3008", "3402", "This payment has already been made.", "payment $token already paid, not cancelled")
        payment.state = "cancelled"
        return reply("3008", "0000", "The payment has been cancelled.", "payment $token cancelled")
    }
}
