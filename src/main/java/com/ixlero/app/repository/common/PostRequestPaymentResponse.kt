/*
 * Holds the server's reply to a payment request as Gson parses it, with each property bound to its
 * JSON key through @SerializedName. Only the three message fields are non-null types and every
 * other field is nullable, so a reply may carry just a result code and message. Nested types hold
 * the remark list, the terms text and the accepted mobile number formats.
 */
package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName

/**
 * Input fields come in two numbered sets of label, regex, mandatory flag, description and type.
 * Amount and the mandatory flags are strings, not numbers or booleans, so callers must parse them.
 */
data class PostRequestPaymentResponse(
    @SerializedName("msgid")
    val msgid: String,
    @SerializedName("rescode")
    val rescode: String,
    @SerializedName("resmsg")
    val resmsg: String,

    @SerializedName("merchantid")
    val merchantid: String?,
    @SerializedName("merchantname")
    val merchantname: String?,
    @SerializedName("referenceno")
    val referenceno: String?,
    @SerializedName("amount")
    val amount: String?,
    @SerializedName("slogan")
    val slogan: String?,
    @SerializedName("slogansign")
    val slogansign: String?,
    @SerializedName("remark")
    val remark: Remark?,
    @SerializedName("tnc")
    val tnc: TNC?,
    @SerializedName("locale")
    val locale: String?,
    @SerializedName("promo")
    val promo: String?,
    @SerializedName("inputmobiletype")
    val inputmobiletype: List<MobileType>?,
    @SerializedName("inputlabel1")
    val inputlabel1: String?,
    @SerializedName("inputregex1")
    val inputregex1: String?,
    @SerializedName("inputmandatory1")
    val inputmandatory1: String?,
    @SerializedName("inputdesc1")
    val inputdesc1: String?,
    @SerializedName("inputtype1")
    val inputtype1: String?,
    @SerializedName("inputlabel2")
    val inputlabel2: String?,
    @SerializedName("inputregex2")
    val inputregex2: String?,
    @SerializedName("inputmandatory2")
    val inputmandatory2: String?,
    @SerializedName("inputdesc2")
    val inputdesc2: String?,
    @SerializedName("inputtype2")
    val inputtype2: String?,
    @SerializedName("bannerurl")
    val bannerurl: String?,
    @SerializedName("tncurl")
    val tncurl: String?,
    @SerializedName("pics")
    val pics: String?,
) {
    // The list sits under a remark key inside the outer remark key, so the JSON nests remark
    // twice.
    data class Remark(
        @SerializedName("remark")
        val remark: List<RemarkObject>?
    ) {
        /**
         * subcontent is the only var in these types, so it can be replaced after parsing.
         */
        data class RemarkObject(
            @SerializedName("content")
            val content: String?,
            @SerializedName("subcontent")
            var subcontent: List<String>?
        )
    }

    data class TNC(
        @SerializedName("tnc")
        val tnc: String?
    )

    // Each entry describes one selectable area code, and dispindex is its only numeric field.
    data class MobileType(
        @SerializedName("dispareacode")
        val dispareacode: String?,
        @SerializedName("areacode")
        val areacode: String?,
        @SerializedName("regex")
        val regex: String?,
        @SerializedName("dispindex")
        val dispindex: Int?
    )
}
