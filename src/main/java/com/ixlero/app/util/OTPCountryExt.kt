/*
 * Maps each OTP country code to its display-name string resource; the when has no else, so a new
 * code needs a branch here.
 */
package com.ixlero.app.util

import com.ixlero.app.repository.common.OTPCountryCode
import com.ixlero.app.R

fun OTPCountryCode.getCountryNameRes(): Int = when (this) {
    OTPCountryCode.HK -> R.string.countryNameHongKong
    OTPCountryCode.MACAU -> R.string.countryNameMacau
}
