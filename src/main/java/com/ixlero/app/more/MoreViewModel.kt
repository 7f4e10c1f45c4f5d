/*
 * Backs a settings-and-information screen: it builds one display model holding four toggle rows,
 * seven link rows and two labels, then keeps it in step with user toggles, stored preferences and
 * database contents. The model is created lazily on first access. A database flow later fills in
 * the version and device-id labels and caches the setting list that row taps read from. Each
 * toggle handler replaces the model with a copy that changes one row, and every handler except the
 * language one also reports a tracking state. The biometric path runs a version check first and
 * only fetches a slogan and requests the biometric flow when no update is pending.
 */
package com.ixlero.app.more

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.ixlero.app.billpayment.login.BiometricEncryptionHelper
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.general.datasetup.CheckVersionDisplayModel
import com.ixlero.app.helper.trackStateLang
import com.ixlero.app.helper.trackStateLangSecond
import com.ixlero.app.helper.trackStateLangThird
import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.app.logic.VersionUpdateStatus
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.GetUpdateUserLanguageResponse
import com.ixlero.app.util.AsyncManager
import com.ixlero.app.util.DeviceUtil
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.entity.HttpStatusCode
import com.ixlero.ppscore.entity.Language
import com.ixlero.ppscore.entity.ShowPopupAds
import com.ixlero.ppscore.entity.more.MoreData
import com.ixlero.ppscore.entity.more.MoreRowTab
import com.ixlero.ppscore.entity.more.Setting
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiErrorResponse
import com.tomatobean.mvvmext.MutableSingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.ixlero.app.R
import app.text.NativeStrings

/**
 * Every collaborator is passed in through the constructor, so this class creates none of its own
 * dependencies except the AsyncManager.
 */
