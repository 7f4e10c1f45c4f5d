/*
 * Handles the result of the version-check request sent by CheckVersionTask, turning it into a task
 * error, a finished task, or an alert whose button publishes a CheckVersion event on the view
 * model. The response action is compared with two fixed strings. A match needs both url and
 * message, and if either is missing the task reports an error carrying only the HTTP status. Every
 * path, including onFail, ends the task once through callError or callFinish.
 */
package com.ixlero.app.general

import com.ixlero.app.R
import android.content.DialogInterface

import com.ixlero.app.general.NetworkCheckingViewModel.DataSetupTaskError
import com.ixlero.app.repository.common.GetCheckVersionResponse
import com.ixlero.ppscore.base.AlertString
import com.ixlero.ppscore.entity.HttpStatusCode
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiErrorResponse
import app.text.NativeStrings

internal class CheckVersionCallback(
    private val task: CheckVersionTask,
    private val model: NetworkCheckingViewModel
) : IRepositoryCallback<GetCheckVersionResponse> {

    override fun onSuccess(
        httpStatusCode: HttpStatusCode,
        response: GetCheckVersionResponse?
    ) {
        // A null body counts as a failure with no message, not as a response with no action.
        response ?: run {
            task.callError(
                DataSetupTaskError(httpStatusCode, null)
            )

            return
        }

        // First action: the alert has one button, and pressing it publishes CheckVersion with the
        // flag true.
        if (response.action == NativeStrings.getString(8217)) {

            // The url and message must both be present before any alert is shown; either one
            // missing ends the task with an error instead.
            response.url?: run {
                task.callError(
                    DataSetupTaskError(httpStatusCode, null)
                )

                return
            }
            response.message?: run {
                task.callError(
                    DataSetupTaskError(httpStatusCode, null)
                )

                return
            }

            model.alertViewModel.showMessage(
                message = response.message,
                negativeLabel = AlertString.ofRes(R.string.update_button),
                negativeListener = { di, i -> confirmUpdate(model, response, di, i) }
            )
            // The task finishes as soon as the alert is shown, without waiting for the user's
            // choice.
            task.callFinish()
        } else if (response.action == NativeStrings.getString(8218)) {

            response.url?: run {
                task.callError(
                    DataSetupTaskError(httpStatusCode, null)
                )

                return
            }
            response.message?: run {
                task.callError(
                    DataSetupTaskError(httpStatusCode, null)
                )

                return
            }

            model.alertViewModel.showMessage(
                message = response.message,
                negativeLabel = AlertString.ofRes(R.string.update_button),
                negativeListener = { di, i -> declineUpdate(model, response, di, i) },
                positiveLabel = AlertString.ofRes(R.string.update_cancel_button),
            )
            task.callFinish()
        } else {
            // Any other action, including null, finishes the task with nothing shown.
            task.callFinish()
        }
    }

    /**
     * The dialog and button index are ignored; only response.url and the fixed flag go into the
     * event.
     */
    private fun confirmUpdate(
        model: NetworkCheckingViewModel,
        response: GetCheckVersionResponse,
        di: DialogInterface,
        i: Int
    ) = model.events.setValue(
        NetworkCheckingEvent.CheckVersion(
            response.url,
            true
        )
    )

    private fun declineUpdate(
        model: NetworkCheckingViewModel,
        response: GetCheckVersionResponse,
        di: DialogInterface,
        i: Int
    ) = model.events.setValue(
        NetworkCheckingEvent.CheckVersion(
            response.url,
            false
        )
    )

    /**
     * A network or API failure passes on the server's error message, if there is one.
     */
    override fun onFail(
        httpStatusCode: HttpStatusCode,
        errorResponse: PPSApiErrorResponse?
    ) {
        task.callError(
            DataSetupTaskError(
                httpStatusCode,
                errorResponse?.message
            )
        )
    }

}
