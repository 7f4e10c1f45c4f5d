/*
 * Runs the splash screen's state: a loading flag, access to the application-wide version check,
 * and the terms-and-conditions (TnC) decision. checkVersion starts the shared check, and its
 * response arrives on versionCheckingEvent. onCheckVersionResult turns such a response into a
 * TnCStatus on tncStatusState, using stored credentials and the last-seen TnC version.
 * markTncFailedOrCompleted lets the UI settle that status afterwards. Constructing the model also
 * publishes the database.
 */
package com.ixlero.app

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.torvedor.core.utils.Logger
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.paymentsetup.tnc.TnCDialogLogic
import com.ixlero.app.paymentsetup.tnc.TnCStatus
import com.ixlero.app.repository.common.GetCheckVersionResponse
import com.ixlero.app.repository.common.GetCheckVersionResponse.Companion.getMainTnC
import com.ixlero.ppscore.base.combineLatestSources
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.helper.SharedPreferenceHelper

import app.text.NativeStrings

import java.text.ParseException
import java.text.SimpleDateFormat

class SplashViewModel(
    application: Application,
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    // PPS Payment
    private val paymentSharePreferenceHelper: PaymentSharePreferenceHelper,
) : AndroidViewModel(application) {

    private val logger = Logger.createLogger(NativeStrings.getString(1657))

    // Loading
    private val loadingState = MutableLiveData(false)
    /**
     * Only showLoading writes loadingState, so this source starts false and can only turn true.
     */
    val loadingLiveData = combineLatestSources(loadingState)

    // Version checking
    private val versionCheckingViewModel: VersionCheckingViewModel
        get() = (getApplication<Application>() as PPSApplication).getVersionCheckingViewModel()
    /**
     * Evaluated once during construction through the getter above, which casts the application to
     * PPSApplication; any other Application type throws ClassCastException here.
     */
    val versionCheckingEvent = versionCheckingViewModel.event

    // TnC status
    private val tncStatusState = MutableLiveData<TnCStatus>()
    val tncStatusLiveData: LiveData<TnCStatus> = tncStatusState
    /**
     * Read once at construction, so a later language change does not affect which main TnC
     * getMainTnC picks.
     */
    private val language = sharedPreferenceHelper.getLanguage()

    // Event
    fun checkVersion() {
        versionCheckingViewModel.checkVersion()
    }

    // call this from the UI
    fun showLoading() {
        loadingState.setValue(true)
    }

    init {
        // Runs after the property initializers above, so the version-check event is already
        // captured by then.
        DatabaseManager.publishDatabase(getApplication())
    }

    @SuppressLint("SimpleDateFormat")
    private fun isTncUpdated(tncLatestVersion: String?): Boolean {
        val sdf = SimpleDateFormat(NativeStrings.getString(1658))
        // The last-seen TnC version is stored through getSecretKey and is parsed with the same
        // pattern as the latest version.
        val lastSeenTnc = sharedPreferenceHelper.getSecretKey()

        // With no latest version there is nothing to show; with no last-seen version, any latest
        // version counts as new.
        if (tncLatestVersion == null) return false
        if (lastSeenTnc == null) return true

        // True only if the latest date is strictly later, so equal dates give false; if either
        // string fails to parse, the result is false.
        return try {
            sdf.parse(tncLatestVersion).after(sdf.parse(lastSeenTnc))
        } catch (e: ParseException) {
            false
        }
    }

    fun onCheckVersionResult(result: GetCheckVersionResponse?) {
        val token = paymentSharePreferenceHelper.getAccessToken()
        val appVersion = paymentSharePreferenceHelper.getAppVersion()
        val ppsId = paymentSharePreferenceHelper.getPpsId()
        val idToken = paymentSharePreferenceHelper.getIdToken()

        // Always proceed if any of these are missing
        if (token == null || ppsId == null || idToken == null || appVersion == null) {
            // This check runs before the null check, so ReadyToShow can carry a null result here.
            tncStatusState.setValue(TnCStatus.ReadyToShow(result))
            return
        }

        if (result == null) {
            tncStatusState.setValue(TnCStatus.FailedOrCompleted)
            return
        }
        // Missing values fall back to the same NativeStrings entry, so the emptiness test below
        // decides on that fallback.
        val tncVersion = result.tncVersion ?: NativeStrings.getString(1660)
        val mainTnc = result.getMainTnC(language) ?: NativeStrings.getString(1660)
        // Show the TnC only when there is a main TnC and its version is newer than the last seen one
        if (mainTnc.isEmpty() || mainTnc.isBlank() || !isTncUpdated(tncVersion)) {
            // Either no usable main TnC or a version not newer than the last seen one.
            tncStatusState.setValue(TnCStatus.FailedOrCompleted)
        } else {
            tncStatusState.setValue(TnCStatus.ReadyToShow(result))
        }
        // Runs on both branches above, but not on either early return.
        TnCDialogLogic(sharedPreferenceHelper).saveTncUrls(result)
    }

    fun markTncFailedOrCompleted() {
        tncStatusState.setValue(TnCStatus.FailedOrCompleted)
    }
}
