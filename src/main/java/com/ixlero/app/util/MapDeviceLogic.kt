/*
 * Sends the member's id and this device's id to the server so the two are linked. The member id is
 * stored encrypted in the payment preferences and is decrypted through KeyStoreHelper first; if
 * decryption fails, nothing is sent.
 */
package com.ixlero.app.util

import app.text.NativeStrings
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.MapMemberDeviceResponse
import com.ixlero.ppscore.entity.HttpStatusCode
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiErrorResponse

class MapDeviceLogic(
    private val repository: CommonRepository,
    private val paymentPrefs: PaymentSharePreferenceHelper,
    private val keyStoreHelper: KeyStoreHelper,
    private val deviceUtil: DeviceUtil
) {

    private fun getDecryptedMemberId(): String? {
        return try {
            val storedId = paymentPrefs.getPpsId()
            // A missing stored id is replaced by a fixed NativeStrings value before decrypting;
            // any exception, such as bad Base64 or a wrong key, becomes null.
            keyStoreHelper.decrypt(storedId ?: NativeStrings.getString(4475))
        } catch (e: Exception) {
            null
        }
    }

    fun mapMemberDevice() {
        // The request runs through the repository callback and both handlers are empty, so success
        // and failure leave no trace here.
        getDecryptedMemberId()?.let { memberId ->
            repository.mapMemberDevice(memberId, deviceUtil.getDeviceId(), object: IRepositoryCallback<MapMemberDeviceResponse> {
                override fun onSuccess(
                    httpStatusCode: HttpStatusCode,
                    response: MapMemberDeviceResponse?
                ) {

                }

                override fun onFail(
                    httpStatusCode: HttpStatusCode,
                    errorResponse: PPSApiErrorResponse?
                ) {

                }

            })
        }
    }
}
