/*
 * Checks whether strong biometrics can be used, creates a keystore key that needs user
 * authentication, and starts a BiometricPrompt with a cipher tied to a stored key. setApplication
 * must be called first, because isBiometricAvailable reads the lateinit application.
 * authenticateWithCrypto looks up a stored key and returns false without showing a prompt if the
 * key is absent or cannot initialise the cipher.
 */
package com.ixlero.app.billpayment.login

import android.app.Application
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt

import app.text.NativeStrings

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

import java.security.KeyStore

object BiometricEncryptionHelper {
    /**
     * Set by setApplication; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var application: Application

    fun setApplication(application: Application) {
        BiometricEncryptionHelper.application = application
    }

    fun isBiometricAvailable(): Boolean {
        val pm = application.packageManager
        // Below Android O this always reports false, whatever the hardware.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            when (BiometricManager.from(application).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
                // BIOMETRIC_SUCCESS alone is not enough: one of three system features must also be
                // present, otherwise control falls through to the final return false.
                BiometricManager.BIOMETRIC_SUCCESS -> when {
                    pm.hasSystemFeature(NativeStrings.a(8234)) -> return true
                    pm.hasSystemFeature(NativeStrings.a(8235)) -> return true
                    pm.hasSystemFeature(NativeStrings.a(8236)) -> return true
                }
                else -> return false
            }
        }
        return false
    }

    fun generateBiometricKey() {
        // The key can be used only after user authentication, and enrolling a new biometric
        // invalidates it, so isKeyInvalid then fails for it.
        val keySpec = KeyGenParameterSpec.Builder(
            NativeStrings.a(8228),
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(NativeStrings.a(8229))
            .setEncryptionPaddings(NativeStrings.a(8230))
            .setUserAuthenticationRequired(true)
            .setInvalidatedByBiometricEnrollment(true)
            .build()
        createKey(keySpec)
    }

    /**
     * Returns true only when the prompt was actually started with a crypto object; the
     * authentication result arrives later through the prompt's callback, not through this return
     * value.
     */
    fun BiometricPrompt.authenticateWithCrypto(
        promptInfo: BiometricPrompt.PromptInfo
    ): Boolean {
        if (!isBiometricAvailable()) {
            return false
        }

        val cipher = createCipher()
        val secretKey = getSecretKey() ?: return false
        // The cipher must be initialised before it is wrapped so the CryptoObject holds a usable
        // cipher; a failed init returns false instead of prompting.
        if (isKeyInvalid(cipher, secretKey)) return false

        val cryptoObject = BiometricPrompt.CryptoObject(cipher)
        this.authenticate(promptInfo, cryptoObject)
        return true
    }

    /**
     * Generates the keystore key described by the given spec
     */
    private fun createKey(keyGenParameterSpec: KeyGenParameterSpec) {
        val keyGenerator = KeyGenerator.getInstance(
            NativeStrings.a(8220), NativeStrings.a(8221)
        )
        keyGenerator.init(keyGenParameterSpec)
        keyGenerator.generateKey()
    }

    /**
     * Creates a new Cipher instance
     */
    private fun createCipher(): Cipher {
        return Cipher.getInstance(NativeStrings.a(8222))
    }

    /**
     * Loads the keystore and returns the secret key
     * @return null if no secret key is stored
     */
    private fun getSecretKey(): SecretKey? {
        val keyStore = KeyStore.getInstance(NativeStrings.a(8224))
        // A keystore must be loaded before getKey is called; null means no input stream is read.
        keyStore.load(null)
        // A missing alias, or a key that is not a SecretKey, gives null.
        return keyStore.getKey(NativeStrings.a(8225), null) as? SecretKey
    }

    /**
     * @return TRUE if the cipher can't be initialised with the key
     */
    private fun isKeyInvalid(cipher: Cipher, secretKey: SecretKey): Boolean {
        return try {
            // On success the cipher is left in encrypt mode, and authenticateWithCrypto relies on
            // that state.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey) ;false
        } catch (ex: Exception) {
            // Any exception counts as an invalid key, not only key invalidation.
            true
        }
    }
}
