/*
 * Holds one merchant location record and returns its name or address in a given display language.
 * When the matching field is null, a NativeStrings value is returned instead.
 */
package com.ixlero.ppscore.entity.registrationlocator

import app.text.NativeStrings
import com.ixlero.ppscore.entity.Language
import java.io.Serializable

data class MapPRT(
    val id: Int,
    val merchantNameTc: String?,
    val merchantNameEn: String?,
    val addressTc: String?,
    val addressEn: String?,
    val phone: String?,
    val regionCode: String?,
    val latitude: String?,
    val longitude: String?,
    val image: String?,
) : Serializable {
  fun getLocalizedAddress(language: Language): String {
    // This when has no else branch, so adding a Language value stops compilation here until it is
    // mapped. Both Chinese variants read the Tc field.
    val localizedAddress = when (language) {
      Language.CHINESE, Language.CHINESE_CN -> {
        addressTc
      }
      Language.ENGLISH -> {
        addressEn
      }
    }
    // The fallback applies only when the chosen field is null.
    return localizedAddress ?: NativeStrings.getString(6479)
  }

  fun getLocalizedMerchantName(language: Language): String {
    val localizedMerchantName = when (language) {
      Language.CHINESE,Language.CHINESE_CN -> {
        merchantNameTc
      }
      Language.ENGLISH -> {
        merchantNameEn
      }
    }
    return localizedMerchantName ?:  NativeStrings.getString(6481)
  }

  /**
   * Interleaves each field with NativeStrings pieces. A null field appears as the text null,
   * because string concatenation renders null that way.
   */
  override fun toString(): String {
    return NativeStrings.getString(6482) +
        id +
        NativeStrings.getString(6483) +
        merchantNameTc +
        NativeStrings.getString(6484) +
        merchantNameEn +
        NativeStrings.getString(6485) +
        addressTc +
        NativeStrings.getString(6486) +
        addressEn +
        NativeStrings.getString(6487) +
        phone +
        NativeStrings.getString(6488) +
        regionCode +
        NativeStrings.getString(6489) +
        latitude +
        NativeStrings.getString(6490) +
        longitude +
        NativeStrings.getString(6491) +
        image +
        ")"
  }
}
