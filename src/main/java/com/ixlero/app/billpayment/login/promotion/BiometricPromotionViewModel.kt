/*
 * Drives the biometric promotion screen. A button press first runs a version check, then either
 * shows an update alert or emits a debounced event for password login or biometric setup. A
 * MediatorLiveData listens to both events, fetches the slogan under a loading task, publishes the
 * matching BillPaymentPage, and then sets pageState to true. The mediator is registered with
 * billPaymentNavigationViewModel in init and removed in onCleared, so the two calls must stay
 * paired. Failures from the slogan or version calls go to the alert view model's error handler and
 * do not navigate.
 */
package com.ixlero.app.billpayment.login.promotion

import android.content.DialogInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlero.app.billpayment.BillPaymentNavigationViewModel
import com.ixlero.app.general.datasetup.CheckVersionDisplayModel
import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.app.logic.VersionUpdateStatus
import com.ixlero.ppscore.base.AlertDisplayModel
import com.ixlero.ppscore.base.AlertString
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.DebounceMutableLiveEvent
import com.ixlero.ppscore.base.Event
import com.ixlero.ppscore.base.LiveEvent
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.entity.billpayment.BillPaymentPage
import app.text.NativeStrings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.ixlero.app.R

class BiometricPromotionViewModel(
    private val billPaymentNavigationViewModel: BillPaymentNavigationViewModel,
    private val alertViewModel: AlertViewModel,
    private val loadingViewModel: LoadingViewModel,
    private val logic: BiometricPromotionLogic,
    private val checkVersionLogic: CheckVersionLogic,
) : ViewModel() {

    /**
     * Remembers which button started prepareShowLoginPage, so the same path can resume after the
     * version check or after the optional-update Cancel button.
     */
    enum class ClickAction {
        PasswordLogin,
        BiometricSetup,
    }

    /**
     * Only showLoginPage sets this, and it only ever sets true; nothing here sets it back to
     * false.
     */
    private val mutablePageState = MutableLiveData<Boolean>()
    val pageState: LiveData<Boolean> = mutablePageState

    /**
     * Both events are built with 200L and are fed only by the emit methods below; the mediator
     * turns each one into a page.
     */
    private val biometricSetupEvent = DebounceMutableLiveEvent<Boolean>(200L)
    private val passwordLoginEvent = DebounceMutableLiveEvent<Boolean>(200L)

    /**
     * Carries the update target chosen in an update alert out to the view; it does not go through
     * the mediator.
     */
    private val navigationRequest = DebounceMutableLiveEvent<CheckVersionDisplayModel>(200L)
    val navigation: LiveEvent<CheckVersionDisplayModel> = navigationRequest

    /**
     * Output of the two event handlers; each value wraps the page to open.
     */
    private val mediator = MediatorLiveData<Event<BillPaymentPage>>()

    init {
        // MediatorLiveData observes its sources only while it has active observers of its own, so
        // the handlers below run only while this mediator is observed.
        billPaymentNavigationViewModel.addSource(mediator)
        mediator.addSource(passwordLoginEvent) {
            handleLoginEvent(it)
        }
        mediator.addSource(biometricSetupEvent) {
            handleBiometricEvent(it)
        }
    }

    private fun handleBiometricEvent(it: Event<Boolean>) {
        // Work starts only when consume returns true; a false or null result does nothing.
        if (it.consume() == true) {
            viewModelScope.launch(Dispatchers.Main) {
                val taskTag = NativeStrings.a(407)
                loadingViewModel.startTask(taskTag)
                // runCatching keeps a failing slogan call from skipping onTaskFinished below, so
                // the loading task with this tag ends on success and on failure.
                kotlin.runCatching {
                    logic.getSlogan()
                }.onFailure(alertViewModel.errorHandler)
                    .onSuccess {
                        // The page is published before showLoginPage sets pageState.
                        mediator.value = Event(BillPaymentPage.CreateBiometric(it))
                        showLoginPage()
                    }

                loadingViewModel.onTaskFinished(taskTag)
            }
        }
    }

    private fun handleLoginEvent(it: Event<Boolean>) {
        // Same flow as the biometric handler, but the slogan goes into a Login page and the task
        // uses its own tag.
        if (it.consume() == true) {
            viewModelScope.launch(Dispatchers.Main) {
                val taskTag = NativeStrings.a(3501)
                loadingViewModel.startTask(taskTag)
                kotlin.runCatching {
                    logic.getSlogan()
                }.onFailure(alertViewModel.errorHandler).onSuccess {
                    mediator.value = Event(BillPaymentPage.Login(it))
                    showLoginPage()
                }

                loadingViewModel.onTaskFinished(taskTag)
            }
        }
    }

    private fun emitBiometricSetup() {
        biometricSetupEvent.setEventValue(true)
    }

    private fun emitPasswordLogin() {
        passwordLoginEvent.setEventValue(true)
    }

    /**
     * Detaches the mediator from the shared navigation view model, undoing the registration made
     * in init.
     */
    override fun onCleared() {
        billPaymentNavigationViewModel.removeSource(mediator)
        super.onCleared()
    }

    /**
     * Only raises the stored count; nothing in this class reads it.
     */
    fun recordPromotionShown() {
        logic.incrementShownCount()
    }

    /**
     * Example: PasswordLogin with NoUpdate goes straight to emitPasswordLogin. With OptionalUpdate
     * it waits for the Cancel button. With ForceUpdate it never reaches the login event.
     */
    fun prepareShowLoginPage(action: ClickAction) {
        viewModelScope.launch(Dispatchers.Main) {
            val taskTag = NativeStrings.a(6283)
            loadingViewModel.startTask(taskTag)
            kotlin.runCatching {
                checkVersionLogic.checkVersionUpdate()
            }.onFailure(alertViewModel.errorHandler).onSuccess {
                when (it) {
                    is VersionUpdateStatus.ForceUpdate -> {
                        // A blank server message falls back to the default new-version text
                        val alertDisplayModel = AlertDisplayModel(
                            null,
                            AlertString.ofNullable(it.message.takeIf { message ->
                                !message.isNullOrBlank()
                            }, AlertString.ofRes(R.string.S_NEW_VERSION)),
                            AlertString.ofRes(R.string.S_UPDATE),
                            DialogInterface.OnClickListener { _, _ ->
                                navigationRequest.setEventValue(
                                    CheckVersionDisplayModel.Force(
                                        it.message, it.url
                                    )
                                )
                            },
                            cancelable = false,
                        )

                        // The alert is non-cancelable and has a single Update button, so the user
                        // cannot go on to login from here; the button only emits a Force
                        // navigation.
                        alertViewModel.showDisplayModel(alertDisplayModel)
                    }

                    is VersionUpdateStatus.OptionalUpdate -> {
                        // Same alert plus a Cancel button, which resumes the action the user first
                        // chose.
                        val alertDisplayModel = AlertDisplayModel(
                            null,
                            AlertString.ofNullable(
                                it.message.takeIf { message -> !message.isNullOrBlank() },
                                AlertString.ofRes(R.string.S_NEW_VERSION)
                            ),
                            AlertString.ofRes(R.string.S_UPDATE),
                            DialogInterface.OnClickListener { _, _ ->
                                navigationRequest.setEventValue(
                                    CheckVersionDisplayModel.Optional(
                                        it.message, it.url
                                    )
                                )
                            },
                            AlertString.ofRes(R.string.S_CANCEL_BUTTON),
                            DialogInterface.OnClickListener { _, _ ->
                                when (action) {
                                    ClickAction.BiometricSetup -> emitBiometricSetup()
                                    ClickAction.PasswordLogin -> emitPasswordLogin()
                                }
                            },
                            cancelable = false,
                        )

                        alertViewModel.showDisplayModel(alertDisplayModel)
                    }

                    // No alert is shown; the chosen action continues at once.
                    VersionUpdateStatus.NoUpdate -> {
                        when (action) {
                            ClickAction.BiometricSetup -> emitBiometricSetup()
                            ClickAction.PasswordLogin -> emitPasswordLogin()
                        }
                    }
                }
            }

            // Runs whether the version check succeeds or fails; alert button clicks happen later,
            // outside this loading task.
            loadingViewModel.onTaskFinished(taskTag)
        }
    }

    /**
     * Public, and also called by both handlers right after a page is published.
     */
    fun showLoginPage() {
        mutablePageState.value = true
    }
}
