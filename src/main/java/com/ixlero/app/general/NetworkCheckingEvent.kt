package com.ixlero.app.general

// Results of NetworkCheckingViewModel.checkNetwork(), handled by HomeActivity
sealed class NetworkCheckingEvent {

    // The server asks for a newer app: open url; forceUpdate closes the app
    data class CheckVersion(val url: String?, val forceUpdate: Boolean) : NetworkCheckingEvent()

    object DownloadDBSuccess : NetworkCheckingEvent()

    object Success : NetworkCheckingEvent()
}
