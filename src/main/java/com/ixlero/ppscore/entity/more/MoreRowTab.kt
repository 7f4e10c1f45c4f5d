package com.ixlero.ppscore.entity.more

import s2.Strings

// Each row pairs its subtitle string resource with the setting type used to look up its content
enum class MoreRowTab(val subTitleRes: Int, val settingType: String) {
    ABOUT_US(Strings.more_about_us, "aboutUs"),
    IMPORTANT_NOTES(Strings.more_important_notes, "contactUs"),
    TERMS(Strings.more_terms, "tnc"),
    POLICY(Strings.more_policy, "privacyPolicy"),
    DISCLAIMER(Strings.more_disclaimer, "disclaimer"),
    SMART_TIPS(Strings.more_smart_tips, "smartTips"),
    FAQ(Strings.more_faq, "faq")
}
