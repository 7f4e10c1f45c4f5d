/*
 * View helpers that drop a view to half alpha when off. bindEnabled also toggles isEnabled, while
 * setEnabledStyle only changes alpha.
 */
@file:JvmName("ButtonBindingAdapterKt")

package com.ixlero.ppscore.bindingadapter

import android.view.View

fun View.setEnabledAlpha(shouldEnable: Boolean) {
    alpha = if (shouldEnable) 1f else 0.5f
}

fun View.setEnabledStyle(shouldEnable: Boolean) = setEnabledAlpha(shouldEnable)

fun View.bindEnabled(shouldEnable: Boolean) {
    isEnabled = shouldEnable
    setEnabledAlpha(shouldEnable)
}
