/*
 * Resolves a URI by handing it to the first compute logic whose matches accepts it, and returns
 * DeepLinkEvent.None when none match.
 */
package com.ixlero.app.payment

import android.net.Uri
import com.ixlero.app.logic.deeplink.DeepLinkComputeLogic
import com.ixlero.ppscore.entity.DeepLinkEvent

class DeeplinkLogic(deepLinkComputeLogic: Array<DeepLinkComputeLogic>) {
    private val logics = deepLinkComputeLogic.toList()

    fun resolve(uri: Uri): DeepLinkEvent {
        return logics.firstOrNull { it.matches(uri) }
            ?.toEvent(uri) ?: DeepLinkEvent.None
    }
}
