/*
 * Outcome of a version check: a forced or optional update with a url and an optional message, or
 * no update.
 */
package com.ixlero.app.logic

sealed class VersionUpdateStatus {
    data class ForceUpdate(val url: String, val message: String?) : VersionUpdateStatus()
    data class OptionalUpdate(val url: String, val message: String?) : VersionUpdateStatus()
    object NoUpdate : VersionUpdateStatus()
}
