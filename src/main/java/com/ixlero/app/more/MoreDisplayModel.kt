package com.ixlero.app.more

import com.ixlero.ppscore.entity.more.MoreData

/**
 * Read model for the More screen.
 */
data class MoreDisplayModel(
    val languageData: MoreData.MoreSelectType,
    val pushData: MoreData.MoreSelectType,
    val adsData: MoreData.MoreSelectType,
    val biometricData: MoreData.MoreSelectType,
    val aboutAsData: MoreData.MoreClickType,
    val importantNoticeData: MoreData.MoreClickType,
    val termsData: MoreData.MoreClickType,
    val policyData: MoreData.MoreClickType,
    val disclaimerData: MoreData.MoreClickType,
    val smartTipsData: MoreData.MoreClickType,
    val faqData: MoreData.MoreClickType,
    val versionLabel: String,
    val idLabel: String
)
