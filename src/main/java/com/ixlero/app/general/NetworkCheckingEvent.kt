package com.ixlero.app.general

// Results of NetworkCheckingViewModel.checkNetwork(), handled by HomeActivity
sealed class NetworkCheckingEvent {

    // The server asks for a newer app: open url (checked to be there); forceUpdate closes the app
    class CheckVersion(url: String?, val forceUpdate: Boolean) : NetworkCheckingEvent() {
        val url: String = url.orEmpty()
    }

    object DownloadDBSuccess : NetworkCheckingEvent()

    object Success : NetworkCheckingEvent()
}
