/*
 * Shows a resolved AlertString on a TextView, and a null AlertString clears the text.
 */
@file:JvmName("TextViewBindingAdapterKt")

package com.ixlero.ppscore.bindingadapter

import android.widget.TextView

import com.ixlero.ppscore.base.AlertString

fun TextView.setAlertText(alertText: AlertString?) {
    text = alertText?.resolve(context)
}
