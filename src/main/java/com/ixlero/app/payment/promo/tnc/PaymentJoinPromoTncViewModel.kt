/*
 * Holds the state of a terms screen that has a loading page and two user input fields, and decides
 * whether acceptance is allowed. The view reports events through the setters: web view init, page
 * load, scroll to bottom, field status, entered text and chosen area. Each setter writes a
 * MutableLiveData, and MediatorLiveData objects combine those values into flags that the view
 * observes. Entered values and chosen mobile types are stored on the shared PaymentMainViewModel.
 * checkField1 and checkField2 read them back from there and validate them against a regex.
 * updateAcceptEnabled runs both checks, then either enables acceptance or asks promoNavigation to
 * show a preview.
 */
package com.ixlero.app.payment.promo.tnc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.text.NativeStrings
import com.torvedor.core.utils.Logger
import com.ixlero.app.payment.PaymentMainViewModel
import com.ixlero.app.payment.promo.PromoNavigationViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.entity.promo.PromoTncInputStatus
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Built by PaymentJoinPromoTncViewModelFactory, which passes in these three collaborators.
 */
class PaymentJoinPromoTncViewModel(
    private val promoNavigation: PromoNavigationViewModel,
    private val loadingState: LoadingViewModel,
    private val paymentMain: PaymentMainViewModel,
) :
    ViewModel() {

    private val logger = Logger.createLogger(NativeStrings.getString(7927))

    /**
     * Starts as null, and null is neither of the two passing statuses, so the accept mediator
     * counts this field as invalid until a status is set.
     */
    private val _field1Status = MutableLiveData<PromoTncInputStatus?>(null)
    val field1StatusLive: LiveData<PromoTncInputStatus?> = _field1Status

    private val _field2Status = MutableLiveData<PromoTncInputStatus?>(null)
    val field2StatusLive: LiveData<PromoTncInputStatus?> = _field2Status

    /**
     * These three flags start false and are only sources for the mediators below.
     */
    private val _webViewInitFinished = MutableLiveData(false)
    private val _loadFinished = MutableLiveData(false)
    private val _scrollToBottom = MutableLiveData(false)
    /**
     * Set only by updateAcceptEnabled, and only ever to true; it is exposed through
     * getAcceptEnabledLive, separately from isAcceptButtonEnable.
     */
    private val _acceptEnable = MutableLiveData(false)
    private val acceptEnableFlagLive: LiveData<Boolean> = _acceptEnable

    // True once both the web view init and the page load have finished
    private val _isWebViewInitFinished = object : MediatorLiveData<Boolean>() {
        // Null until the matching source delivers a value; updateValue compares with == true, so
        // null counts as false.
        private var webViewInitFinished: Boolean? = null
        private var loadFinished: Boolean? = null

        init {
            addSource(_webViewInitFinished) {
                webViewInitFinished = it
                updateValue()
            }

            addSource(_loadFinished) {
                loadFinished = it
                updateValue()
            }
        }

        private fun updateValue() {
            val flag = webViewInitFinished == true && loadFinished == true

            // Assigned on every source change, even when the result is unchanged, so observers can
            // receive the same value repeatedly.
            value = flag
        }
    }

    val isWebViewInitFinished: LiveData<Boolean> = _isWebViewInitFinished

    /**
     * Example: web view ready, scrolled to bottom, field 1 UseInputFinish, field 2 UseInputEditing
     * gives false. All four inputs must hold.
     */
    private val _isAcceptButtonEnable = object : MediatorLiveData<Boolean>() {
        private var webViewInitFinished: Boolean? = null
        private var scrollToBottom: Boolean? = null
        private var field1StatusValid: Boolean? = null
        private var field2StatusValid: Boolean? = null

        init {
            addSource(_isWebViewInitFinished) {
                webViewInitFinished = it
                updateValue()
            }

            addSource(_scrollToBottom) {
                scrollToBottom = it
                updateValue()
            }

            addSource(_field1Status) {
                // UseInputFinish and UserInputCheckPassed both count as valid; UseInputEditing,
                // UseInputFormatError and null do not.
                field1StatusValid = it == PromoTncInputStatus.UseInputFinish ||
                        it == PromoTncInputStatus.UserInputCheckPassed
                updateValue()
            }

            addSource(_field2Status) {
                field2StatusValid = it == PromoTncInputStatus.UseInputFinish ||
                        it == PromoTncInputStatus.UserInputCheckPassed
                updateValue()
            }
        }

        private fun updateValue() {
            val acceptEnabled = webViewInitFinished == true &&
                    scrollToBottom == true &&
                    field1StatusValid == true && field2StatusValid == true

            value = acceptEnabled
        }
    }

    val isAcceptButtonEnable: LiveData<Boolean> = _isAcceptButtonEnable

    /**
     * Emits true only for UseInputFormatError, so switching to editing clears the error flag. It
     * has no value until _field1Status delivers.
     */
    val isUseInputField1FormatError: LiveData<Boolean> = object : MediatorLiveData<Boolean>() {
        private var formatError: Boolean? = null

        init {
            addSource(_field1Status) {
                formatError = it == PromoTncInputStatus.UseInputFormatError

                value = formatError
            }
        }
    }

    /**
     * Applies the same rule as the field 1 flag, but to _field2Status.
     */
    val isUseInputField2FormatError: LiveData<Boolean> = object : MediatorLiveData<Boolean>() {
        private var formatError: Boolean? = null

        init {
            addSource(_field2Status) {
                formatError = it == PromoTncInputStatus.UseInputFormatError

                updateValue()
            }
        }

        private fun updateValue() {
            value = formatError
        }
    }

    fun getPaymentMainViewModel() = paymentMain

    fun getAcceptEnabledLive() = acceptEnableFlagLive

    /**
     * matches() requires the whole input to match, so "\\d{3}" accepts "123" but not "1234". A
     * null regex or null input returns false, so a missing mobile type fails validation. The
     * pattern is compiled on each call, and an invalid regex makes Pattern.compile throw
     * PatternSyntaxException.
     */
    private fun match(regex: String?, input: String?): Boolean {
        if (regex == null || input == null) {
            return false
        }
        val pattern = Pattern.compile(regex)
        val matcher: Matcher = pattern.matcher(input)
        return matcher.matches()
    }

    /**
     * Back navigation goes through paymentMain, not promoNavigation.
     */
    fun onBackClick() {
        paymentMain.navigateToHome()
    }

    fun setField1Status(status: PromoTncInputStatus) {
        _field1Status.value = status
    }

    fun setField2Status(status: PromoTncInputStatus) {
        _field2Status.value = status
    }

    fun setScrollToBottom(isScrollToBottom: Boolean) {
        _scrollToBottom.value = isScrollToBottom
    }

    /**
     * Starts or finishes a loading task under the same key, so a false call followed by a true
     * call brackets one page load.
     */
    fun setLoadFinished(isFinished: Boolean) {
        _loadFinished.value = isFinished

        val taskKey = NativeStrings.getString(7930)

        if (isFinished) {
            loadingState.onTaskFinished(taskKey)
        } else {
            loadingState.startTask(taskKey)
        }
    }

    fun setWebViewInitFinished(isFinished: Boolean) {
        _webViewInitFinished.value = isFinished
    }

    /**
     * Picks the first mobile type whose dispareacode equals the area; if none matches, null is
     * stored. The field is then rechecked only when text was entered, and ignoreStatus forces a
     * recheck even of a value that already passed.
     */
    fun selectArea1(area: String) {
        val mobileTypes = (paymentMain.paymentSuccess.value)?.inputmobiletype

        val type = mobileTypes?.firstOrNull { i ->
            i.dispareacode == area
        }
        paymentMain.mobileType = type
        if (!paymentMain.selectedBank.isNullOrEmpty()) {
            checkField1(true)
        }
    }

    /**
     * Marking the field as editing disables the accept button until checkField1 sets a new status.
     */
    fun setPhone1(phone: String) {
        paymentMain.selectedBank = phone
        _field1Status.value = PromoTncInputStatus.UseInputEditing
    }

    fun selectArea2(area: String) {
        val mobileTypes = (paymentMain.paymentSuccess.value)?.inputmobiletype

        val type = mobileTypes?.firstOrNull { i ->
            i.dispareacode == area
        }
        paymentMain.selectedMobileType = type
        if (!paymentMain.selectedCardType.isNullOrEmpty()) {
            checkField2(true)
        }
    }

    fun setPhone2(phone: String) {
        paymentMain.selectedCardType = phone
        _field2Status.value = PromoTncInputStatus.UseInputEditing
    }

    /**
     * Skipped when the field has already passed, unless ignoreStatus is true. Empty input passes
     * unless paymentRequest is true, in which case it is a format error. Otherwise the regex is
     * the chosen mobile type's regex when field 1 is mobile, and the string form of refundState
     * when it is not.
     */
    fun checkField1(ignoreStatus: Boolean = false) {
        var isValid = true
        if (ignoreStatus || field1StatusLive.value != PromoTncInputStatus.UserInputCheckPassed) {
            var phoneString = paymentMain.selectedBank.toString()

            if (phoneString.isEmpty()) {
                isValid = !(paymentMain.paymentRequest.value == true)
                if (!isValid) {
                    _field1Status.value = PromoTncInputStatus.UseInputFormatError
                } else {
                    _field1Status.value = PromoTncInputStatus.UserInputCheckPassed
                }

                return
            }

            val prefixRegex: String? = if (isField1Mobile()) {
                paymentMain.mobileType?.regex
            } else {
                val regex = paymentMain.refundState.value.toString()
                regex
            }

            isValid = match(prefixRegex, phoneString)
            if (!isValid) {
                _field1Status.value = PromoTncInputStatus.UseInputFormatError
            } else {
                _field1Status.value = PromoTncInputStatus.UserInputCheckPassed
            }
        }
    }

    /**
     * Mirrors checkField1 for field 2, using selectedCardType, checkVersionRequest,
     * selectedMobileType and cardState.
     */
    fun checkField2(ignoreStatus: Boolean = false) {
        var isValid: Boolean;
        if (ignoreStatus || field2StatusLive.value != PromoTncInputStatus.UserInputCheckPassed) {
            var phoneString: String? = paymentMain.selectedCardType.toString()

            if (phoneString!!.isEmpty()) {
                isValid = !(paymentMain.checkVersionRequest.value == true)
                if (!isValid) {
                    _field2Status.value = PromoTncInputStatus.UseInputFormatError
                } else {
                    _field2Status.value = PromoTncInputStatus.UserInputCheckPassed
                }

                return
            }

            var prefixRegex: String? = if (isField2Mobile()) {
                paymentMain.selectedMobileType?.regex
            } else {
                val regex = paymentMain.cardState.value.toString()
                regex
            }

            isValid = match(prefixRegex, phoneString)
            if (!isValid) {
                _field2Status.value = PromoTncInputStatus.UseInputFormatError
            } else {
                _field2Status.value = PromoTncInputStatus.UserInputCheckPassed
            }
        }
    }

    /**
     * Returns one entry per mobile type in the same order, so index i corresponds to
     * inputmobiletype[i]. A null dispareacode is replaced by a fixed string, and the array is
     * empty when there is no response data.
     */
    fun getAreaCodes(): Array<String> {
        val mobileTypes = (paymentMain.paymentSuccess.value)?.inputmobiletype

        if (mobileTypes != null) {
            val list = Array(mobileTypes.size) { index ->
                mobileTypes[index].dispareacode ?: NativeStrings.getString(7935)
            }
            return list
        } else {
            return arrayOf()
        }
    }

    /**
     * Field 2 is checked before field 1, and each check is skipped if that field has already
     * passed.
     */
    fun updateAcceptEnabled() {
        checkField2()
        checkField1()

        // Both values empty means neither phone field is shown (hasPhone1 and hasPhone2 read the
        // same values), so acceptance is enabled without looking at the statuses. If either field
        // failed, nothing happens here, and the error shows through the format error flags.
        if (paymentMain.paymentCompleted.value.isNullOrEmpty() && paymentMain.bankState.value.isNullOrEmpty()) {
            _acceptEnable.value = true
        } else if (field2StatusLive.value == PromoTncInputStatus.UserInputCheckPassed && field1StatusLive.value == PromoTncInputStatus.UserInputCheckPassed) {
            // Both fields passed: empty inputs enable acceptance directly, while any entered value
            // leads to the preview instead.
            if (paymentMain.selectedBank.isNullOrEmpty()
                && paymentMain.selectedCardType.isNullOrEmpty()
            ) {
                _acceptEnable.value = true;
            } else {
                promoNavigation.showPreview();
            }
        }
    }

    /**
     * Both stored inputs are set to the same initial string before the statuses are decided.
     */
    fun initInputStatuses() {
        val initialInput = NativeStrings.getString(7936)
        paymentMain.selectedBank = initialInput
        paymentMain.selectedCardType = initialInput
        // A field with no label passes at once. A labelled field passes here only if it is not
        // mandatory and its stored input is empty.
        if (!(paymentMain.paymentSuccess.value)?.inputlabel1.isNullOrEmpty()) {
            if ((paymentMain.paymentSuccess.value)?.inputmandatory1 == false && paymentMain.selectedBank?.isEmpty() == true) {
                _field1Status.value = PromoTncInputStatus.UserInputCheckPassed
            }
        } else {
            _field1Status.value = PromoTncInputStatus.UserInputCheckPassed
        }

        if ((paymentMain.paymentSuccess.value)?.inputlabel2.isNullOrEmpty()) {
            _field2Status.value = PromoTncInputStatus.UserInputCheckPassed
        } else if ((paymentMain.paymentSuccess.value)?.inputmandatory2 == false && paymentMain.selectedCardType?.isEmpty() == true) {
            _field2Status.value = PromoTncInputStatus.UserInputCheckPassed
        }
    }

    /**
     * Reads bankState, the same value updateAcceptEnabled uses to decide whether a second phone
     * field exists.
     */
    fun hasPhone2() = !paymentMain.bankState.value.isNullOrEmpty()

    /**
     * Decides whether checkField2 takes its regex from the selected mobile type or from cardState.
     */
    fun isField2Mobile() = (paymentMain.paymentSuccess.value)?.inputtype2 == NativeStrings.getString(7938)

    fun isField1Mobile() = (paymentMain.paymentSuccess.value)?.inputtype1 == NativeStrings.getString(7937)

    fun hasPhone1() = !paymentMain.paymentCompleted.value.isNullOrEmpty()
}
