/*
 * A single callback that tells a host the top bar was clicked.
 */
package com.ixlero.app.general

interface WebViewWithTopBarFragmentListener {

    fun onTopBarClick()
}
