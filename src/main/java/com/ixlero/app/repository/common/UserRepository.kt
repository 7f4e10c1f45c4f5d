/*
 * Passes the four user values unchanged to UserApiService. PPSApiRequestHelper runs the call
 * asynchronously and reports the AddAndUpdateUserResponse to the callback.
 */
package com.ixlero.app.repository.common

import com.ixlero.app.repository.PPSBaseRepository
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiRequestHelper

class UserRepository : PPSBaseRepository() {
    fun getAddAndUpdateUser(
        uuid: String,
        userToken: String,
        language: String,
        clientType: String,
        callback: IRepositoryCallback<in AddAndUpdateUserResponse>,
    ) {
        // No custom config is passed here, unlike in RSARepository.
        PPSApiRequestHelper.requestAsync(callback) {
            getSSLService<UserApiService>().getAddAndUpdateUser(uuid, userToken, language, clientType)
        }
    }
}
