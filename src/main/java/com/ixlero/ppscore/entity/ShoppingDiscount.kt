package com.ixlero.ppscore.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

// Table ShoppingDiscount of AppDatabase: lists a merchant (Merchant.id) under a merchant category (Category.id).
@Entity
data class ShoppingDiscount(
    @PrimaryKey
    val id: Int,
    val merchantId: Int?,
    val categoryId: Int?
)
