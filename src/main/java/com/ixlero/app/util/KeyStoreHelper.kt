/*
 * Encrypts and decrypts strings with a random 16-byte AES key that is kept in preferences only
 * after being wrapped by an RSA key pair held in a key store. Construction loads the store and,
 * under a class-wide lock, creates the RSA pair and a new wrapped AES key when the alias or the
 * session token is missing. encrypt and decrypt unwrap the AES key on every call and take the IV
 * from the Base64 value returned by getUuid, with ciphers named by NativeStrings entries.
 */
package com.ixlero.app.util

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import app.text.NativeStrings
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class KeyStoreHelper(context: Context) {
    /**
     * The store type comes from NativeStrings; the store has to be loaded, done in init, before
     * any alias lookup.
     */
    private val keyStore: KeyStore = KeyStore.getInstance(NativeStrings.getString(5718))
    private val prefs: SharedPreferenceHelper

    init {
        prefs = SharedPreferenceHelper(context)
        // Check if already generated
        keyStore.load(null)

        val keyAlias = NativeStrings.getString(5719)
        // The application's start-up work and the first screen both create a helper: one generates the keys
        synchronized(KeyStoreHelper::class.java) {
        // Keys are regenerated when the alias is absent or the session token is null or empty, so
        // clearing that preference also triggers a new RSA pair and AES key.
        val aesExist = keyStore.containsAlias(keyAlias) && !prefs.getSessionToken().isNullOrEmpty()

        if (!aesExist) {
            // The IV preference is first set to a fixed value; generateAesKey then overwrites it
            // with a fresh nonce.
            prefs.setIv(NativeStrings.getString(5720))
            generateRsaKeyPair(context)
            generateAesKey()
        }
        }
    }

    private fun generateRsaKeyPair(context: Context)
    {
        val rsaKeyGenerator = KeyPairGenerator.getInstance(NativeStrings.getString(5728), NativeStrings.getString(5729))
        val keyAlias = NativeStrings.getString(5730)
        val specBuilder =
            KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
        // The spec allows only encryption and decryption, with 2048-bit keys and the listed
        // digests and padding.
        specBuilder
            .setDigests(NativeStrings.getString(5731), NativeStrings.getString(5732))
            .setEncryptionPaddings(NativeStrings.getString(5733))
            .setKeySize(2048)

        rsaKeyGenerator.initialize(specBuilder.build())
        // The pair is kept in the store under the alias, so the returned KeyPair is not needed.
        rsaKeyGenerator.generateKeyPair()
    }

    private fun encryptRsa(plainText: ByteArray): String {
        // Only the public key from the stored certificate is used, so wrapping does not touch the
        // private key.
        val certificate = keyStore.getCertificate(NativeStrings.getString(5725))
        val publicKey = certificate.publicKey
        val cipher = Cipher.getInstance(NativeStrings.getString(5726))
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        // Base64.DEFAULT adds line breaks, which decode accepts on the way back.
        return Base64.encodeToString(cipher.doFinal(plainText), Base64.DEFAULT)
    }

    private fun decryptRsa(encryptedText: String): ByteArray {
        // The cast fails if the alias holds something other than a private key.
        val privateKey = keyStore.getKey(NativeStrings.getString(5721), null) as PrivateKey
        val cipher = Cipher.getInstance(NativeStrings.getString(5723))
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        return cipher.doFinal(Base64.decode(encryptedText, Base64.DEFAULT))
    }

    private fun generateAesKey() {
        // Generate a random AES key
        val keyBytes = ByteArray(16)
        val secureRandom = SecureRandom()
        secureRandom.nextBytes(keyBytes)

        // Generate session IV
        val sessionNonce = secureRandom.generateSeed(12)
        val sessionNonceStr = Base64.encodeToString(sessionNonce, Base64.DEFAULT)
        prefs.setIv(sessionNonceStr)

        // Encrypt session key
        val encryptedAesKey = encryptRsa(keyBytes)
        // Store encrypted session key
        prefs.setAesKey(encryptedAesKey)
    }

    // Get the actual key to be used
    private fun getSecretKey(): SecretKeySpec {
        // With no token stored, a key is generated first and the token read again; the !! throws
        // if it is still null.
        var encryptedAesKey = prefs.getSessionToken()
        if (encryptedAesKey == null) {
            generateAesKey()
            // Retrieve encrypted session key
            encryptedAesKey = prefs.getSessionToken()!!
        }
        // Decrypt session key
        val sessionKeyBytes = decryptRsa(encryptedAesKey)

        // 16 bytes give a 128-bit key for the algorithm named here.
        return SecretKeySpec(sessionKeyBytes, NativeStrings.getString(5735))
    }

    // Get IV from storage
    private fun getIv(): ByteArray {
        // Decodes the stored Base64 text back into the raw IV bytes.
        return Base64.decode(prefs.getUuid(), Base64.DEFAULT)
    }

    fun encrypt(plainText: String): String {
        val cipher = Cipher.getInstance(NativeStrings.getString(5742))
        // getSecretKey unwraps the AES key again with RSA on each call.
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(), IvParameterSpec(getIv()))
        return Base64.encodeToString(cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)), Base64.DEFAULT)
    }

    fun decrypt(encryptedText: String): String {
        // Input is Base64 text like encrypt's output; it must have been made with the same key and
        // IV, or doFinal throws or returns wrong text.
        val encryptedBytes = Base64.decode(encryptedText.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        val cipher = Cipher.getInstance(NativeStrings.getString(5739))
        cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), IvParameterSpec(getIv()))
        return String(cipher.doFinal(encryptedBytes), Charsets.UTF_8)
    }

    companion object {

    }
}
