/*
 * Checks the response of a request-payment call and, if the response passes, fills
 * PaymentMainViewModel's state and moves the flow on. The checks run in this order: the body is
 * present, the result code and message id are as expected, the required fields are present and
 * match the model's merchant and reference, the amount parses and is non-zero, the signature is
 * valid, and the slogan can be decrypted. The first failing check calls onFail and stops. onFail
 * logs the error, reports PaymentError to Crashlytics and shows an alert that navigates backward.
 * A response that passes every check leads to the join-promo screen or the login screen.
 */
package com.ixlero.app.payment

import android.content.DialogInterface
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixlero.app.payment.exception.PaymentError
import com.ixlero.app.payment.exception.PaymentErrorWrapper
import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.app.repository.common.PostRequestPaymentResponse
import com.ixlero.ppscore.core.PaymentPromoData
import com.ixlero.ppscore.entity.HttpStatusCode
import com.ixlero.ppscore.entity.Language
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiErrorResponse
import app.text.NativeStrings
import java.math.BigDecimal

class RequestPaymentCallback(private val model: PaymentMainViewModel) : IRepositoryCallback<PostRequestPaymentResponse> {

    /**
     * The loading task ends before validation, so the spinner stops whichever way the response
     * turns out.
     */
    override fun onSuccess(httpStatusCode: HttpStatusCode, response: PostRequestPaymentResponse?) {
        model.loadingViewModel.onTaskFinished(
            task = NativeStrings.getString(8103)
        )

        if (response == null) {
            onFail(
                httpStatusCode,
                PaymentError(
                    PaymentException.MissingResponseBody(
                        NativeStrings.getString(8104)
                    )
                )
            )
            return
        }
        // empty is the fallback for absent text fields. flagValue is the value that marks the
        // promo and mandatory flags as true.
        val empty = NativeStrings.getString(8107)
        val expectedRescode = NativeStrings.getString(8105)
        val expectedMsgId = NativeStrings.getString(8106)
        val flagValue = NativeStrings.getString(8108)
        // A mismatch forwards the server's own code and message instead of a PaymentError, so it
        // is not reported to Crashlytics.
        if (response.rescode != expectedRescode || response.msgid != expectedMsgId) {
            onFail(httpStatusCode, PPSApiErrorResponse(response.rescode, response.resmsg))
            return
        }

        // The merchant id and reference must equal the values the model currently holds, which
        // ties the response to this request. The slogan may be empty but not null.
        if (response.merchantid == null || response.merchantid != model.merchantId.value
            || response.referenceno == null || response.referenceno != model.referenceNo.value
            || response.merchantname == null || response.merchantname.isEmpty()
            || response.slogan == null
            || response.slogansign == null
            || response.amount == null
        ) {
            onFail(
                httpStatusCode,
                PaymentError(PaymentException.RequestPaymentResponseDataNotFound)
            )
            return
        }

        val amount = try {
            // The amount is given in hundredths, so "12345" becomes 12345.00 and then 123.45.
            // setScale without a rounding mode throws when there are more than two decimals, and a
            // non-numeric string also throws. Both cases end in onFail.
            response.amount.toBigDecimal().setScale(2).divide(BigDecimal(100))
        } catch (ex: Exception) {
            onFail(
                httpStatusCode,
                PaymentError(PaymentException.RequestPaymentResponseDataNotFound)
            )
            return
        }

        // compareTo ignores scale, so both 0 and 0.00 are rejected here. Zero is the only value
        // rejected.
        if (amount.compareTo(BigDecimal.ZERO) == 0) {
            onFail(
                httpStatusCode,
                PaymentError(PaymentException.RequestPaymentResponseDataNotFound)
            )
            return
        }

        val signatureValid = model.rsaHelper.verifyHostNonce(response.slogan, response.slogansign)

        if (!signatureValid) {
            onFail(httpStatusCode, PaymentError(PaymentException.InvalidSignature))
            return
        }

        // The decrypted slogan is the value stored in _paymentStatus below.
        val referenceNo = try {
            model.rsaHelper.decryptRsaToString(response.slogan)
        } catch (ex: Exception) {
            onFail(
                httpStatusCode,
                PaymentError(PaymentException.CannotDecrypt)
            )
            return
        }

        // Data parsed successfully
        model._paymentStatus.value = referenceNo
        model._checkVersionState.value = amount.toString()
        model._paymentResult.value = response.merchantname ?: empty
        model._referenceNo.value = response.referenceno ?: empty
        response.remark?.let { model._requestPaymentState.value = it }
        response.tnc?.let { model._cancelState.value = it }
        model._requestPaymentPending.value = Language.getLanguageInPaymentApi(response.locale)
        // promo is compared ignoring case, and a null promo gives false. The mandatory flags below
        // are compared case-sensitively.
        model.mobileTypeState.value = response.promo.equals(flagValue, ignoreCase = true)

        model._paymentCompleted.value = response.inputlabel1 ?: empty
        model._refundState.value = response.inputregex1 ?: empty
        model._navigationState.value = response.inputdesc1 ?: empty

        model._bankState.value = response.inputlabel2 ?: empty
        model._cardState.value = response.inputregex2 ?: empty
        model._billState.value = response.inputdesc2 ?: empty

        model._validationState.value = response.bannerurl ?: empty
        model._errorState.value = response.tncurl ?: empty

        model._paymentRequest.value = response.inputmandatory1.equals(flagValue)
        model._checkVersionRequest.value = response.inputmandatory2.equals(flagValue)

        // Missing mobile types become an empty list. The other optional fields pass through as
        // they are.
        val wrapped = PaymentPromoData(
            inputmobiletype = response.inputmobiletype ?: emptyList(),
            inputlabel1 = response.inputlabel1,
            inputdesc1 = response.inputdesc1,
            inputtype1 = response.inputtype1,
            inputmandatory1 = response.inputmandatory1.equals(flagValue),
            inputlabel2 = response.inputlabel2,
            inputregex2 = response.inputregex2,
            inputdesc2 = response.inputdesc2,
            inputtype2 = response.inputtype2,
            inputmandatory2 = response.inputmandatory2.equals(flagValue),
            bannerurl = response.bannerurl,
            tncurl = response.tncurl,
            pics = response.pics
        )

        // Show the respective views
        model._paymentSuccess.value = wrapped
        // Reads the flag set just above, so this branch follows response.promo.
        if (model.mobileTypeState.value == true) {
            model.navigationViewModel.showJoinPromo()
        } else {
            model.navigationViewModel.showLogin()
        }

    }

    override fun onFail(
        httpStatusCode: HttpStatusCode, errorResponse: PPSApiErrorResponse?
    ) {
        // Only PaymentError values are reported to Crashlytics. Other error responses are only
        // logged and shown.
        if (errorResponse is PaymentError) {
            FirebaseCrashlytics.getInstance().recordException(errorResponse.exception)
        }

        model.loadingViewModel.onTaskFinished(
            task = NativeStrings.getString(8110)
        )

        // If errorResponse is null, the log text ends in the string null.
        model.logger.error(NativeStrings.getString(8111) + errorResponse?.message)
        model.alertViewModel.showDisplayModel(
            PaymentErrorWrapper(errorResponse).toDisplayModel().copy(
                positiveListener = DialogInterface.OnClickListener { _, _ ->
                    model.navigateBackward()
                }
            )
        )
    }
}
