// Part of the stand-in for the PPS server (which can't be had here): the server's side of the PPS crypto.
// Its RSA key (server_rsa_private.pem beside this folder; the public half is in the app's string table)
// opens what the app encrypts and signs what the server sends; the device's own public key (getHostNonce)
// encrypts for the device and checks its signatures; the device key (AES) carries receipts and passwords.
package ppsserver

import java.io.File
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object Crypto {
    private val random = SecureRandom()

    private val serverKey: PrivateKey by lazy {
        val pem = File(Config.dir, "server_rsa_private.pem").readText().replace(Regex("-----[A-Z ]+-----|\\s"), "")
        KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)))
    }

    /** Opens what the app encrypted with the server's public key (its Base64 may be wrapped). */
    fun decryptRsa(base64: String): ByteArray = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        .apply { init(Cipher.DECRYPT_MODE, serverKey) }.doFinal(Base64.getMimeDecoder().decode(base64))

    fun sign(bytes: ByteArray): String = Base64.getEncoder().encodeToString(
        Signature.getInstance("SHA256withRSA").apply { initSign(serverKey); update(bytes) }.sign()
    )

    fun sign(text: String) = sign(text.toByteArray())

    /** Encrypts for the device whose public key (X.509, Base64 as the app sends it) is given. */
    fun encryptFor(devicePublicKey: String, bytes: ByteArray): String = Base64.getEncoder().encodeToString(
        Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, publicKey(devicePublicKey)) }.doFinal(bytes)
    )

    fun encryptFor(devicePublicKey: String, text: String) = encryptFor(devicePublicKey, text.toByteArray())

    /** Checks the device's signature over [text]. */
    fun verify(devicePublicKey: String, text: String, signature: String): Boolean = runCatching {
        Signature.getInstance("SHA256withRSA").apply { initVerify(publicKey(devicePublicKey)); update(text.toByteArray()) }
            .verify(Base64.getMimeDecoder().decode(signature))
    }.getOrDefault(false)

    private fun publicKey(base64: String) =
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getMimeDecoder().decode(base64)))

    private fun aes(mode: Int, deviceKey: String, iv: String) = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(mode, SecretKeySpec(unhex(deviceKey), "AES"), IvParameterSpec(unhex(iv).copyOf(16)))
    }

    /** AES with the device key (hex) and the first 16 bytes of a hex iv, as the app's RSAHelper does it. */
    fun aesEncrypt(deviceKey: String, iv: String, text: String): String =
        Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, deviceKey, iv).doFinal(text.toByteArray()))

    fun aesDecrypt(deviceKey: String, iv: String, base64: String): String =
        aes(Cipher.DECRYPT_MODE, deviceKey, iv).doFinal(Base64.getMimeDecoder().decode(base64)).toString(Charsets.UTF_8)

    fun sha256Hex(text: String) = hex(MessageDigest.getInstance("SHA-256").digest(text.toByteArray()))

    fun randomBytes(count: Int) = ByteArray(count).also { random.nextBytes(it) }

    fun randomHex(bytes: Int) = hex(randomBytes(bytes))

    fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02X".format(it) }

    fun unhex(s: String) = ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
