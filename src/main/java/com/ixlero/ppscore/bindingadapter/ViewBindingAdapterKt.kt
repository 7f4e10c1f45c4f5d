package com.ixlero.ppscore.bindingadapter

import android.view.View

fun View.setViewVisibility(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}
