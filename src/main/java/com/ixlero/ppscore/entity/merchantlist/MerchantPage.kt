/*
 * Merchant list page: the single category list, or a sub list for one categoryId.
 */
package com.ixlero.ppscore.entity.merchantlist

sealed class MerchantPage {
    object CategoryList : MerchantPage()
    class SubList(val categoryId: Int) : MerchantPage()
}
