/*
 * Holds the home screen's display state, which consists of the bottom tab model.
 */
package com.ixlero.app.home

data class HomeDisplayModel(
    val bottomTab: BottomTabModel,
)
