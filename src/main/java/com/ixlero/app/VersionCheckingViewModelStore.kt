/*
 * Gives callers access to one VersionCheckingViewModel held by the implementer.
 */
package com.ixlero.app

interface VersionCheckingViewModelStore {
    fun getVersionCheckingViewModel(): VersionCheckingViewModel
}
