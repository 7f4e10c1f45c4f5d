/*
 * Contract for deep-link handlers: matches tests a URI, and toEvent converts a matching URI into
 * an event.
 */
package com.ixlero.app.logic.deeplink

import android.net.Uri
import com.ixlero.ppscore.entity.DeepLinkEvent

interface DeepLinkComputeLogic {
    fun matches(uri: Uri): Boolean
    fun toEvent(uri: Uri): DeepLinkEvent
}
