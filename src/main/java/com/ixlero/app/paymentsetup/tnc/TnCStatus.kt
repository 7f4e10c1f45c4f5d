/*
 * Two-case result: ReadyToShow wraps a nullable response, and FailedOrCompleted is one shared
 * singleton.
 */
package com.ixlero.app.paymentsetup.tnc

import com.ixlero.app.repository.common.GetCheckVersionResponse

sealed class TnCStatus {
    class ReadyToShow(val response: GetCheckVersionResponse?) : TnCStatus()
    object FailedOrCompleted : TnCStatus()
}
