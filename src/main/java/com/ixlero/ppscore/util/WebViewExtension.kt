/*
 * Clears and disables the WebView cache, stops saving passwords and form data, and allows zoom
 * without on-screen controls.
 */
package com.ixlero.ppscore.util

import android.webkit.WebSettings
import android.webkit.WebView

fun WebView.configureWebView() {
    clearCache(true)
    settings.apply {
        displayZoomControls = false
        builtInZoomControls = true
        setSupportZoom(true)
        savePassword = false
        saveFormData = false
        cacheMode = WebSettings.LOAD_NO_CACHE
    }
}
