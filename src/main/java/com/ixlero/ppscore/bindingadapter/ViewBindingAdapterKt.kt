/*
 * All three helpers map true to VISIBLE and false to GONE, so a hidden view takes no layout space.
 */
@file:JvmName("ViewBindingAdapterKt")

package com.ixlero.ppscore.bindingadapter

import android.view.View

fun View.setViewVisibility(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisible(visible: Boolean) = setViewVisibility(visible)

fun View.bindVisible(visible: Boolean) = setViewVisibility(visible)
