package com.ixlero.ppscore.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

// Table Merchant of AppDatabase: one row per merchant; read as merchantlist.Merchant by MerchantDao.
@Entity
data class Merchant(
    @PrimaryKey
    val id: Int,
    val nameTc: String?,
    val nameEn: String?,
    val code: String?
)
