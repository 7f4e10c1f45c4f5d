/*
 * Sends device details to the server through the SSL service as an asynchronous request, and the
 * parsed device-info response or failure goes to the caller's callback.
 */
package com.ixlero.app.repository.common

import com.ixlero.app.repository.PPSBaseRepository
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiRequestHelper

class DeviceRepository : PPSBaseRepository() {
    fun postDeviceInfo(
        deviceId: String,
        deviceType: String,
        osVersion: String,
        isCompromised: String,
        remark: String,
        callback: IRepositoryCallback<GetDeviceInfoResponse?>
    ) {
        // The lambda only builds the call. Every argument is passed through unchanged, and
        // isCompromised stays a string.
        PPSApiRequestHelper.requestAsync(callback) {
            getSSLService<DeviceApiService>()
                .postDeviceInfo(
                    deviceId,
                    deviceType,
                    osVersion,
                    isCompromised,
                    remark,
                )
        }
    }
}
