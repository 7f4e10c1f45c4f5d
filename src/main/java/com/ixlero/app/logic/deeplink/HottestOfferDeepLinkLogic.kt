/*
 * Builds and parses hottest-offer deep links. buildUri puts an event id into a query parameter of
 * a fixed scheme, authority and path. matches accepts either of two schemes, one host and a fixed
 * last path segment. toEvent reads an id parameter into a HottestOffer event.
 */
package com.ixlero.app.logic.deeplink

import android.net.Uri
import com.ixlero.ppscore.entity.DeepLinkEvent
import app.text.NativeStrings

class HottestOfferDeepLinkLogic : DeepLinkComputeLogic {
    companion object {
        /**
         * 指定された ID をクエリパラメータに含むディープリンク URI を生成する。
         */
        fun buildUri(eventId: String): Uri {
            val KEY = NativeStrings.a(9679)
            return Uri.Builder()
                .scheme(NativeStrings.a(9680))
                .authority(NativeStrings.a(9681))
                .appendPath(NativeStrings.a(9682))
                .appendQueryParameter(KEY, eventId)
                .build()
        }
    }

    override fun matches(uri: Uri): Boolean {
        val scheme = uri.scheme
        if (scheme != NativeStrings.a(7351) && scheme != NativeStrings.a(7352)) return false
        val host = uri.host
        if (host != NativeStrings.a(7353)) return false
        // Only the last path segment is checked, so links with extra leading segments still match.
        if (uri.pathSegments.lastOrNull() != NativeStrings.a(7355)) return false
        return true
    }

    override fun toEvent(uri: Uri): DeepLinkEvent {
        val key = NativeStrings.a(7357)
        // A missing parameter yields None rather than an error, while an empty value is still
        // accepted as the id.
        val pushOfferId = uri.getQueryParameter(key)
            ?: return DeepLinkEvent.None
        return DeepLinkEvent.HottestOffer(pushOfferId)
    }
}
