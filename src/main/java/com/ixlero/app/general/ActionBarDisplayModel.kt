package com.ixlero.app.general

import androidx.annotation.StringRes

// What the action bar of an ActionBarFragment shows (read by the ActionBarBinding classes)
data class ActionBarDisplayModel(
    @StringRes val titleRes: Int,
    val showBackButton: Boolean,
    val showShareButton: Boolean
)
