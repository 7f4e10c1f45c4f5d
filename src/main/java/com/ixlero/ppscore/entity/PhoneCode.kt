/*
 * Holds two dialling codes, each in a shown form with a plus sign and a used form without it, and
 * converts a shown code back to its used form.
 */
package com.ixlero.ppscore.entity

import app.text.NativeStrings

enum class PhoneCode(val phoneCodeToShow: String, val phoneCodeToUse: String) {
    PHONECODE1("+852", "852"),
    PHONECODE2("+853", "853");
    companion object{
        fun getPhoneCodeList(): Array<String> {
            return arrayOf(PHONECODE1.phoneCodeToShow, PHONECODE2.phoneCodeToShow)
        }

        /**
         * Null or any code not in the list falls through to a looked-up stored string.
         */
        fun getCodeToUse(code: String?): String {
            return when(code){
                PHONECODE1.phoneCodeToShow -> PHONECODE1.phoneCodeToUse
                PHONECODE2.phoneCodeToShow -> PHONECODE2.phoneCodeToUse
                else ->{ NativeStrings.getString(6941) }
            }
        }
    }
}
