package com.ixlero.app.logic.deeplink

import android.net.Uri
import com.ixlero.ppscore.entity.DeepLinkEvent
import app.text.C_2

class HottestOfferDeepLinkLogic : DeepLinkComputeLogic {
    companion object {
        /**
         * 指定された ID をクエリパラメータに含むディープリンク URI を生成する。
         */
        fun buildUri(eventId: String): Uri {
            val KEY = C_2.a(9679)
            return Uri.Builder()
                .scheme(C_2.a(9680))
                .authority(C_2.a(9681))
                .appendPath(C_2.a(9682))
                .appendQueryParameter(KEY, eventId)
                .build()
        }
    }

    override fun matches(uri: Uri): Boolean {
        val scheme = uri.scheme
        if (scheme != C_2.a(7351) && scheme != C_2.a(7352)) return false
        val host = uri.host
        if (host != C_2.a(7353)) return false
        if (uri.pathSegments.lastOrNull() != C_2.a(7355)) return false
        return true
    }

    override fun toEvent(uri: Uri): DeepLinkEvent {
        val key = C_2.a(7357)
        val pushOfferId = uri.getQueryParameter(key)
            ?: return DeepLinkEvent.None
        return DeepLinkEvent.HottestOffer(pushOfferId)
    }
}
