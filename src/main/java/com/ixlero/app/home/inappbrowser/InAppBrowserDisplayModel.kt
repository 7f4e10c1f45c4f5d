package com.ixlero.app.home.inappbrowser

/**
 * An immutable snapshot of the browser title and whether back and forward are possible.
 */
data class InAppBrowserDisplayModel (
    val title: String,
    val canBack: Boolean,
    val canForward: Boolean
)
