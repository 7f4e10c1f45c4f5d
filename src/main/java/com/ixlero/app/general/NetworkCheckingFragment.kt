package com.ixlero.app.general

/**
 * An action-bar screen that checks the network each time it is shown
 * and tells the user when there is none (the home tabs).
 */
abstract class NetworkCheckingFragment : ActionBarFragment() {

    init {
        models.setNetworkCheckEnabled(true)
    }
}
