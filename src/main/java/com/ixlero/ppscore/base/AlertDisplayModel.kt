/*
 * Holds everything one alert dialog needs: a title, a message, up to three labelled buttons with
 * click listeners and whether it can be cancelled. Only the positive label has a non-null default.
 */
package com.ixlero.ppscore.base

import android.content.DialogInterface
import com.ixlero.app.R

data class AlertDisplayModel(
    val title: AlertString?,
    val message: AlertString,
    val positiveLabel: AlertString? = AlertString.ofRes(R.string.defaultPositiveLabel),
    val positiveListener: DialogInterface.OnClickListener? = null,
    val negativeLabel: AlertString? = null,
    val negativeListener: DialogInterface.OnClickListener? = null,
    val neutralLabel: AlertString? = null,
    val neutralListener: DialogInterface.OnClickListener? = null,
    val cancelable: Boolean = false
)
