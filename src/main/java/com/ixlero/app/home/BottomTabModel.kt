/*
 * Holds the selected tab, the tab list, and nullable Int labels for the bottom bar.
 */
package com.ixlero.app.home

data class BottomTabModel(
    val menuItemSelect: BottomTab,
    val menuItemLabel: List<Int?>,
    val menuItemList: List<BottomTab>
)
