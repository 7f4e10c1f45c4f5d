package com.ixlero.app.util

import android.content.Context
import android.webkit.WebChromeClient

/**
 * WebChromeClient of the app's web screens; a screen that needs more (the bill-payment portal's
 * camera permission request) overrides it. WebChromeClient refuses a page's permission requests.
 */
open class PPSWebChromeClient(@Suppress("UNUSED_PARAMETER") context: Context) : WebChromeClient()
