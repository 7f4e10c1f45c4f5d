/*
 * Runs the server version check and turns its answer into two outputs. The event stream gets the
 * raw response, or null on failure, for callers such as the splash screen. actionLiveData gets a
 * Force or Optional display model, which VersionCheckingObserver shows as a dialog. Language comes
 * from preferences, while client type and version come from NativeStrings. A null response or a
 * missing URL on a known action goes through onFail.
 */
package com.ixlero.app

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixlero.app.general.datasetup.CheckVersionDisplayModel
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.GetCheckVersionResponse
import com.ixlero.ppscore.entity.HttpStatusCode
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.ppscore.repository.APIException
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiErrorResponse
import com.tomatobean.mvvmext.LiveEvent
import com.tomatobean.mvvmext.MutableLiveEvent
import com.tomatobean.mvvmext.MutableSingleLiveEvent

import app.text.NativeStrings

class VersionCheckingViewModel(
    private val commonRepository: CommonRepository,
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val appConstant: AppConstant
) : ViewModel() {
    /**
     * A single live event, so each dialog action is delivered once rather than re-sent to new
     * observers.
     */
    private val singleActionEvent = MutableSingleLiveEvent<CheckVersionDisplayModel>()
    val actionLiveData: LiveData<CheckVersionDisplayModel> = singleActionEvent

    /**
     * Carries the raw response; onFail posts null here.
     */
    private val mutableEvent = MutableLiveEvent<GetCheckVersionResponse?>()
    val event: LiveEvent<GetCheckVersionResponse?> = mutableEvent

    fun checkVersion() {
        commonRepository.getCheckVersion(
            language = sharedPreferenceHelper.getLanguage().apiKey,
            client_type = NativeStrings.getString(789),
            version = NativeStrings.getString(790),
            callback = object : IRepositoryCallback<GetCheckVersionResponse> {
                override fun onSuccess(httpStatusCode: HttpStatusCode, response: GetCheckVersionResponse?) {
                    // Posted before any checks, so observers get the response even when no dialog
                    // follows; a null response then triggers a second null post from onFail.
                    mutableEvent.postEventValue(response)
                    if (response == null) {
                        onFail(httpStatusCode, null)
                        return
                    }
                    // Only the two NativeStrings action values produce a dialog; any other action
                    // leaves actionLiveData untouched.
                    when (response.action) {
                        NativeStrings.getString(327) -> {
                            if (response.url == null) {
                                // A known action without a URL cannot open a link, so it is
                                // treated as a failure and null is posted after the response.
                                onFail(httpStatusCode, null)
                                return
                            }
                            singleActionEvent.setValue(
                                CheckVersionDisplayModel.Force(
                                    response.message,
                                    response.url
                                )
                            )
                        }
                        NativeStrings.getString(328) -> {
                            if (response.url == null) {
                                onFail(httpStatusCode, null)
                                return
                            }
                            singleActionEvent.setValue(
                                CheckVersionDisplayModel.Optional(
                                    response.message,
                                    response.url
                                )
                            )
                        }
                    }
                }

                override fun onFail(httpStatusCode: HttpStatusCode, errorResponse: PPSApiErrorResponse?) {
                    // Only failures without a status code are recorded in Crashlytics, as
                    // non-fatal exceptions wrapping the API error.
                    if (httpStatusCode.code == null) {
                        FirebaseCrashlytics.getInstance().recordException(
                            Exception(NativeStrings.getString(330), APIException(httpStatusCode, errorResponse))
                        )
                    }
                    // Every failure ends with a null event, so observers of event always hear
                    // back.
                    mutableEvent.postEventValue(null)
                }
            }
        )
    }
}
