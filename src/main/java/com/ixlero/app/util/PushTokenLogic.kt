package com.ixlero.app.util

import com.ixlero.app.AppConstant
import com.ixlero.app.repository.common.AddAndUpdateUserResponse
import com.ixlero.app.repository.common.UserRepository
import com.ixlero.ppscore.entity.HttpStatusCode
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiErrorResponse

/** Keeps the PPS server's user record of this device (uuid, push token, language) up to date. */
class PushTokenLogic(
    private val userRepository: UserRepository,
    private val deviceUtil: DeviceUtil,
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val appConstant: AppConstant
) {

    /** This app registers no push messaging service, so there is no token to be had; callers fall back to none. */
    fun getPushToken(): String = throw IllegalStateException("No push messaging service is registered")

    fun updatePushToken(pushToken: String) {
        userRepository.getAddAndUpdateUser(
            uuid = deviceUtil.getDeviceId(),
            userToken = pushToken,
            language = sharedPreferenceHelper.getLanguage().apiKey,
            clientType = CLIENT_TYPE,
            callback = object : IRepositoryCallback<AddAndUpdateUserResponse> {
                override fun onSuccess(httpStatusCode: HttpStatusCode, response: AddAndUpdateUserResponse?) {}

                override fun onFail(httpStatusCode: HttpStatusCode, errorResponse: PPSApiErrorResponse?) {}
            }
        )
    }

    private companion object {
        const val CLIENT_TYPE = "android"
    }
}
