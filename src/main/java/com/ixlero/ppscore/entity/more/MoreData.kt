/*
 * Models each More row as either a left/right choice or a click on a MoreRowTab.
 */
package com.ixlero.ppscore.entity.more

sealed class MoreData {
    data class MoreSelectType(val titleRes: Int, val leftLabelRes: Int, val rightLabelRes: Int, val isSelectLeft: Boolean): MoreData()
    data class MoreClickType(val titleRes: Int, val rowClickType: MoreRowTab): MoreData()
}
