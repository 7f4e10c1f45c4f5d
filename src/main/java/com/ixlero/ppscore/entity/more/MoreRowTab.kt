package com.ixlero.ppscore.entity.more

import com.ixlero.app.R

// Each row pairs its subtitle string resource with the setting type used to look up its content
enum class MoreRowTab(val subTitleRes: Int, val settingType: String) {
    /**
     * Lookup uses the settingType string, not the constant name, so editing a string changes which
     * content a row loads.
     */
    ABOUT_US(R.string.more_about_us, "aboutUs"),
    IMPORTANT_NOTES(R.string.more_important_notes, "contactUs"),
    TERMS(R.string.more_terms, "tnc"),
    POLICY(R.string.more_policy, "privacyPolicy"),
    DISCLAIMER(R.string.more_disclaimer, "disclaimer"),
    SMART_TIPS(R.string.more_smart_tips, "smartTips"),
    FAQ(R.string.more_faq, "faq")
}
