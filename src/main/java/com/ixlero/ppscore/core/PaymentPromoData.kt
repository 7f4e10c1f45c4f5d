/*
 * Holds the input fields and links for a payment promo form as a plain class with hand-written
 * value semantics. equals, hashCode and toString each walk all eighteen constructor properties in
 * the same order. A new property must therefore be added to all three so that equal instances hash
 * alike and print fully. The four var properties take part in both equals and hashCode.
 */
package com.ixlero.ppscore.core

import com.ixlero.app.repository.common.PostRequestPaymentResponse

import app.text.NativeStrings

/**
 * The phone codes, email and phone are var and feed hashCode, so changing one while the instance
 * sits in a HashSet or serves as a HashMap key leaves it filed under the old hash. inputmobiletype
 * is the only property without a default and must always be passed.
 */
class PaymentPromoData (
    var inputFieldPhoneCode1: String? = null,
    var inputFieldPhoneCode2: String? = null,
    var emailInput: String? = null,
    var phoneInput: String? = null,
    val inputmobiletype: List<PostRequestPaymentResponse.MobileType>,

    val inputlabel1: String? = null,
    val inputregex1: String? = null,
    val inputdesc1: String? = null,
    val inputtype1: String? = null,
    val inputmandatory1: Boolean? = null,

    val inputlabel2: String? = null,
    val inputregex2: String? = null,
    val inputdesc2: String? = null,
    val inputtype2: String? = null,
    val inputmandatory2: Boolean? = null,

    val bannerurl: String? = null,
    val tncurl: String? = null,
    val pics: String? = null

) {
    /**
     * Identity is checked first, then the first differing property returns false. inputmobiletype
     * uses the list's equals, so both the order and each element's own equals matter.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentPromoData) return false

        if (inputFieldPhoneCode1 != other.inputFieldPhoneCode1) return false
        if (inputFieldPhoneCode2 != other.inputFieldPhoneCode2) return false
        if (emailInput != other.emailInput) return false
        if (phoneInput != other.phoneInput) return false
        if (inputmobiletype != other.inputmobiletype) return false

        if (inputlabel1 != other.inputlabel1) return false
        if (inputregex1 != other.inputregex1) return false
        if (inputdesc1 != other.inputdesc1) return false
        if (inputtype1 != other.inputtype1) return false
        if (inputmandatory1 != other.inputmandatory1) return false

        if (inputlabel2 != other.inputlabel2) return false
        if (inputregex2 != other.inputregex2) return false
        if (inputdesc2 != other.inputdesc2) return false
        if (inputtype2 != other.inputtype2) return false
        if (inputmandatory2 != other.inputmandatory2) return false

        if (bannerurl != other.bannerurl) return false
        if (tncurl != other.tncurl) return false
        if (pics != other.pics) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts at 0 and folds in each property as 31 * result + hash, with nulls counting as 0.
        // For example, two properties with hashes 2 and 3 give 31 * (31 * 0 + 2) + 3 = 65. Int
        // overflow simply wraps, which hashing tolerates.
        var result = 0
        result = 31 * result + (inputFieldPhoneCode1?.hashCode() ?: 0)
        result = 31 * result + (inputFieldPhoneCode2?.hashCode() ?: 0)
        result = 31 * result + (emailInput?.hashCode() ?: 0)
        result = 31 * result + (phoneInput?.hashCode() ?: 0)
        result = 31 * result + inputmobiletype.hashCode()

        result = 31 * result + (inputlabel1?.hashCode() ?: 0)
        result = 31 * result + (inputregex1?.hashCode() ?: 0)
        result = 31 * result + (inputdesc1?.hashCode() ?: 0)
        result = 31 * result + (inputtype1?.hashCode() ?: 0)
        result = 31 * result + (inputmandatory1?.hashCode() ?: 0)

        result = 31 * result + (inputlabel2?.hashCode() ?: 0)
        result = 31 * result + (inputregex2?.hashCode() ?: 0)
        result = 31 * result + (inputdesc2?.hashCode() ?: 0)
        result = 31 * result + (inputtype2?.hashCode() ?: 0)
        result = 31 * result + (inputmandatory2?.hashCode() ?: 0)

        result = 31 * result + (bannerurl?.hashCode() ?: 0)
        result = 31 * result + (tncurl?.hashCode() ?: 0)
        result = 31 * result + (pics?.hashCode() ?: 0)

        return result
    }

    /**
     * Each value is preceded by a label looked up from NativeStrings, and the text ends with ")".
     * Null properties print as "null", and the list prints through its own toString.
     */
    override fun toString(): String {
        return NativeStrings.getString( 6832) + inputFieldPhoneCode1 +
                NativeStrings.getString( 6833) + inputFieldPhoneCode2 +
                NativeStrings.getString( 6834) + emailInput +
                NativeStrings.getString( 6835) + phoneInput +
                NativeStrings.getString( 6836) + inputmobiletype +
                NativeStrings.getString( 6837) + inputlabel1 +
                NativeStrings.getString( 6838) + inputregex1 +
                NativeStrings.getString( 6839) + inputdesc1 +
                NativeStrings.getString( 6840) + inputtype1 +
                NativeStrings.getString( 6841) + inputmandatory1 +
                NativeStrings.getString( 6842) + inputlabel2 +
                NativeStrings.getString( 6843) + inputregex2 +
                NativeStrings.getString( 6844) + inputdesc2 +
                NativeStrings.getString( 6845) + inputtype2 +
                NativeStrings.getString( 6846) + inputmandatory2 +
                NativeStrings.getString( 6847) + bannerurl +
                NativeStrings.getString( 6848) + tncurl +
                NativeStrings.getString( 6849) + pics + ")"
    }
}
