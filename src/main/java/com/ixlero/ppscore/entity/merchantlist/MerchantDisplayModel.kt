package com.ixlero.ppscore.entity.merchantlist

// A merchant found by the merchant-list search, before it becomes a list cell.
data class MerchantDisplayModel(
    val id: Int,
    val name: String?,
    val code: String?,
    val description: String?
)
