/*
 * Carries one screen state: the subtitle text, whether it is enabled, and the list rows.
 */
package com.ixlero.app.merchantlist.sub

import com.ixlero.app.merchantlist.category.MerchantCategoryDisplayModel

data class MerchantSubDisplayModel(
    val shouldShowSubTitle: Boolean,
    val subTitle: String,
    val merchantList: List<MerchantCategoryDisplayModel>
)
