package com.ixlero.app.util

import com.ixlero.app.repository.common.OTPCountryCode
import resources.AppStrings

fun OTPCountryCode.getCountryNameRes(): Int = when (this) {
    OTPCountryCode.HK -> AppStrings.countryNameHongKong
    OTPCountryCode.MACAU -> AppStrings.countryNameMacau
}
