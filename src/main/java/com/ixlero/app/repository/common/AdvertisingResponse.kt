/*
 * Holds one advertising entry read from JSON, with an English and a Tc variant of its image, URL,
 * title and description. The four getLocalized methods share one pattern: they pick the variant
 * for the given Language and fall back to a fixed NativeStrings entry when that variant is null,
 * so callers get a non-null String.
 */
package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName
import com.ixlero.ppscore.entity.Language
import app.text.NativeStrings

/**
 * Every property is bound to the JSON key of the same name; the Int fields default to -1 and the
 * text fields to null.
 */
data class AdvertisingResponse(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("imageEn") val imageEn: String? = null,
    @SerializedName("imageTc") val imageTc: String? = null,
    @SerializedName("urlEn") val urlEn: String? = null,
    @SerializedName("urlTc") val urlTc: String? = null,
    @SerializedName("eventId") val eventId: Int = -1,
    @SerializedName("titleEn") val titleEn: String? = null,
    @SerializedName("titleTc") val titleTc: String? = null,
    @SerializedName("descriptionEn") val descriptionEn: String? = null,
    @SerializedName("descriptionTc") val descriptionTc: String? = null,
    @SerializedName("orderNumber") val orderNumber: Int = -1
) {
    /**
     * ENGLISH reads the En field, while CHINESE and CHINESE_CN both read the Tc field; an empty
     * string is not null, so it is returned rather than replaced by the fallback.
     */
    fun getLocalizedDescription(language: Language): String =
        when (language) {
            Language.ENGLISH -> descriptionEn
            Language.CHINESE, Language.CHINESE_CN -> descriptionTc
        } ?: NativeStrings.getString(2706)

    fun getLocalizedImage(language: Language): String =
        when (language) {
            Language.ENGLISH -> imageEn
            Language.CHINESE, Language.CHINESE_CN -> imageTc
        } ?: NativeStrings.getString(2708)

    fun getLocalizedTitle(language: Language): String =
        when (language) {
            Language.ENGLISH -> titleEn
            Language.CHINESE, Language.CHINESE_CN -> titleTc
        } ?: NativeStrings.getString(2710)

    fun getLocalizedUrl(language: Language): String =
        when (language) {
            Language.ENGLISH -> urlEn
            Language.CHINESE, Language.CHINESE_CN -> urlTc
        } ?: NativeStrings.getString(2712)

    /**
     * Builds the text by hand from NativeStrings labels, printing each null variant as the word
     * null, and closes with a parenthesis.
     */
    override fun toString(): String {
        return (NativeStrings.getString(2713) + id +
                NativeStrings.getString(2714) + imageEn +
                NativeStrings.getString(2715) + imageTc +
                NativeStrings.getString(2716) + urlEn +
                NativeStrings.getString(2717) + urlTc +
                NativeStrings.getString(2718) + eventId +
                NativeStrings.getString(2719) + titleEn +
                NativeStrings.getString(2720) + titleTc +
                NativeStrings.getString(2721) + descriptionEn +
                NativeStrings.getString(2722) + descriptionTc +
                NativeStrings.getString(2723) + orderNumber +
                ")"
                )
    }
}
