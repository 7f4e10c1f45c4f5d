/*
 * Login outcome whose only case, Success, carries the session token.
 */
package com.ixlero.app.billpayment.login

sealed class LoginResult {
    data class Success(val sessionToken: String) : LoginResult()
}
