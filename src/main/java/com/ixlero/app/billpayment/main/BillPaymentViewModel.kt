/*
 * Routes the bill payment screen to its tutorial, login, biometric promotion and web pages by
 * feeding three LiveData streams into the shared navigation ViewModel. Those sources are
 * registered in init and removed in onCleared. The tutorial stream pairs a debounced trigger with
 * setting content that is read from the current database. The login stream is started by
 * triggerLogin, which onLoginClick calls only after a version check finds no update. The web
 * stream turns each session path into a URL, then splits off its query to send as a separate
 * header value.
 */
package com.ixlero.app.billpayment.main

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.text.NativeStrings
import com.ixlero.app.billpayment.BillPaymentAlert
import com.ixlero.app.billpayment.BillPaymentNavigationViewModel
import com.ixlero.app.billpayment.login.BiometricEncryptionHelper
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.general.datasetup.CheckVersionDisplayModel
import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.app.logic.VersionUpdateStatus
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.DebounceMutableLiveEvent
import com.ixlero.ppscore.base.Event
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.base.combineLatest2Sources
import com.ixlero.ppscore.dao.SettingDao
import com.ixlero.ppscore.database.AppDatabase
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.entity.billpayment.BillPaymentPage
import com.ixlero.ppscore.entity.more.Setting
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.tomatobean.mvvmext.MutableSingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * databaseManager is not kept as a field; it is only read once to build settingDaoLiveData.
 */
