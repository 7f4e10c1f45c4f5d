/*
 * Lets a screen publish alert dialogs as one-shot events that observers read through liveData. A
 * caller passes a ready AlertDisplayModel to showDisplayModel, builds one from strings with
 * showMessage, or hands errorHandler to code that reports Throwables, which maps the error to a
 * model. All three paths end on the same lazily created event.
 */
package com.ixlero.ppscore.base

import android.content.DialogInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlero.app.login.ErrorResult
import com.ixlero.app.login.toAlertDisplayModel
import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.app.payment.exception.apiErrorToDisplayModel
import com.ixlero.app.payment.exception.exceptionToDisplayModel
import com.ixlero.ppscore.repository.APIException
import com.tomatobean.mvvmext.MutableSingleLiveEvent
import com.ixlero.app.R
import java.io.IOException

open class AlertViewModel : ViewModel() {
    /**
     * The event is built on its first access through event, liveData or a show call, not when the
     * view model is constructed.
     */
    private val lazyEvent = lazy { createEvent() }
    private fun createEvent(): MutableSingleLiveEvent<AlertDisplayModel> = MutableSingleLiveEvent()
    private val event: MutableSingleLiveEvent<AlertDisplayModel> get() = lazyEvent.value

    /**
     * The first matching type wins. An IOException and an APIException without an errorResponse
     * both get the default title, message and positive label, and any other Throwable gets
     * PaymentException's default model.
     */
    private fun handleError(model: AlertViewModel, e: Throwable) {
        if (e is ErrorResult) {
            model.showDisplayModel(e.toAlertDisplayModel())
        } else if (e is PaymentException) {
            model.showDisplayModel(e.exceptionToDisplayModel())
        } else if (e is IOException) {
            model.showDisplayModel(
                AlertDisplayModel(
                    AlertString.ofRes(R.string.defaultTitle),
                    AlertString.ofRes(R.string.defaultMessage),
                    AlertString.ofRes(R.string.defaultPositiveLabel)
                )
            )
        } else if (e is APIException) {
            if (e.errorResponse == null) {
                model.showDisplayModel(
                    AlertDisplayModel(
                        AlertString.ofRes(R.string.defaultTitle),
                        AlertString.ofRes(R.string.defaultMessage),
                        AlertString.ofRes(R.string.defaultPositiveLabel)
                    )
                )
            } else {
                model.showDisplayModel(e.errorResponse.apiErrorToDisplayModel())
            }
        } else {
            model.showDisplayModel(PaymentException.defaultDisplayModel())
        }
    }

    /**
     * Each read returns a new lambda bound to this view model, ready to pass on as an error
     * callback.
     */
    val errorHandler: (Throwable) -> Unit get() = { handleError(this, it) }

    val liveData: LiveData<AlertDisplayModel> get() = event

    /**
     * Uses postValue, whereas showMessage uses setValue on the same event.
     */
    fun showDisplayModel(displayModel: AlertDisplayModel) = event.postValue(displayModel)

    fun showMessage(
        title: String? = null,
        message: String? = null,
        positiveLabel: AlertString? = AlertString.ofRes(R.string.defaultPositiveLabel),
        positiveListener: DialogInterface.OnClickListener? = null,
        negativeLabel: AlertString? = null,
        negativeListener: DialogInterface.OnClickListener? = null,
        neutralLabel: AlertString? = null,
        neutralListener: DialogInterface.OnClickListener? = null,
        cancelable: Boolean = false
    ) {
        // A null title or message falls back to the default title or message resource. The label
        // and listener arguments pass through unchanged, so a null label stays null.
        event.setValue(
            AlertDisplayModel(
                AlertString.ofNullable(title, AlertString.ofRes(R.string.defaultTitle)),
                AlertString.ofNullable(message, AlertString.ofRes(R.string.defaultMessage)),
                positiveLabel,
                positiveListener,
                negativeLabel,
                negativeListener,
                neutralLabel,
                neutralListener,
                cancelable
            )
        )
    }
}
