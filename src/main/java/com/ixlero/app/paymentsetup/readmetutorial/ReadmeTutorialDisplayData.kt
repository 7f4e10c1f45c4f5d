/*
 * One tutorial page, identified only by the drawable it shows.
 */
package com.ixlero.app.paymentsetup.readmetutorial

import androidx.annotation.DrawableRes

data class ReadmeTutorialDisplayData(
    @DrawableRes val drawableRes: Int
)