class BillPaymentViewModel(
    private val billPaymentNavigationViewModel: BillPaymentNavigationViewModel,
    private val loadingViewModel: LoadingViewModel,
    private val alertViewModel: AlertViewModel,
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    databaseManager: DatabaseManager,
    private val commonRepository: CommonRepository,
    private val keyStoreHelper: KeyStoreHelper,
    private val paymentSharePreferenceHelper: PaymentSharePreferenceHelper,
    private val loginLogic: NativeLoginLogic,
    private val checkVersionLogic: CheckVersionLogic
) : ViewModel() {

    private val startEvent = MutableSingleLiveEvent<BillPaymentAlert>()

    /**
     * Only onLoginClick sets this, on the main thread, when the version check reports a forced or
     * optional update.
     */
    private val versionEvent = MutableSingleLiveEvent<CheckVersionDisplayModel>()

    /**
     * Each database the manager emits maps to its own dao, and switchMap drops the query LiveData
     * built for the previous dao.
     */
    private val settingDaoLiveData = databaseManager.getDatabaseLiveData().map(::getSettingDao)
    private val settingsLiveData = settingDaoLiveData.switchMap(::getSettingList)

    /**
     * Holds null when no setting has a matching type, and buildTutorialPage then emits nothing.
     */
    private val tutorialContent = settingsLiveData.map(::findTutorialContent)

    private val tutorialTrigger = DebounceMutableLiveEvent<Boolean>(500L)

    /**
     * buildTutorialPage runs with the latest value of each source, so either argument can be null
     * until both have emitted.
     */
    private val tutorialPageLiveData = combineLatest2Sources(
        tutorialTrigger, tutorialContent, ::buildTutorialPage
    )

    private val loginTrigger = DebounceMutableLiveEvent<Boolean>(500L)

    /**
     * Each trigger builds a new liveData block, and switchMap stops observing the block made for
     * the earlier trigger.
     */
    private val loginNavigationLiveData = loginTrigger.switchMap(::createLoginNavigation)

    private val webNavigationLiveData = billPaymentNavigationViewModel.getSessionEvents().map(::buildWebNavigation)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so all three sources
     * exist before they are added here.
     */
    init {
        billPaymentNavigationViewModel.addSource(tutorialPageLiveData)
        billPaymentNavigationViewModel.addSource(webNavigationLiveData)
        billPaymentNavigationViewModel.addSource(loginNavigationLiveData)
    }

    /**
     * consume hands out the trigger only once, so a later settings emission paired with a spent
     * trigger returns null and does not reopen the tutorial.
     */
    private fun buildTutorialPage(event: Event<Boolean>?, content: String?): Event<BillPaymentPage>? {
        if (event == null) return null
        if (content == null) return null

        return event.consume()?.let { _ -> Event(BillPaymentPage.Tutorial(content)) }
    }

    /**
     * Type matching ignores case and takes the first match; its content is localized to the
     * language currently saved in preferences.
     */
    private fun findTutorialContent(settings: List<Setting>): String? {
        val setting = settings.firstOrNull { it.type.equals(NativeStrings.getString(5522), true) }
        return setting?.getLocalizedContent(sharedPreferenceHelper.getLanguage())
    }

    /**
     * The loading task starts only for an unconsumed event, and both the emitting path and the
     * slogan failure path finish it.
     */
    private fun createLoginNavigation(event: Event<Boolean>) = liveData(Dispatchers.IO) {
        event.consume() ?: return@liveData
        val loadingTaskKey = NativeStrings.getString(6476)
        loadingViewModel.startTask(loadingTaskKey)
        var navigationEvent: Event<BillPaymentPage>
        // Without a token, offer biometric login a limited number of times before the regular login page
        if (
            !loginLogic.hasAccessToken() &&
            BiometricEncryptionHelper.isBiometricAvailable() &&
            sharedPreferenceHelper.getVisitCount() < 3
            ) {
            navigationEvent = Event(BillPaymentPage.BiometricPromotion)
        } else {
            // A thrown error goes to the alert handler and leaves slogan null, so the early return
            // below ends the block without navigating.
            val result = runCatching { loginLogic.getSlogan() }
            result.exceptionOrNull()?.let { alertViewModel.errorHandler(it) }
            val slogan = result.getOrNull()?.slogan
            if (slogan == null) {
                loadingViewModel.onTaskFinished(loadingTaskKey)
                return@liveData
            }
            navigationEvent = Event(BillPaymentPage.Login(slogan))
        }
        // The page is emitted before the loading task is finished.
        emit(navigationEvent)
        loadingViewModel.onTaskFinished(loadingTaskKey)
    }

    /**
     * An event that was already consumed maps to Ignore rather than null, so the navigation source
     * always gets a page.
     */
    private fun buildWebNavigation(event: Event<String>): Event<BillPaymentPage> {
        val fallback = NativeStrings.getString(5524)
        return event.consume()?.let { path ->
            val ppsId = runCatching {
                val encryptPpsId = paymentSharePreferenceHelper.getPpsId() ?: fallback
                keyStoreHelper.decrypt(encryptPpsId)
            }.getOrNull()
            val url = Uri.parse(NativeStrings.getString(5526)).run {
                buildUpon()
                    .appendQueryParameter(NativeStrings.getString(5527), ppsId)
                    .appendQueryParameter(NativeStrings.getString(5528), path)
                    .appendQueryParameter(
                        NativeStrings.getString(5529),
                        sharedPreferenceHelper.getLanguage().paymentKey
                    )
                    .build()
            }
            val ppsIdHeaderValue =
                url.encodedQuery ?: fallback // url.encodedQuery is not expected to be null here since query parameters were appended
            // The redirect URL keeps the scheme, host and path, while the query built above
            // travels only as the header value.
            val redirectUrlWithoutQuery = url.buildUpon().clearQuery().build().toString()
            Event(BillPaymentPage.Web(redirectUrlWithoutQuery, ppsIdHeaderValue))
        } ?: Event(BillPaymentPage.Ignore)
    }

    private fun getSettingDao(database: AppDatabase) = database.settingDao()

    /**
     * getAll runs once on the IO dispatcher, so the list refreshes only when the database LiveData
     * emits a new database.
     */
    private fun getSettingList(dao: SettingDao) = liveData(Dispatchers.IO) {
        val settings = dao.getAll()
        emit(settings)
    }

    /**
     * Removes the same three sources that init added, in reverse order, so the navigation
     * ViewModel stops observing them.
     */
    override fun onCleared() {
        billPaymentNavigationViewModel.removeSource(loginNavigationLiveData)
        billPaymentNavigationViewModel.removeSource(webNavigationLiveData)
        billPaymentNavigationViewModel.removeSource(tutorialPageLiveData)
        super.onCleared()
    }

    fun getStartEvent(): LiveData<BillPaymentAlert> = startEvent

    fun getVersionEvent(): LiveData<CheckVersionDisplayModel> = versionEvent

    fun onLoginClick() {
        // The version check runs on the IO dispatcher, and any failure ends the coroutine after
        // the loading task is finished.
        viewModelScope.launch(Dispatchers.IO) {
            val taskKey = NativeStrings.getString(6595)
            loadingViewModel.startTask(taskKey)
            val result = runCatching { checkVersionLogic.checkVersionUpdate() }
            result.exceptionOrNull()?.let { alertViewModel.errorHandler(it) }
            if (result.isFailure) {
                loadingViewModel.onTaskFinished(taskKey)
                return@launch
            }
            val updateStatus = result.getOrThrow()
            // setValue on LiveData must run on the main thread, so the result is handled in a
            // child coroutine on Main.
            launch(Dispatchers.Main) {
                when (updateStatus) {
                    is VersionUpdateStatus.ForceUpdate -> {
                        versionEvent.setValue(
                            CheckVersionDisplayModel.Force(
                                updateStatus.message,
                                updateStatus.url
                            )
                        )
                    }
                    is VersionUpdateStatus.OptionalUpdate -> {
                        versionEvent.setValue(
                            CheckVersionDisplayModel.Optional(
                                updateStatus.message,
                                updateStatus.url
                            )
                        )
                    }
                    VersionUpdateStatus.NoUpdate -> triggerLogin()
                }
            }
            // launch returns at once, so the task may finish before the Main block has run.
            loadingViewModel.onTaskFinished(taskKey)
        }
    }

    fun triggerLogin() {
        // postEventValue is used so this can be called from any thread, including from the Main
        // branch of onLoginClick.
        loginTrigger.postEventValue(true)
    }

    fun triggerTutorial() {
        tutorialTrigger.postEventValue(true)
    }

    companion object
}
