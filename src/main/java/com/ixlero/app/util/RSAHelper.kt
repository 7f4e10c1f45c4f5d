/*
 * Handles key storage and cryptographic operations for payment data. The constructor creates a
 * 2048-bit key pair and stores it when no device or account id is saved. Later calls rebuild a
 * pair through the keyPair getter, which reads preference values and passes them through
 * KeyStoreHelper. Decryption paths turn encoded input into bytes and decrypt them with the private
 * key or a caller-supplied symmetric key; some then check a signature against an embedded public
 * key before returning. Encryption uses other embedded public keys or a hex device key. Failures
 * inside doFinal, sign and verify are mapped to PaymentException cases. The top-level toBytes and
 * encodeBytes extensions convert between strings and bytes for each Encoding value.
 */
package com.ixlero.app.util

import android.content.Context
import android.util.Base64
import app.text.NativeStrings
import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.ppscore.util.HexStringUtil
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class RSAHelper(context: Context) {
    private val preferences = SharedPreferenceHelper(context)
    private val keyStore = KeyStoreHelper(context)

    init {
        // Create and store a new key pair when none has been saved yet
        val deviceId = preferences.getDeviceId()
        val accountId = preferences.getAccountId()
        // Keys are generated whenever either id is null or empty; once both ids are stored,
        // building another helper leaves the saved key material untouched.
        if (deviceId.isNullOrEmpty() || accountId.isNullOrEmpty()) {
            val keyPairGen = KeyPairGenerator.getInstance(NativeStrings.getString(3638))
            keyPairGen.initialize(2048)
            val keyPair = keyPairGen.genKeyPair()
            val keyFactory = KeyFactory.getInstance(NativeStrings.getString(3638))
            // getKeySpec exports the public key in X.509 form and the private key in PKCS#8 form,
            // the same encodings that loadPublicKey and loadPrivateKey parse.
            val publicKeySpec: X509EncodedKeySpec = keyFactory.getKeySpec(keyPair.public, X509EncodedKeySpec::class.java)
            val privateKeySpec: PKCS8EncodedKeySpec = keyFactory.getKeySpec(keyPair.private, PKCS8EncodedKeySpec::class.java)

            // Each key is Base64-encoded with DEFAULT flags, so the text may contain line breaks,
            // and is passed through KeyStoreHelper.encrypt before it is saved.
            preferences.setPublicKey(keyStore.encrypt(Base64.encodeToString(publicKeySpec.encoded, Base64.DEFAULT)))
            preferences.setPrivateKey(keyStore.encrypt(Base64.encodeToString(privateKeySpec.encoded, Base64.DEFAULT)))
        }
    }

    companion object {

    }

    //region Decryption
    private fun decryptRsa(input: String?): ByteArray? {
        if (input == null) {
            return null
        }

        // keyPair is a getter, so every access re-reads preferences and rebuilds both keys.
        val privateKey = keyPair.private

        val cipher = Cipher.getInstance(NativeStrings.getString(3639))
        cipher.init(Cipher.DECRYPT_MODE, privateKey)

        try {
            // Input must be Base64 without wrapping. Bad Base64 or a failed decryption becomes
            // CannotDecrypt, while errors from getInstance or init above propagate unchanged.
            return cipher.doFinal(Base64.decode(input, Base64.NO_WRAP))
        } catch (e: Exception) {
            throw PaymentException.CannotDecrypt
        }
    }

    /**
     * A null input yields the fixed native fallback string instead of throwing.
     */
    fun decryptRsaToHex(input: String?): String {
        val decrypted = decryptRsa(input)
        val result = if (decrypted != null) {
            HexStringUtil.bytesToHex(decrypted)
        } else {
            NativeStrings.getString(3652)
        }
        return result
    }

    fun decryptRsaToString(input: String?): String {
        val decrypted = decryptRsa(input)
        val result = if (decrypted != null) {
            String(decrypted, Charsets.UTF_8)
        } else {
            NativeStrings.getString(3653)
        }
        return result
    }

    fun decryptRsaVerified(
        encryptedInput: String,
        dataSignature: String,
        encoding: Encoding
    ): String {
        // The signature is checked over the decrypted plaintext bytes, so it must have been made
        // over the unencrypted data.
        val input = decryptRsa(encryptedInput)

        if (input != null) {
            val keyPair = keyPair
            val privateKey = keyPair.private

            val cipher = Cipher.getInstance(NativeStrings.getString(3658))
            cipher.init(Cipher.DECRYPT_MODE, privateKey)

            // dataSignature is Base64 without wrapping; both a false result and a verifier
            // exception end in InvalidSignature.
            if (verifySignature(input, Base64.decode(dataSignature, Base64.NO_WRAP))) {
                // Only bytes that pass verification are returned, re-encoded according to
                // encoding.
                return input.encodeBytes(encoding)
            } else {
                throw PaymentException.InvalidSignature
            }
        } else {
            return NativeStrings.getString(3657)
        }
    }
//endregion

    //region Encryption
    fun encryptRsa(processKey: String): String {
        // The recipient public key is an embedded Base64 string, decoded into X.509 bytes with the
        // NO_PADDING and NO_WRAP flags.
        val publicKey = loadPublicKey(Base64.decode(NativeStrings.getString(3660), Base64.NO_PADDING or Base64.NO_WRAP))

        val cipher = Cipher.getInstance(NativeStrings.getString(3662))
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)

        try {
            val cipherBytes = cipher.doFinal(processKey.toByteArray(charset = Charsets.UTF_8))
            // The output is Base64 with no line breaks.
            return Base64.encodeToString(cipherBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            throw PaymentException.CannotEncrypt
        }
    }

    fun encryptRsaHex(uniqueToken: String): String {
        val publicKey = loadPublicKey(Base64.decode(NativeStrings.getString(3674), Base64.NO_PADDING or Base64.NO_WRAP))

        val cipher = Cipher.getInstance(NativeStrings.getString(3676))
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)

        try {
            val cipherBytes = cipher.doFinal(HexStringUtil.hexToBytes(uniqueToken))
            // Unlike encryptRsa, this output uses DEFAULT Base64 and may therefore contain line
            // breaks.
            return Base64.encodeToString(cipherBytes, Base64.DEFAULT)
        } catch (e: Exception) {
            throw PaymentException.CannotEncrypt
        }
    }

    fun encryptAes(
        deviceKey: String,
        uniqueToken: String,
        input: String,
        outputEncoding: Encoding = Encoding.Base64
    ): String {
        // deviceKey is hex, and its decoded byte length sets the key size that the cipher must
        // accept.
        val keySpec = SecretKeySpec(HexStringUtil.hexToBytes(deviceKey), NativeStrings.getString(3669))
        val cipher = Cipher.getInstance(NativeStrings.getString(3670))
        // copyOf(16) fixes the IV at 16 bytes. A token that decodes to 8 bytes gets 8 zero bytes
        // appended, and one that decodes to 32 bytes keeps only its first 16.
        val ivBytes = HexStringUtil.hexToBytes(uniqueToken).copyOf(16)
        val ivSpec = IvParameterSpec(ivBytes)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)

        try {
            val cipherBytes = cipher.doFinal(input.toByteArray(charset = Charsets.UTF_8))
            return cipherBytes.encodeBytes(outputEncoding)
        } catch (e: Exception) {
            throw PaymentException.CannotEncrypt
        }
    }
