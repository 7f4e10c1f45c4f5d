package com.ixlero.app.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * WebChromeClient of the app's web screens: the page's alert() and confirm() show as the app's
 * dialogs, its console stays out of the log, and its requests for camera or microphone are
 * refused unless a screen overrides onPermissionRequest.
 */
open class PPSWebChromeClient(private val context: Context) : WebChromeClient() {

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean =
        showJsDialog(message, result, withCancel = false)

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean =
        showJsDialog(message, result, withCancel = true)

    override fun onPermissionRequest(request: PermissionRequest?) {
        request?.deny()
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean = true

    private fun showJsDialog(message: String?, result: JsResult?, withCancel: Boolean): Boolean {
        if (result == null || (context as? Activity)?.isFinishing != false) return false
        AlertDialog.Builder(context).run {
            setMessage(message)
            setPositiveButton(android.R.string.ok) { _, _ -> result.confirm() }
            if (withCancel) setNegativeButton(android.R.string.cancel) { _, _ -> result.cancel() }
            setOnCancelListener { result.cancel() }
            show()
        }
        return true
    }
}
