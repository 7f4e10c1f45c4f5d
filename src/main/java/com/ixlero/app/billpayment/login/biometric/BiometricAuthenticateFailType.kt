/*
 * Distinguishes temporary lockout, permanent lockout and other biometric failures.
 */
package com.ixlero.app.billpayment.login.biometric

enum class BiometricAuthenticateFailType { Lock, LockPermanently, Other }
