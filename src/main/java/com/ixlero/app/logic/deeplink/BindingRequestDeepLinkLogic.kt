/*
 * Recognises binding-request deep links in a full and a short form and turns them into a
 * BindingRequest event that carries every query parameter as a map. Each form requires its own
 * scheme, host and first path segment, plus a non-blank value for one query parameter.
 */
package com.ixlero.app.logic.deeplink

import android.net.Uri
import com.ixlero.ppscore.entity.DeepLinkEvent
import app.text.NativeStrings

class BindingRequestDeepLinkLogic : DeepLinkComputeLogic {
    companion object { }

    override fun matches(uri: Uri): Boolean {
        return isBindingRequestLink(uri) || isBindingRequestShortLink(uri)
    }

    override fun toEvent(uri: Uri): DeepLinkEvent {
        // Parameters whose value is null are dropped. For a repeated name, getQueryParameter
        // returns the first value, so each name appears once in the map.
        return DeepLinkEvent.BindingRequest(
            uri.queryParameterNames.mapNotNull { name ->
                uri.getQueryParameter(name)?.let { value ->
                    name to value
                }
            }.toMap()
        )
    }

    private fun isBindingRequestLink(uri: Uri): Boolean {
        if (uri.scheme != NativeStrings.a(7690)) return false
        if (uri.host != NativeStrings.a(7691)) return false
        if (uri.pathSegments.firstOrNull() != NativeStrings.a(7693)) return false
        val clientId = uri.getQueryParameter(NativeStrings.a(7694))
        // A parameter that is present but empty or whitespace-only does not match.
        return clientId.isNullOrBlank().not()
    }

    private fun isBindingRequestShortLink(uri: Uri): Boolean {
        if (uri.scheme != NativeStrings.a(7695)) return false
        if (uri.host != NativeStrings.a(7696)) return false
        if (uri.pathSegments.firstOrNull() != NativeStrings.a(7698)) return false
        val clientId = uri.getQueryParameter(NativeStrings.a(7699))
        return clientId.isNullOrBlank().not()
    }
}
