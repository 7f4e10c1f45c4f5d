// Part of the stand-in for the PPS server (which can't be had here): the calls of the app's start and of
// its first-run device set-up: checkVersion (update action and page links from data/app.json), the app
// user and device mapping (.do calls, kept per uuid), getHostNonce and deviceAuthenticate (a fresh nonce a
// device; the device key and the id token, encrypted for the device and signed, as the app checks them).
package ppsserver

object SetupApi {
    val routes: Map<String, (Call) -> Answer> = mapOf(
        "/ppsb/api/checkVersion" to ::checkVersion,
        "/pps/api/v2/addNUpdateUser.do" to ::addNUpdateUser,
        "/pps/api/v2/updateUserLanguage.do" to ::updateUserLanguage,
        "/pps/api/mapMemberDevice.do" to ::mapMemberDevice,
        "/ppsb/api/getHostNonce" to ::getHostNonce,
        "/ppsb/api/deviceAuthenticate" to ::deviceAuthenticate,
    )

    private val SLOGAN = Regex("^[\\p{L}\\p{N} ]{1,20}$")

    /** Negative when version a is older than b ("1.0.0" against "1.2"). */
    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        return (0 until maxOf(x.size, y.size)).map { x.getOrElse(it) { 0 }.compareTo(y.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } ?: 0
    }

    private fun checkVersion(call: Call): Answer {
        val app = Store.app
        val version = call.query["version"].orEmpty()
        val action = when {
            compareVersions(version, app.minimumVersion) < 0 -> "force"
            compareVersions(version, app.latestVersion) < 0 -> "optional"
            else -> "none"
        }
        val body = mutableMapOf<String, Any?>("action" to action, "version" to app.latestVersion, "tncppsappver" to app.tncVersion)
        if (action != "none") {
            body["url"] = app.storeUrl
            body["message"] = app.updateMessage[if (call.query["language"] == "en") "en" else "tc"]
        }
        app.pages.forEach { (page, links) -> links.forEach { (lang, url) -> body["${page}_$lang"] = url } }
        return Answer(body, "app $version (latest ${app.latestVersion}, minimum ${app.minimumVersion}): $action, T&C ${app.tncVersion}")
    }

    private fun addNUpdateUser(call: Call): Answer {
        val uuid = call.query["uuid"].orEmpty()
        val user = Store.users.getOrPut(uuid) { User("", "") }
        user.language = call.query["language"].orEmpty()
        user.userToken = call.query["userToken"].orEmpty()
        return Answer(mapOf("status" to "0"), "user $uuid kept (language ${user.language}, ${Store.users.size} users)")
    }

    private fun updateUserLanguage(call: Call): Answer {
        val uuid = call.query["uuid"].orEmpty()
        val user = Store.users[uuid] ?: return Answer(mapOf("status" to "1", "errMsg" to "Unknown user"), "unknown user $uuid")
        user.language = call.query["language"].orEmpty()
        return Answer(mapOf("status" to "0"), "user $uuid now speaks ${user.language}")
    }

    private fun mapMemberDevice(call: Call): Answer {
        val idToken = call.query["idToken"].orEmpty()
        val uuid = call.query["uuid"].orEmpty()
        if (idToken !in Store.holders) return Answer(mapOf("status" to "1", "errMsg" to "Unknown id token"), "refused: id token $idToken never issued")
        Store.users.getOrPut(uuid) { User("", "") }.idToken = idToken
        return Answer(mapOf("status" to "0"), "device $uuid mapped to id token $idToken")
    }

    private fun getHostNonce(call: Call): Answer {
        val key = call.field("ppsid")
        val publicKey = call.field("clientpubkey")
        val nonce = Crypto.randomBytes(16)
        Store.devices[key] = Device(publicKey, Crypto.hex(nonce))
        return Answer(mapOf("msgid" to "1002", "rescode" to "0000", "resmsg" to "OK",
            "hostnonce" to Crypto.encryptFor(publicKey, nonce), "hostnoncesign" to Crypto.sign(nonce)), "fresh nonce for device $key")
    }

    private fun deviceAuthenticate(call: Call): Answer {
        val text = Crypto.decryptRsa(call.field("processkey")).toString(Charsets.UTF_8)
        val ids = Main.jsonMap(text)
        val key = ids["token"].orEmpty()
        fun refuse(code: String, message: String) = Answer(mapOf("msgid" to "1004", "rescode" to code, "resmsg" to message), "refused device $key: $message")
        val device = Store.devices[key] ?: return refuse("1101", "This device has not started its set-up.")
        if (!Crypto.verify(device.publicKey, text, call.field("processkeysign"))) return refuse("1102", "The device's signature does not match.")
        val nonce = device.nonce ?: return refuse("1103", "The set-up has expired, please try again.")
        if (Crypto.sha256Hex(nonce + ids["idmark"].orEmpty()) != call.field("hashnonce").uppercase()) return refuse("1103", "The set-up has expired, please try again.")
        device.nonce = null
        val deviceKey = Crypto.randomHex(16)
        val slogan = ids["slogan"]
        val idToken: String
        if (slogan != null) {
            if (!SLOGAN.matches(slogan)) return refuse("1104", "The personalised message is not valid.")
            idToken = Crypto.randomHex(20)
            Store.holders[idToken] = Holder(slogan, deviceKey, device.publicKey)
        } else {
            idToken = ids["idtoken"].orEmpty()
            val holder = Store.holders[idToken] ?: return refuse("1105", "This device is not registered, please set it up again.")
            holder.deviceKey = deviceKey
            holder.publicKey = device.publicKey
        }
        val keyBytes = Crypto.unhex(deviceKey)
        return Answer(mapOf("msgid" to "1004", "rescode" to "0000", "resmsg" to "OK",
            "devicekey" to Crypto.encryptFor(device.publicKey, keyBytes), "devicekeysign" to Crypto.sign(keyBytes),
            "idtoken" to Crypto.encryptFor(device.publicKey, idToken), "idtokensign" to Crypto.sign(idToken)),
            (if (slogan != null) "new id token $idToken with message \"$slogan\"" else "id token $idToken kept") + " for device $key, new device key")
    }
}
