/*
 * Pairs whether a loading indicator is shown with its style.
 */
package com.ixlero.ppscore.base

data class LoadingDisplayModel(
    val isShowLoading: Boolean,
    val loadingStyle: LoadingStyle
)
