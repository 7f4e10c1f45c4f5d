package com.ixlero.ppscore.entity.merchantlist

import com.ixlero.ppscore.entity.Language

// A row of table Merchant as the merchant list reads it (MerchantDao.getMerchantsByIds, searchMerchants).
data class Merchant(
    val id: Int,
    val nameTc: String?,
    val nameEn: String?,
    val code: String?
) {
    fun getLocalizedName(language: Language): String = when (language) {
        Language.CHINESE, Language.CHINESE_CN -> nameTc
        Language.ENGLISH -> nameEn
    }.orEmpty()
}
