/*
 * Holds one setting record with two content fields, and picks one of them for the display
 * language.
 */
package com.ixlero.ppscore.entity.more

import com.ixlero.ppscore.entity.Language

data class Setting(
    val id: Int,
    val type: String?,
    val contentTc: String?,
    val contentEn: String?,
    val publishStartDatetime: String?,
    val publishEndDatetime: String?,
    val createDatetime: String?,
    val status: Int?,
    val version: String?
) {
    fun getLocalizedContent(language: Language): String? {
        // Both Chinese variants share contentTc. This exhaustive when must gain a branch if
        // Language gains a value.
        return when (language) {
            Language.CHINESE, Language.CHINESE_CN -> contentTc
            Language.ENGLISH -> contentEn
        }
    }
}
