/*
 * Drives a login screen: credential login, login after a biometric prompt, a version check that
 * gates a biometric-setup prompt, and the enable flags for the form. Each network action runs in
 * viewModelScope and wraps its work in loadingViewModel.startTask and onTaskFinished with the same
 * key, so the loading state clears even when the work fails. Failures go to alertViewModel, and
 * either successful login path posts LoginResult.Success to loginResult. In the setup flow,
 * prepareShowCreateBiometric runs the version check first, and only a NoUpdate result goes on to
 * showCreateBiometric, which fetches the slogan.
 */
package com.ixlero.app.billpayment.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.text.NativeStrings
import com.ixlero.app.general.datasetup.CheckVersionDisplayModel
import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.app.logic.VersionUpdateStatus
import com.ixlero.app.login.WrongLoginCredential
import com.ixlero.app.login.toAlertDisplayModel
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.DebounceMutableLiveEvent
import com.ixlero.ppscore.base.LiveEvent
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.base.combineLatest3Sources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillPaymentLoginViewModel(
    internal val loginLogic: NativeLoginLogic,
    private val alertViewModel: AlertViewModel,
    private val loadingViewModel: LoadingViewModel,
    private val checkVersionLogic: CheckVersionLogic
) : ViewModel() {
    private val loginResult = MutableLiveData<LoginResult>()
    /**
     * Exposed read-only because the coroutines below write it with postValue from background
     * threads, so observers receive results on the main thread.
     */
    fun getLoginResult(): LiveData<LoginResult> = loginResult

    private val versionDisplayEvent =
        DebounceMutableLiveEvent<CheckVersionDisplayModel>(debounceTimeInMillis = 200)
    val versionDisplay: LiveEvent<CheckVersionDisplayModel> = versionDisplayEvent

    private val biometricEnabled: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val biometricEnabledState: LiveData<Boolean> = biometricEnabled

    val username: MutableLiveData<String> = MutableLiveData(NativeStrings.getString(542))
    /**
     * The liveData builder runs its block only once the value has an active observer, so
     * availability is checked lazily and emitted a single time.
     */
    private val _isBiometricSupported: LiveData<Boolean> = liveData {
        emit(BiometricEncryptionHelper.isBiometricAvailable())
    }
    private val shouldShowCreateBiometric: MutableLiveData<Boolean> = MutableLiveData(true)

    // True when biometrics are supported, not yet enabled, and the prompt is allowed to show
    val loginEnabled: LiveData<Boolean> =
        combineLatest3Sources(
            _isBiometricSupported,
            biometricEnabledState,
            shouldShowCreateBiometric
        ) { isBioMetricSupported, isBioMetricEnabled, shouldShowBioMetric ->
            shouldShowBioMetric == true && isBioMetricSupported == true && isBioMetricEnabled != true
        }

    private val sloganEvent = DebounceMutableLiveEvent<String>(debounceTimeInMillis = 200)
    val slogan: LiveEvent<String> = sloganEvent

    val password: MutableLiveData<String> = MutableLiveData(NativeStrings.getString(542))

    private val usernameValid: LiveData<Boolean> = username.map { it.isNotBlank() }
    private val passwordValid: LiveData<Boolean> = password.map { it.isNotBlank() }

    /**
     * A MediatorLiveData only hears from its sources while it is observed, so its value stays null
     * until then. Both cached flags start false, which keeps the button disabled until each source
     * has emitted. For example, username "a" with a blank password gives true && false, so the
     * button stays disabled.
     */
    private val _isLoginEnable = object : MediatorLiveData<Boolean>() {
        private var isUsernameValid = false
        private var isPasswordValid = false

        init {
            addSource(usernameValid) { isValid ->
                isUsernameValid = isValid
                value = isUsernameValid && isPasswordValid
            }
            addSource(passwordValid) { isValid ->
                isPasswordValid = isValid
                value = isUsernameValid && isPasswordValid
            }
        }
    }

    val loginButtonEnabled: LiveData<Boolean> = _isLoginEnable

    val loadingState = loadingViewModel.loadingData

    fun login() {
        viewModelScope.launch(Dispatchers.IO) {
            // This key must be passed to both startTask and onTaskFinished. runCatching catches
            // every exception thrown by login, so the onTaskFinished call at the end is always
            // reached.
            val task = NativeStrings.getString(9604)
            val empty = NativeStrings.getString(9605)
            loadingViewModel.startTask(task)

            val result =
                runCatching { loginLogic.login(username.value ?: empty, password.value ?: empty) }
            result.onFailure {
                when (it) {
                    is WrongLoginCredential -> {
                        alertViewModel.showDisplayModel(it.errorResult.toAlertDisplayModel())
                        // postValue is needed because this runs on Dispatchers.IO, and assigning
                        // value off the main thread would throw. The fields are cleared only for
                        // wrong credentials, and other errors leave them intact.
                        username.postValue(empty)
                        password.postValue(empty)
                    }

                    else -> {
                        alertViewModel.errorHandler(it)
                    }
                }
            }
            result.onSuccess {
                loginResult.postValue(LoginResult.Success(it.sessionToken))
            }

            loadingViewModel.onTaskFinished(task)
        }
    }

    fun onBiometricLoginSuccess(
        username: String,
        password: String,
        sessionToken: String
    ) {
        // With no dispatcher given, the coroutine runs on viewModelScope's main dispatcher, and
        // only the acknowledgement below moves to IO.
        viewModelScope.launch {
            val token = NativeStrings.getString(6850)
            loadingViewModel.startTask(token)

            // The task object is passed as the block of withContext, and its return value is
            // handled as a Result, so failures arrive as a value rather than as a thrown
            // exception.
            val result = withContext(
                Dispatchers.IO,
                BiometricLoginAcknowledgementTask(
                    this@BillPaymentLoginViewModel,
                    username,
                    password,
                    sessionToken
                )
            )
            result.onFailure { alertViewModel.errorHandler(it) }
            result.onSuccess { loginResult ->
                loginLogic.setAccessToken(password)
                this@BillPaymentLoginViewModel.loginResult.postValue(
                    LoginResult.Success(loginResult.sessionToken)
                )
            }
            loadingViewModel.onTaskFinished(token)
        }
    }

    fun prepareShowCreateBiometric() {
        viewModelScope.launch(Dispatchers.IO) {
            val token = NativeStrings.getString(2833)
            loadingViewModel.startTask(token)
            runCatching { checkVersionLogic.checkVersionUpdate() }.let { result ->
                result.onFailure {
                    alertViewModel.errorHandler(it)
                }
                result.onSuccess {
                    // ForceUpdate and OptionalUpdate only emit a versionDisplay event and skip the
                    // slogan, while NoUpdate continues the setup flow.
                    when (it) {
                        is VersionUpdateStatus.ForceUpdate -> {
                            versionDisplayEvent.setEventValue(
                                CheckVersionDisplayModel.Force(
                                    message = it.message,
                                    link = it.url,
                                )
                            )
                        }

                        is VersionUpdateStatus.OptionalUpdate -> {
                            versionDisplayEvent.setEventValue(
                                CheckVersionDisplayModel.Optional(
                                    message = it.message,
                                    link = it.url,
                                )
                            )
                        }

                        // showCreateBiometric launches a separate coroutine with its own loading
                        // key, so this task may finish before the slogan arrives.
                        VersionUpdateStatus.NoUpdate -> showCreateBiometric()
                    }
                }
            }
            loadingViewModel.onTaskFinished(token)
        }
    }

    fun setShouldShowCreateBiometric(shouldShow: Boolean) {
        // postValue makes this callable from any thread, and the new value feeds loginEnabled.
        shouldShowCreateBiometric.postValue(shouldShow)
    }

    fun showCreateBiometric() {
        viewModelScope.launch(Dispatchers.IO) {
            val token = NativeStrings.getString(9214)
            loadingViewModel.startTask(token)

            runCatching { loginLogic.getSlogan() }.let { result ->
                result.onFailure { alertViewModel.errorHandler(it) }
                result.onSuccess { sloganEvent.setEventValue(it.slogan) }
            }

            loadingViewModel.onTaskFinished(token)
        }
    }

    fun clearCredentials() {
        // This call does not touch biometricEnabled. Call refreshBiometricEnabled afterwards so
        // biometricEnabledState re-reads hasAccessToken.
        loginLogic.setAccessToken(null)
    }

    fun refreshBiometricEnabled() {
        // The value is assigned directly, so this must be called on the main thread. For example,
        // when hasAccessToken returns true, biometricEnabled becomes true and loginEnabled turns
        // false.
        biometricEnabled.value = loginLogic.hasAccessToken()
    }
}
