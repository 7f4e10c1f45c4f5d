/*
 * Carries the subtitle string resource id for the detail screen, with equality, hashing and text
 * all based on that single id.
 */
package com.ixlero.app.more.detail

import androidx.annotation.StringRes
import app.text.NativeStrings

class MoreDetailDisplayModel(
        @StringRes val subTitleRes: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoreDetailDisplayModel) return false

        if (subTitleRes != other.subTitleRes) return false

        return true
    }

    override fun hashCode(): Int {
        // The id itself serves as the hash, which stays consistent with equals comparing only that
        // id.
        return subTitleRes
    }

    override fun toString(): String {
        // Builds the text from a NativeStrings prefix, the raw id and a closing parenthesis.
        return NativeStrings.getString(6742) + subTitleRes + ')'
    }
}