class MoreViewModel(
    private val navigationViewModel: MoreNavigationViewModel,
    private val preferenceHelper: SharedPreferenceHelper,
    private val databaseManager: DatabaseManager,
    private val deviceUtil: DeviceUtil,
    private val commonRepository: CommonRepository,
    private val packageManager: PackageManager,
    private val loginLogic: NativeLoginLogic,
    private val checkVersionLogic: CheckVersionLogic,
    private val loadingViewModel: LoadingViewModel,
    private val alertViewModel: AlertViewModel,
    private val notificationManagerCompat: NotificationManagerCompat
) : ViewModel() {
    
    /**
     * The initial value is null until the database LiveData emits, so readers filter it out. The
     * launchIn collector below is the subscriber that keeps WhileSubscribed sharing active for the
     * ViewModel's lifetime.
     */
    private val settingsState = databaseManager.getDatabaseLiveData()
        .asFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    /**
     * Building the model reads preferences, the notification setting and the login token, and this
     * happens at the first access of displayData, not at construction.
     */
    private val lazyDisplayData = lazy { createDisplayData() }
    private val updateEvent = MutableSingleLiveEvent<CheckVersionDisplayModel>()
    /**
     * Stays empty until the first database load finishes. Until then, taps on rows resolved
     * through it in updateRowSubtitle show nothing.
     */
    private var settingList = emptyList<Setting>()
    private val asyncManager = AsyncManager()
    private val biometricSupport = MutableLiveData<Boolean>()
    val biometricSupportLiveData: LiveData<Boolean> = biometricSupport
    
    val updateEventLiveData: LiveData<CheckVersionDisplayModel>
        get() = updateEvent

    /**
     * Every read goes through the lazy, so the first read from any path creates the model.
     */
    private val displayData: MutableLiveData<MoreDisplayModel>
        get() = lazyDisplayData.value
    val display: LiveData<MoreDisplayModel>
        get() = displayData


    /**
     * checkBiometricSupport assigns LiveData.value directly, which Android allows only on the main
     * thread, so the ViewModel must be constructed there.
     */
    init {
        loadSettingListFromDatabase()
        checkBiometricSupport()
    }

    private fun checkBiometricSupport() {
        biometricSupport.value = BiometricEncryptionHelper.isBiometricAvailable()
    }

    /**
     * Each toggle row's boolean is the same condition that its setter later writes to
     * isSelectLeft. For example, the language row starts selected-left exactly when the stored
     * language is CHINESE.
     */
    private fun createDisplayData(): MutableLiveData<MoreDisplayModel> {
        val liveData = MutableLiveData<MoreDisplayModel>()
        liveData.value = MoreDisplayModel(
            MoreData.MoreSelectType(R.string.languageTitle, R.string.languageFirstOption, R.string.languageSecondOption, preferenceHelper.getLanguage() == Language.CHINESE),
            MoreData.MoreSelectType(R.string.notificationTitle, R.string.switchFirstOption, R.string.switchSecondOption, notificationManagerCompat.areNotificationsEnabled()),
            MoreData.MoreSelectType(R.string.popupAdsTitle, R.string.switchFirstOption, R.string.switchSecondOption, preferenceHelper.getShowPopupAds().isOpen),
            MoreData.MoreSelectType(R.string.biometricTitle, R.string.switchFirstOption, R.string.switchSecondOption, loginLogic.hasAccessToken()),
            MoreData.MoreClickType(R.string.aboutUsTitle, MoreRowTab.ABOUT_US),
            MoreData.MoreClickType(R.string.importantNotesTitle, MoreRowTab.IMPORTANT_NOTES),
            MoreData.MoreClickType(R.string.termsTitle, MoreRowTab.TERMS),
            MoreData.MoreClickType(R.string.policyTitle, MoreRowTab.POLICY),
            MoreData.MoreClickType(R.string.disclaimerTitle, MoreRowTab.DISCLAIMER),
            MoreData.MoreClickType(R.string.smartTipsTitle, MoreRowTab.SMART_TIPS),
            MoreData.MoreClickType(R.string.faqTitle, MoreRowTab.FAQ),
            NativeStrings.getString(4000),
            NativeStrings.getString(4001)
        )
        return liveData
    }

    private fun loadSettingListFromDatabase() {
        // Reloads the settings whenever a database instance becomes available
        settingsState.filterNotNull().onEach { database ->
            val versionDao = database.versionDao()
            val settingDao = database.settingDao()

            // The DAO reads run through asyncManager. The label change is posted to the main
            // looper because a LiveData value may only be assigned on the main thread.
            asyncManager.execute {
                versionDao.getVersion()
                val deviceId = deviceUtil.getDeviceId()
                Handler(Looper.getMainLooper()).post {
                    // Reading displayData here forces the lazy model into existence if the UI has
                    // not touched it yet. The copy keeps every other row as it currently stands.
                    displayData.value = displayData.value?.copy(
                        versionLabel = NativeStrings.getString(5936),
                        idLabel = NativeStrings.getString(5935) + deviceId
                    )
                }
                // Assigned after the label post is queued, so the labels can appear before
                // settingList is filled.
                settingList = settingDao.getAll()
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The coroutine runs on the IO dispatcher, so results go out through postValue. onTaskFinished
     * comes after runCatching, so the loading task ends on both success and failure.
     */
    fun prepareShowCreateBiometric() {
        viewModelScope.launch(Dispatchers.IO) {
            val taskKey = NativeStrings.getString(9344)
            loadingViewModel.startTask(taskKey)
            runCatching{ checkVersionLogic.checkVersionUpdate() }.run {
                onFailure(alertViewModel.errorHandler)
                onSuccess {
                    when (it) {
                        is VersionUpdateStatus.ForceUpdate -> {
                            updateEvent.postValue(CheckVersionDisplayModel.Force(it.message, it.url))
                        }

                        is VersionUpdateStatus.OptionalUpdate -> {
                            updateEvent.postValue(CheckVersionDisplayModel.Optional(it.message, it.url))
                        }

                        // Only this branch continues. showCreateBiometric starts its own coroutine
                        // under a different task key, so the two loading tasks briefly overlap.
                        VersionUpdateStatus.NoUpdate -> {
                            showCreateBiometric()
                        }
                    }
                }
            }
            loadingViewModel.onTaskFinished(taskKey)
        }
    }

    /**
     * Uses the main-thread value setter. Turning the toggle off clears the access token, which is
     * the value createDisplayData reads for this row. Turning it on changes only the row and the
     * tracking state.
     */
    fun setBiometricEnabled(enable: Boolean) {
        displayData.value?.biometricData?.let {
            displayData.value = displayData.value?.copy(biometricData = it.copy(isSelectLeft = enable))
        }
        if (!enable) loginLogic.setAccessToken(null)
        trackStateLangThird(state = if (enable) NativeStrings.getString(4002) else NativeStrings.getString(4003), preferenceHelper.getLanguage().apiKey)
    }

    /**
     * The choice is persisted through ShowPopupAds.getShowPopupAdsByBoolean, which is the source
     * createDisplayData reads via isOpen.
     */
    fun setAdsEnabled(showAds: Boolean) {
        displayData.value?.adsData?.let {
            displayData.value = displayData.value?.copy(adsData = it.copy(isSelectLeft = showAds))
        }
        preferenceHelper.setShowPopupAds(ShowPopupAds.getShowPopupAdsByBoolean(showAds))
        trackStateLang(state = if (showAds) NativeStrings.getString(4004) else NativeStrings.getString(4005), preferenceHelper.getLanguage().apiKey)
    }

    /**
     * Any failure from getSlogan goes to the alert error handler. On success, the slogan is handed
     * to the navigation ViewModel to start the biometric flow.
     */
    fun showCreateBiometric() {
        viewModelScope.launch(Dispatchers.IO) {
            val taskKey = NativeStrings.getString(1912)
            loadingViewModel.startTask(taskKey)
            runCatching{ loginLogic.getSlogan() }.run {
                onFailure(alertViewModel.errorHandler)
                onSuccess { navigationViewModel.requestBiometricFlow(it.slogan) }
            }
            loadingViewModel.onTaskFinished(taskKey)
        }
    }

    /**
     * Persists the language before updating the row. The server is told only through the separate
     * getUpdateUserLanguage call.
     */
    fun changeLanguage(toLanguage: Language) {
        preferenceHelper.setLanguage(toLanguage)

        val languageData = displayData.value?.languageData?.copy(isSelectLeft = toLanguage == Language.CHINESE)
        if (languageData != null) {
            displayData.value = displayData.value?.copy(languageData = languageData)
        }
    }

    /**
     * Changes only the row and the tracking state. The system notification setting is read once,
     * when the model is built.
     */
    fun setNotificationEnabled(notificationEnable: Boolean) {
        displayData.value?.pushData?.let {
            displayData.value = displayData.value?.copy(pushData = it.copy(isSelectLeft = notificationEnable))
        }
        trackStateLangSecond(state = if (notificationEnable) NativeStrings.getString(4007) else NativeStrings.getString(4008), preferenceHelper.getLanguage().apiKey)
    }


    /**
     * Sends the device id together with the language's apiKey.
     */
    fun getUpdateUserLanguage(language: Language) {
        commonRepository.getUpdateUserLanguage(deviceUtil.getDeviceId(), language.apiKey, object: IRepositoryCallback<GetUpdateUserLanguageResponse> {
            // The result of the update is not used
            override fun onSuccess(httpStatusCode: HttpStatusCode, response: GetUpdateUserLanguageResponse?) {

            }
            override fun onFail(httpStatusCode: HttpStatusCode, errorResponse: PPSApiErrorResponse?) {

            }
        })
    }



    /**
     * Both Chinese variants map to the same string. The when covers every listed Language, so it
     * needs no else branch.
     */
    private fun languageName(language: Language): String {
        return when (language) {
            Language.CHINESE, Language.CHINESE_CN -> NativeStrings.getString(3999)
            Language.ENGLISH -> NativeStrings.getString(3998)
        }
    }

    /**
     * IMPORTANT_NOTES passes the current language's name, while SMART_TIPS and FAQ pass a stored
     * URL and show nothing when that URL is null. Every other tab looks up the cached settings.
     */
    fun updateRowSubtitle(moreRowTab: MoreRowTab) {
        when (moreRowTab) {
            MoreRowTab.IMPORTANT_NOTES -> navigationViewModel.showDetail(moreRowTab.subTitleRes, languageName(preferenceHelper.getLanguage()))
            MoreRowTab.SMART_TIPS -> {
                preferenceHelper.getLicenseUrl(preferenceHelper.getLanguage())?.let { navigationViewModel.showDetail(moreRowTab.subTitleRes, it) }
            }
            MoreRowTab.FAQ -> {
                preferenceHelper.getPrivacyUrl(preferenceHelper.getLanguage())?.let { navigationViewModel.showDetail(moreRowTab.subTitleRes, it) }
            }
            else -> {
                // The first setting whose type matches the tab's settingType, ignoring case, is
                // used. If there is no match, or if the localized content is null, nothing is
                // shown.
                settingList.firstOrNull { it.type.equals(moreRowTab.settingType, true) }?.getLocalizedContent(preferenceHelper.getLanguage())?.let {
                    navigationViewModel.showDetail(moreRowTab.subTitleRes, it)
                }
            }
        }
    }
}