//endregion

    //region GET
    fun getPublicKeyString(): String {
        // Exports the rebuilt public key in X.509 form; DEFAULT Base64 adds line breaks, unlike
        // the NO_WRAP outputs elsewhere.
        val keyFactory = KeyFactory.getInstance(NativeStrings.getString(3678))
        val publicKeySpec: X509EncodedKeySpec = keyFactory.getKeySpec(keyPair.public, X509EncodedKeySpec::class.java)
        val publicKeyString = Base64.encodeToString(publicKeySpec.encoded, Base64.DEFAULT)
        return publicKeyString
    }
//endregion

    fun digest(input: String, outputEncoding: Encoding): String {
        // The input is hashed as UTF-8 bytes, and the digest is then encoded according to
        // outputEncoding.
        val messageDigest = MessageDigest.getInstance(NativeStrings.getString(3682))
        messageDigest.update(input.toByteArray(charset = Charsets.UTF_8))

        return messageDigest.digest().encodeBytes(outputEncoding)
    }

    //region Decryption
    private fun decryptWithDeviceKey(
        deviceKey: String,
        ivHexString: String,
        input: String,
        inputEncoding: Encoding
    ): String {
        // Mirrors encryptAes: the key is hex, the IV is the first 16 bytes of ivHexString
        // (zero-padded when shorter), and the result is read as UTF-8.
        val keySpec = SecretKeySpec(HexStringUtil.hexToBytes(deviceKey), NativeStrings.getString(3640))
        val cipher = Cipher.getInstance(NativeStrings.getString(3641))
        val ivBytes = HexStringUtil.hexToBytes(ivHexString).copyOf(16)
        val ivSpec = IvParameterSpec(ivBytes)
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)

        // This conversion runs outside the try, so malformed hex or Base64 input throws from
        // toBytes rather than as CannotDecrypt.
        val inputBytes = input.toBytes(inputEncoding)
        try {
            val cipherBytes = cipher.doFinal(inputBytes)
            return String(cipherBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            throw PaymentException.CannotDecrypt
        }
    }

    fun decryptAesVerified(
        key: String,
        iv: String,
        aesEncryptedText: String,
        aesEncryptedTextEncoding: Encoding,
        signature: String,
        signatureEncoding: Encoding
    ): String {
        val decrypted = decryptWithDeviceKey(key, iv, aesEncryptedText, aesEncryptedTextEncoding)
        // The signature is checked over the UTF-8 re-encoding of the decrypted string, which
        // equals the raw plaintext only when that plaintext was valid UTF-8.
        val bytes = decrypted.toByteArray(charset = Charsets.UTF_8)
        if (verifySignature(bytes, signature.toBytes(signatureEncoding))) {
            return decrypted
        } else {
            throw PaymentException.InvalidSignature
        }
    }
