/*
 * Receives permission request results and returns whether this listener handled them.
 */
package com.torvedor.core

interface OnRequestPermissionsResultListener {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean
}
