package com.ixlero.ppscore.entity.merchantlist

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixlero.ppscore.entity.Language

// Table Category of AppDatabase: the merchant categories of the merchant list.
@Entity
data class Category(
    @PrimaryKey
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