//endregion

    //region Signing
    fun sign(plainText: String): String {
        val signature = Signature.getInstance(NativeStrings.getString(3685))
        // Signs with the device private key. Only sign() sits inside the try, so errors from
        // getInstance, initSign or update are not mapped.
        signature.initSign(keyPair.private)
        signature.update(plainText.toByteArray(charset = Charsets.UTF_8))
        try {
            val result = signature.sign()
            return Base64.encodeToString(result, Base64.NO_WRAP)
        } catch (e: Exception) {
            throw PaymentException.CannotGenerateSignature
        }
    }

    private fun verifySignature(input: ByteArray, dataSignature: ByteArray): Boolean {
        // Verification always uses this embedded public key, never the device key, so only data
        // signed with its matching private key passes.
        val publicKey = loadPublicKey(Base64.decode(NativeStrings.getString(3649), Base64.NO_PADDING or Base64.NO_WRAP))
        val signature = Signature.getInstance(NativeStrings.getString(3651))
        signature.initVerify(publicKey)

        signature.update(input)

        try {
            // verify returns false for a well-formed signature that does not match; malformed
            // signature bytes throw and become InvalidSignature.
            return signature.verify(dataSignature)
        } catch (e: Exception) {
            throw PaymentException.InvalidSignature
        }
    }

    fun verifyHostNonce(hostNonce: String?, hostNonceSignature: String?): Boolean {
        // If either value is missing the method returns false rather than throwing.
        if (hostNonce != null && hostNonceSignature != null) {
            val keyPair = keyPair
            val privateKey = keyPair.private

            val cipher = Cipher.getInstance(NativeStrings.getString(3695))
            cipher.init(Cipher.DECRYPT_MODE, privateKey)

            // The nonce arrives encrypted to the device public key, so it is decrypted with the
            // private key, and the signature is checked over the decrypted bytes.
            val nonceBytes = cipher.doFinal(Base64.decode(hostNonce, Base64.NO_WRAP))
            val signatureBytes = Base64.decode(hostNonceSignature, Base64.NO_WRAP)
            return verifySignature(nonceBytes, signatureBytes)
        } else {
            return false
        }
    }

//endregion

    //region Random
    fun generateRandomHex(): String {
        val rand = SecureRandom()
        // Produces 16 bytes of seed material from SecureRandom, which are then hex-encoded.
        val bytes = rand.generateSeed(16)

        return HexStringUtil.bytesToHex(bytes)
    }
//endregion

    private val keyPair: KeyPair
        get() {
            // A null id falls back to the same native string; each value is passed through
            // KeyStoreHelper.decrypt and then Base64-decoded with DEFAULT flags.
            val passwordDeviceId = preferences.getDeviceId() ?: NativeStrings.getString(3643)
            val passwordAccountHash = preferences.getAccountId() ?: NativeStrings.getString(3643)
            val publicKeyBytes = keyStore.decrypt(passwordDeviceId)
            val privateKeyBytes = keyStore.decrypt(passwordAccountHash)
            return KeyPair(
                loadPublicKey(Base64.decode(publicKeyBytes, Base64.DEFAULT)),
                loadPrivateKey(Base64.decode(privateKeyBytes, Base64.DEFAULT))
            )
        }

    private fun loadPrivateKey(privateKeyBytes: ByteArray): PrivateKey {
        // Throws if the bytes are not a valid PKCS#8 encoding for the requested algorithm.
        return KeyFactory.getInstance(NativeStrings.getString(3645)).generatePrivate(PKCS8EncodedKeySpec(privateKeyBytes))
    }

    private fun loadPublicKey(publicKeyBytes: ByteArray): PublicKey {
        return KeyFactory.getInstance(NativeStrings.getString(3647)).generatePublic(X509EncodedKeySpec(publicKeyBytes))
    }
}

/**
 * Inverse of encodeBytes for each Encoding; Base64 decoding here uses the NO_PADDING and NO_WRAP
 * flags.
 */
fun String.toBytes(encoding: Encoding): ByteArray {
    return when (encoding) {
        Encoding.HexString -> HexStringUtil.hexToBytes(this)
        Encoding.UTF8 -> toByteArray(Charsets.UTF_8)
        Encoding.Base64 -> Base64.decode(this, Base64.NO_PADDING or Base64.NO_WRAP)
    }
}

fun ByteArray.encodeBytes(encoding: Encoding): String {
    return when (encoding) {
        Encoding.HexString -> HexStringUtil.bytesToHex(this)
        // Base64 output carries no line breaks, and UTF8 decoding replaces invalid byte sequences
        // instead of failing.
        Encoding.Base64 -> Base64.encodeToString(this, Base64.NO_WRAP)
        Encoding.UTF8 -> String(this, Charsets.UTF_8)
    }
}
