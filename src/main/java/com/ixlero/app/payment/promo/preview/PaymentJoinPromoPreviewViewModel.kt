/*
 * Prepares the terms preview for the promotion-join screen from the shared PaymentMainViewModel's
 * payment result. loadPreviewText parses the result's HTML, strips its links into LinkReplacement
 * ranges and publishes them for the fragment. The formatted and has- helpers read the same main
 * view model afresh on each call.
 */
package com.ixlero.app.payment.promo.preview

import android.text.Html
import android.text.SpannableString
import android.text.style.URLSpan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.text.NativeStrings

import com.ixlero.app.payment.PaymentMainViewModel

class PaymentJoinPromoPreviewViewModel(
    val paymentMainViewModel: PaymentMainViewModel
) : ViewModel() {

    private val previewModelState = MutableLiveData<PreviewTncDisplayModel>()
    val previewModel: LiveData<PreviewTncDisplayModel> = previewModelState

    /**
     * Starts false; it is set from the checkbox, or forced true when there is no preview text to
     * agree to.
     */
    private val tncCheckedState = MutableLiveData(false)
    val tncChecked: LiveData<Boolean> = tncCheckedState

    /**
     * Recomputed on each read: when inputtype1 matches a NativeStrings value, the area code and a
     * separator are prepended to selectedBank; otherwise selectedBank is shown alone.
     */
    val formattedMobile: String
        get() = if (paymentMainViewModel.paymentSuccess.value?.inputtype1 == NativeStrings.getString(5479)) {
            "${paymentMainViewModel.mobileType?.dispareacode}${NativeStrings.getString(5480)}${paymentMainViewModel.selectedBank}"
        } else
            paymentMainViewModel.selectedBank.toString()

    val formattedSecondaryMobile: String
        get() = if (paymentMainViewModel.paymentSuccess.value?.inputtype2 == NativeStrings.getString(5481)) {
            "${paymentMainViewModel.selectedMobileType?.dispareacode}${NativeStrings.getString(5482)}${paymentMainViewModel.selectedCardType}"
        } else
            paymentMainViewModel.selectedCardType.toString()

    fun loadPreviewText() {
        if (hasPreviewText()) {
            val picsViews = paymentMainViewModel.paymentSuccess.value?.pics
            // Html.fromHtml turns anchor tags into URLSpans, which the following lines convert
            // into LinkReplacement entries.
            val tncText = SpannableString.valueOf(Html.fromHtml(picsViews))
            val urlSpans = tncText.getSpans(0, tncText.length, URLSpan::class.java)

            // Strip the HTML links and remember where they were so the view can attach its own click handling
            val linkReplacements = urlSpans.map { span ->
                val rangeStart = tncText.getSpanStart(span)
                val rangeEnd = tncText.getSpanEnd(span)
                // Start and end must be read before removeSpan, because after removal both lookups
                // return -1.
                tncText.removeSpan(span)
                LinkReplacement(
                    url = span.url,
                    rangeStart = rangeStart,
                    rangeEnd = rangeEnd
                )
            }

            previewModelState.value = PreviewTncDisplayModel(
                tncText = tncText,
                linkReplacementList = linkReplacements
            )
        } else {
            // With no terms text, nothing is posted to previewModel and the terms count as
            // accepted.
            tncCheckedState.value = true
        }
    }

    fun hasMobile(): Boolean {
        val mobileValue = paymentMainViewModel.selectedBank
        return mobileValue != null && mobileValue.length > 0
    }

    fun hasSecondaryMobile(): Boolean {
        val cardTypeValue = paymentMainViewModel.selectedCardType
        return cardTypeValue != null && cardTypeValue.length > 0
    }

    fun hasPreviewText(): Boolean {
        val picsValue = paymentMainViewModel.paymentSuccess.value?.pics
        return picsValue != null && picsValue.length > 0
    }

    fun hasBothNumbers(): Boolean {
        return hasMobile() && hasSecondaryMobile()
    }

    fun submitPayment() {
        paymentMainViewModel.navigateToHome()
    }

    fun setTncChecked(isChecked: Boolean) {
        tncCheckedState.value = isChecked
    }
}
