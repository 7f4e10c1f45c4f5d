/*
 * Defines every payment failure as one sealed type, each with a code, a message and a resolve
 * type. All codes and message texts come from NativeStrings by number when an instance is built.
 * Singleton objects read their strings once on first use, while classes that take API names build
 * a new message each time. The resolve type is read by toDisplayModel to pick the reinstall or
 * retry-later message. The companion builds a default model from a GeneralException.
 */
package com.ixlero.app.payment.exception

import app.text.NativeStrings

/**
 * The private constructor means only subclasses nested in this body can extend PaymentException,
 * so its cases form a closed set.
 */
sealed class PaymentException private constructor(
    val code: String,
    message: String,
    val resolveType: ExceptionResolveType
) : Exception(message) {


    /**
     * Picks the message template in toDisplayModel, and each case there uses its code as the
     * format argument.
     */
    enum class ExceptionResolveType {
        Reinstall,
        RetryLater
    }

    object AuthenticationFieldsNotFound : PaymentException(
        code = NativeStrings.getString(307),
        message = NativeStrings.getString(308),
        resolveType = ExceptionResolveType.RetryLater
    )

    object CannotEncrypt : PaymentException(
        code = NativeStrings.getString(3432),
        message = NativeStrings.getString(3433),
        resolveType = ExceptionResolveType.Reinstall
    )

    object CannotDecrypt : PaymentException(
        code = NativeStrings.getString(5465),
        message = NativeStrings.getString(5466),
        resolveType = ExceptionResolveType.Reinstall
    )

    object CannotGenerateSignature: PaymentException(
        code = NativeStrings.getString(4390),
        message = NativeStrings.getString(4391),
        resolveType = ExceptionResolveType.Reinstall
    )

    object CannotCreateRSAPair : PaymentException(
        code = NativeStrings.getString(5622),
        message = NativeStrings.getString(5623),
        resolveType = ExceptionResolveType.Reinstall
    )

    object MissingDeviceKey : PaymentException(
        code = NativeStrings.getString(5095),
        message = NativeStrings.getString(5096),
        resolveType = ExceptionResolveType.Reinstall
    )

    /**
     * This is a class, not an object, because the message starts with the caller's apiName and so
     * changes from call to call.
     */
    class UnexpectedAPIException (apiName : String) : PaymentException(
        code = NativeStrings.getString(4524),
        message = apiName + NativeStrings.getString(4523),
        resolveType = ExceptionResolveType.RetryLater
    )

    /**
     * As with UnexpectedAPIException, the apiName comes before the fixed text.
     */
    class MissingResponseBody(apiName: String) : PaymentException(
        code = NativeStrings.getString(793),
        message = apiName + NativeStrings.getString(792),
        resolveType = ExceptionResolveType.RetryLater
    )

    /**
     * The order here is missedContent, then the fixed text, then apiName.
     */
    class MissingResponseContent(apiName: String, missedContent: String) : PaymentException(
        code = NativeStrings.getString(3732),
        message = missedContent + NativeStrings.getString(3731) + apiName,
        resolveType = ExceptionResolveType.RetryLater
    )

    /**
     * Only this case takes the caller's message as given, and it always resolves to Reinstall.
     */
    class GeneralException(message: String) : PaymentException(
        code = NativeStrings.getString(3457),
        message = message,
        resolveType = ExceptionResolveType.Reinstall
    )

    object InvalidSignature: PaymentException(
        code = NativeStrings.getString(6965),
        message = NativeStrings.getString(6966),
        resolveType = ExceptionResolveType.Reinstall
    )

    /**
     * toDisplayModel checks for this object before looking at resolveType, so this case gets its
     * own title and message and its RetryLater setting is not used there.
     */
    object AccessTokenIncorrect : PaymentException(
        code = NativeStrings.getString(2537),
        message = NativeStrings.getString(2538),
        resolveType = ExceptionResolveType.RetryLater
    )

    object HostNonceNotFound : PaymentException(
        code = NativeStrings.getString(6714),
        message = NativeStrings.getString(6715),
        resolveType = ExceptionResolveType.RetryLater
    )

    object RequestPaymentResponseDataNotFound : PaymentException(
        code = NativeStrings.getString(8893),
        message = NativeStrings.getString(8894),
        resolveType = ExceptionResolveType.RetryLater
    )

    object MissingIDToken : PaymentException(
        code = NativeStrings.getString(3736),
        message = NativeStrings.getString(3737),
        resolveType = ExceptionResolveType.Reinstall
    )

    object StringDataConversion : PaymentException(
        code = NativeStrings.getString(5675),
        message = NativeStrings.getString(5676),
        resolveType = ExceptionResolveType.RetryLater
    )

    companion object {
        // Each call builds a new GeneralException and runs it through the same wrapper path as any
        // other exception.
        fun defaultDisplayModel() = PaymentErrorWrapper(PaymentError(GeneralException(NativeStrings.getString(6968)))).toDisplayModel()
    }
}
