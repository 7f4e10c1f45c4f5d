/*
 * Describes one region whose JSON keys are bound by Gson through SerializedName. It returns the
 * region's name in a given display language, falling back to a NativeStrings value when that name
 * is null.
 */
package com.ixlero.ppscore.entity.registrationlocator

import app.text.NativeStrings
import com.google.gson.annotations.SerializedName
import com.ixlero.ppscore.entity.Language
import java.io.Serializable

data class Region(
    @SerializedName("id")
    val id: Int,
    @SerializedName("nameTc")
    val nameTc: String?,
    @SerializedName("nameEn")
    val nameEn: String?,
    @SerializedName("parentRegionId")
    val parentRegionId: Int?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("orderNumber")
    val orderNumber: Int?,
    @SerializedName("latitude")
    val latitude: String?,
    @SerializedName("longitude")
    val longitude: String?
) : Serializable {

    fun getLocalizedName(language: Language): String {
        // Both Chinese variants share nameTc. Because this when is exhaustive without an else
        // branch, any new Language value must be handled here.
        val localizedName = when (language) {
            Language.CHINESE, Language.CHINESE_CN -> {
                nameTc
            }
            Language.ENGLISH -> {
                nameEn
            }
        }
        return localizedName ?: NativeStrings.getString(9847)
    }

    /**
     * Null fields such as parentRegionId or orderNumber print as the text null in this
     * concatenation.
     */
    override fun toString(): String =
        NativeStrings.getString(9848) + id + NativeStrings.getString(9849) + nameTc + NativeStrings.getString(9850) +
            nameEn + NativeStrings.getString(9851) + parentRegionId + NativeStrings.getString(9852) + code + NativeStrings.getString(9853) +
            orderNumber + NativeStrings.getString(9854) + latitude + NativeStrings.getString(9855) +
            longitude + ")"

}
