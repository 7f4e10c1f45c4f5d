/*
 * Holds one event record with paired Chinese and English copies of its image, video link, title,
 * description and terms-and-conditions fields, plus ordering and publish-window strings kept as
 * raw text. The getLocalized methods pick the copy for a Language; CHINESE and CHINESE_CN both
 * read the Tc fields. It implements Serializable, so it can be written out as a whole.
 */
package com.ixlero.ppscore.entity

import app.text.NativeStrings
import java.io.Serializable

data class Event(
    val id: Int,
    val image: String?,
    val imageEn: String?,
    val videoLinkTc: String?,
    val videoLinkEn: String?,
    val titleTc: String?,
    val titleEn: String?,
    val descriptionTc: String?,
    val descriptionEn: String?,
    val orderNumber: Int?,
    val publishStartDatetime: String?,
    val publishEndDatetime: String?,
    val createDatetime: String?,
    val tandcTitleTc: String?,
    val tandcTitleEn: String?,
    val tandcLinkTc: String?,
    val tandcLinkEn: String?
) : Serializable {

    /**
     * Only a null title falls back to a fixed text from NativeStrings, so an empty title is
     * returned as is.
     */
    fun getLocalizedTitle(language: Language) = when (language) {
        Language.CHINESE, Language.CHINESE_CN -> titleTc
        Language.ENGLISH -> titleEn
    } ?: NativeStrings.getString(7577)

    /**
     * The image, description and video lookups use the same null fallback, each with its own
     * NativeStrings entry.
     */
    fun getLocalizedImage(language: Language) = when (language) {
        Language.CHINESE, Language.CHINESE_CN -> image
        Language.ENGLISH -> imageEn
    } ?: NativeStrings.getString(7573)

    fun getLocalizedDescription(language: Language) = when (language) {
        Language.CHINESE, Language.CHINESE_CN -> descriptionTc
        Language.ENGLISH -> descriptionEn
    } ?: NativeStrings.getString(7571)

    fun getLocalizedVideo(language: Language) = when (language) {
        Language.CHINESE, Language.CHINESE_CN -> videoLinkTc
        Language.ENGLISH -> videoLinkEn
    } ?: NativeStrings.getString(7579)

    /**
     * The two terms-and-conditions lookups have no fallback and return null when the chosen field
     * is null, so callers must handle a missing title or link.
     */
    fun getLocalizedTandcTitle(language: Language) = when (language) {
        Language.CHINESE, Language.CHINESE_CN -> tandcTitleTc
        Language.ENGLISH -> tandcTitleEn
    }

    fun getLocalizedTandcLink(language: Language) = when (language) {
        Language.CHINESE, Language.CHINESE_CN -> tandcLinkTc
        Language.ENGLISH -> tandcLinkEn
    }

    /**
     * Replaces the data-class default with NativeStrings labels placed before each field in
     * declaration order, ending with a closing parenthesis; null fields print as null.
     */
    override fun toString(): String {
        return NativeStrings.getString(7580) + id +
                NativeStrings.getString(7581) + image +
                NativeStrings.getString(7582) + imageEn +
                NativeStrings.getString(7583) + videoLinkTc +
                NativeStrings.getString(7584) + videoLinkEn +
                NativeStrings.getString(7585) + titleTc +
                NativeStrings.getString(7586) + titleEn +
                NativeStrings.getString(7587) + descriptionTc +
                NativeStrings.getString(7588) + descriptionEn +
                NativeStrings.getString(7589) + orderNumber +
                NativeStrings.getString(7590) + publishStartDatetime +
                NativeStrings.getString(7591) + publishEndDatetime +
                NativeStrings.getString(7592) + createDatetime +
                NativeStrings.getString(7593) + tandcTitleTc +
                NativeStrings.getString(7594) + tandcTitleEn +
                NativeStrings.getString(7595) + tandcLinkTc +
                NativeStrings.getString(7596) + tandcLinkEn + ")"
    }
}
