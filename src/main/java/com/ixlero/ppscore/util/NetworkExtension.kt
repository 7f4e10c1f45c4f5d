/*
 * Receiver form of the top-level isNetworkAvailable(Context), passing this context.
 */
package com.ixlero.ppscore.util

import android.content.Context

fun Context.isNetworkAvailable(): Boolean = isNetworkAvailable(this)
