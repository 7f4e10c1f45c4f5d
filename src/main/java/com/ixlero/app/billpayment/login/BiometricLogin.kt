package com.ixlero.app.billpayment.login

/**
 * Outcomes of a biometric login: three failure cases that carry no data, and Success, which
 * carries the old and new access tokens and a session token.
 */
sealed class BiometricLogin {
    object AccessTokenIncorrect : BiometricLogin()
    object BiometricIdChanged : BiometricLogin()
    object Fail : BiometricLogin()
    data class Success(
        val oldAccessToken: String,
        val newAccessToken: String,
        val sessionToken: String
    ) : BiometricLogin()
}
