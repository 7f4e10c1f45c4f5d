/*
 * Recognises payment links and payment callbacks and converts them into Payment events, or into an
 * Error event carrying AuthenticationFieldsNotFound when any check fails. toEvent requires at
 * least four query parameters and reads status, transaction number, message and return url. It
 * then checks that the message is non-empty and decodes to 32 bytes, and that the URL-decoded
 * return url has a scheme and a host.
 */
package com.ixlero.app.logic.deeplink

import android.net.Uri
import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.ppscore.entity.DeepLinkEvent
import com.ixlero.ppscore.util.HexStringUtil
import java.net.URLDecoder
import app.text.NativeStrings

class PaymentDeepLinkLogic : DeepLinkComputeLogic {
    companion object { }

    private fun isPaymentLink(uri: Uri): Boolean {
        if (uri.scheme != NativeStrings.a(3209)) return false
        if (uri.host != NativeStrings.a(3210)) return false
        if (uri.pathSegments.firstOrNull() != NativeStrings.a(3212)) return false
        val clientId = uri.getQueryParameter(NativeStrings.a(3213))
        return clientId.isNullOrBlank()
    }

    private fun isPaymentCallback(uri: Uri): Boolean {
        if (uri.scheme != NativeStrings.a(3214)) return false
        if (uri.host != NativeStrings.a(3215)) return false
        if (uri.pathSegments.firstOrNull() != NativeStrings.a(3217)) return false
        val clientId = uri.getQueryParameter(NativeStrings.a(3218))
        return clientId.isNullOrBlank()
    }

    /**
     * A url passes only if parsing yields a non-empty scheme and host, so relative or scheme-less
     * strings fail.
     */
    private fun isValidUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return !uri.scheme.isNullOrEmpty() && !uri.host.isNullOrEmpty()
    }

    override fun matches(uri: Uri): Boolean {
        return isPaymentLink(uri) || isPaymentCallback(uri)
    }

    override fun toEvent(uri: Uri): DeepLinkEvent {
        // This counts distinct parameter names, so a link with fewer than four names fails before
        // any lookup. Unrelated extra names still count toward the four.
        if (uri.queryParameterNames.size < 4) return DeepLinkEvent.Error(
            PaymentException.AuthenticationFieldsNotFound
        )

        val status = uri.getQueryParameter(NativeStrings.a(3221))
            ?: return DeepLinkEvent.Error(
                PaymentException.AuthenticationFieldsNotFound
            )

        val transactionNo = uri.getQueryParameter(NativeStrings.a(3222))
            ?: return DeepLinkEvent.Error(
                PaymentException.AuthenticationFieldsNotFound
            )

        val message = uri.getQueryParameter(NativeStrings.a(3223))
            ?: return DeepLinkEvent.Error(
                PaymentException.AuthenticationFieldsNotFound
            )

        val returnUrl = uri.getQueryParameter(NativeStrings.a(3224))
            ?: return DeepLinkEvent.Error(
                PaymentException.AuthenticationFieldsNotFound
            )

        // validation check
        if (message.isEmpty()) return DeepLinkEvent.Error(
            PaymentException.AuthenticationFieldsNotFound
        )
        // The message must decode to exactly 32 bytes. At two hex digits per byte that is 64
        // digits, so a 62-digit value gives 31 bytes and is rejected.
        if (HexStringUtil.hexToBytes(message).size != 32) return DeepLinkEvent.Error(
            PaymentException.AuthenticationFieldsNotFound
        )

        // The single-argument decode uses the platform default charset and turns plus signs into
        // spaces. The decoded value, not the raw one, is what gets validated and placed in the
        // event.
        val _returnUrl = URLDecoder.decode(returnUrl)!!
        if (!isValidUrl(_returnUrl)) return DeepLinkEvent.Error(
            PaymentException.AuthenticationFieldsNotFound
        )

        // Status and transaction number are passed on without further checks, and the message
        // stays as the original hex string rather than the decoded bytes.
        return DeepLinkEvent.Payment(
            status,
            transactionNo,
            message,
            _returnUrl
        )
    }
}
