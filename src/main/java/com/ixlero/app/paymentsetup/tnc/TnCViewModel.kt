/*
 * Drives the terms dialog. updateTnCType picks the page URL from a given URL, from a given or
 * freshly fetched check-version response, or from the logic's default, and publishes it through
 * tncText. The dialog reports back through setLoadingFinished, setContentFinished,
 * setScrollToBottom and setError. Two mediators combine those flags into isAgreeEnabled. Page
 * loading and the version fetch show in the shared loading view model under separate task keys.
 * Button presses come out as one-shot navigation events.
 */
package com.ixlero.app.paymentsetup.tnc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlero.app.R
import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.app.repository.common.GetCheckVersionResponse
import com.ixlero.app.repository.common.GetCheckVersionResponse.Companion.getMainTnC
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.Event
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import kotlinx.coroutines.launch

/**
 * View model of [TnCDialogFragment]: loads the T&C page and enables "accept" once the page is
 * loaded, laid out and scrolled to its end (or fits without scrolling).
 */
class TnCViewModel(
    private val loadingViewModel: LoadingViewModel,
    private val alertViewModel: AlertViewModel,
    private val logic: TnCDialogLogic,
    private val checkVersionLogic: CheckVersionLogic,
    private val sharePreferenceHelper: SharedPreferenceHelper
) : ViewModel() {

    enum class NavigationEvent {
        SuccessAndDismiss,
        Decline,
        DeclineAndDismiss
    }

    /**
     * Two distinct keys, so the page load and the version fetch start and finish independently in
     * loadingViewModel.
     */
    private val loadTask = Any()
    private val checkVersionTask = Any()

    // The check-version response whose T&C is shown; its version is stored on accept
    private var response: GetCheckVersionResponse? = null
    /**
     * Counts decline presses for the life of this view model; it is never reset.
     */
    private var declineCount = 0

    private val tncTextState = MutableLiveData<String?>()
    val tncText: LiveData<String?> = tncTextState

    private val errorState = MutableLiveData(false)
    val isInErrorState: LiveData<Boolean> = errorState

    val titleText: LiveData<Int> = MutableLiveData(R.string.tncAcceptButton)

    private val loadingFinished = MutableLiveData(false)
    private val contentFinished = MutableLiveData(false)
    private val scrollToBottom = MutableLiveData(false)

    // True once the page has loaded and the scroll content has been laid out
    val webViewInitFinishedLiveData: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // A null flag counts as false, so this is true only when both sources hold true.
        val update = { value = loadingFinished.value == true && contentFinished.value == true }
        addSource(loadingFinished) { update() }
        addSource(contentFinished) { update() }
    }

    /**
     * For example, a page that has loaded and been scrolled to its end still gives false while
     * errorState is true.
     */
    val isAgreeEnabled: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val update = {
            value = webViewInitFinishedLiveData.value == true && scrollToBottom.value == true &&
                errorState.value != true
        }
        addSource(webViewInitFinishedLiveData) { update() }
        addSource(scrollToBottom) { update() }
        addSource(errorState) { update() }
    }

    private val navigation = MutableLiveData<Event<NavigationEvent>>()
    val navigationEvents: LiveData<Event<NavigationEvent>> = navigation

    fun updateTnCType(type: TnCType?) {
        // A Response type without a response fetches one first. A null type falls back to the
        // logic's default URL.
        when (type) {
            is TnCType.URL -> showUrl(type.url)
            is TnCType.Response -> {
                val checkVersionResponse = type.response
                if (checkVersionResponse != null) {
                    showResponse(checkVersionResponse)
                } else {
                    fetchResponse()
                }
            }
            null -> showUrl(logic.getTncUrl())
        }
    }

    private fun fetchResponse() {
        loadingViewModel.startTask(checkVersionTask)
        // Runs in viewModelScope, so it ends with the view model. The task is finished after
        // success and failure alike.
        viewModelScope.launch {
            runCatching {
                checkVersionLogic.checkVersion()
            }.onSuccess {
                showResponse(it)
            }.onFailure {
                // Setting the error state also turns accept off through isAgreeEnabled.
                errorState.value = true
                alertViewModel.errorHandler(it)
            }
            loadingViewModel.onTaskFinished(checkVersionTask)
        }
    }

    private fun showResponse(checkVersionResponse: GetCheckVersionResponse) {
        response = checkVersionResponse
        // The URL is chosen from the response by the language stored in shared preferences.
        showUrl(checkVersionResponse.getMainTnC(sharePreferenceHelper.getLanguage()))
    }

    private fun showUrl(url: String?) {
        // A null or blank URL puts the view model into error instead of loading anything.
        if (url.isNullOrBlank()) {
            errorState.value = true
            return
        }
        // Marks the page as not loaded, and starts the load task, before the new URL is published.
        // Accept then stays off until the dialog reports the load finished.
        setLoadingFinished(false)
        tncTextState.value = url
    }

    fun setError(isError: Boolean) {
        errorState.value = isError
    }

    /**
     * Each call either finishes or starts loadTask, depending on the flag.
     */
    fun setLoadingFinished(isFinished: Boolean) {
        loadingFinished.value = isFinished
        if (isFinished) {
            loadingViewModel.onTaskFinished(loadTask)
        } else {
            loadingViewModel.startTask(loadTask)
        }
    }

    fun setContentFinished(isFinished: Boolean) {
        contentFinished.value = isFinished
    }

    fun setScrollToBottom(isScrollToBottom: Boolean) {
        scrollToBottom.value = isScrollToBottom
    }

    /** Accept: stores the accepted T&C version and closes the dialog. */
    fun onMainCTAClicked() {
        if (isAgreeEnabled.value != true) return
        // Only a page that came from a response stores a version. A plain URL closes the dialog
        // without saving one.
        response?.let { logic.saveTncVersion(it) }
        navigation.value = Event(NavigationEvent.SuccessAndDismiss)
    }

    /** Decline: the first time warns the user, the next time closes the dialog declined. */
    fun onDeclineClicked() {
        // The first press gives Decline; the second and every later press give DeclineAndDismiss.
        declineCount++
        navigation.value = Event(
            if (declineCount == 1) NavigationEvent.Decline else NavigationEvent.DeclineAndDismiss
        )
    }
}
