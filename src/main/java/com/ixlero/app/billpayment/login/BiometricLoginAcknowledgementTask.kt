/*
 * Wraps the biometric login acknowledgement as a suspend function of a CoroutineScope. It passes
 * the stored tokens to the view model's loginLogic and turns the returned value, or any thrown
 * error, into a Result.
 */
package com.ixlero.app.billpayment.login

import com.ixlero.app.login.LoginFinishResult

import kotlinx.coroutines.CoroutineScope

internal class BiometricLoginAcknowledgementTask(
    private val viewModel: BillPaymentLoginViewModel,
    private val oldAccessToken: String,
    private val newAccessToken: String,
    private val sessionToken: String
) : suspend (CoroutineScope) -> Result<LoginFinishResult> {

    override suspend fun invoke(scope: CoroutineScope): Result<LoginFinishResult> = try {
        val result = viewModel.loginLogic.biometricLoginAcknowledgement(
            oldAccessToken = oldAccessToken,
            newAccessToken = newAccessToken,
            sessionToken = sessionToken
        )

        Result.success(result)
    } catch (t: Throwable) {
        Result.failure(t)
    }
}
