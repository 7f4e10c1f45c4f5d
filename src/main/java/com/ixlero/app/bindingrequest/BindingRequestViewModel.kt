/*
 * Builds the binding request address and publishes it as a one-shot event, and separately loads a
 * slogan for the login screen. postBindingUrl combines the login ID token, the caller's session
 * token, the payment key of the current language and the query data into one URI, then emits the
 * base URL paired with that URI's query string on loginEvent. showLoginEvent loads the slogan on
 * the IO dispatcher while reporting a named task to the shared loading view model.
 */
package com.ixlero.app.bindingrequest

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.Event
import com.ixlero.ppscore.base.LiveEvent
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.base.MutableLiveEvent
import com.ixlero.ppscore.extensions.toJson
import com.ixlero.ppscore.extensions.urlEncode
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import kotlinx.coroutines.Dispatchers
import app.text.NativeStrings

class BindingRequestViewModel(
  private val logic: NativeLoginLogic,
  private val sharePreferenceHelper: SharedPreferenceHelper,
  private val loadingViewModel: LoadingViewModel,
  private val alertViewModel: AlertViewModel
) : ViewModel() {

  fun postBindingUrl(sessionToken: String, queryData: Map<String, Any?>) {
    val idToken = logic.getIdToken()
    // The whole map becomes one JSON string, URL-encoded, sent as a single query parameter.
    val queryStr = queryData.toJson().urlEncode()

    val paymentKey = sharePreferenceHelper.getLanguage().paymentKey

    val baseUrl = NativeStrings.getString(873)
    val uri = Uri.parse(baseUrl)
      .buildUpon()
      .appendQueryParameter(NativeStrings.getString(874), idToken)
      .appendQueryParameter(NativeStrings.getString(875), sessionToken)
      .appendQueryParameter(NativeStrings.getString(876), paymentKey)
      .appendQueryParameter(NativeStrings.getString(877), queryStr)
      .build()

    // The base URL and the query string go out as two separate values, not as one full URI; the
    // fallback string is used only when the built URI has no query.
    mutableLoginEvent.setEventValue(baseUrl to (uri.query ?: NativeStrings.getString(878)))
  }

  private val mutableLoginEvent = MutableLiveEvent<Pair<String, String>>()
  val loginEvent: LiveEvent<Pair<String, String>> = mutableLoginEvent

  /**
   * The liveData builder runs this block when the LiveData gains an active observer, not at
   * construction.
   */
  val showLoginEvent: LiveData<Event<String>> = liveData(context = Dispatchers.IO) {
    val taskName = NativeStrings.getString(8599)
    loadingViewModel.startTask(taskName)
    // A failure goes to the alert error handler and emits nothing.
    runCatching {
      logic.getSlogan()
    }.onFailure(alertViewModel.errorHandler)
      .getOrNull()?.let {
        emit(Event(it.slogan))
      }
    // This runs on success and on failure alike, because runCatching keeps the exception from
    // escaping.
    loadingViewModel.onTaskFinished(taskName)
  }

  companion object
}
