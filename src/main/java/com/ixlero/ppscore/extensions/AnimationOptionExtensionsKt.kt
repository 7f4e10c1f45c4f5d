/*
 * Companion factories that build AnimationOption values from app animation resources; the receiver
 * itself is never read.
 */
package com.ixlero.ppscore.extensions

import com.torvedor.core.AnimationOption
import com.ixlero.app.R

@Suppress("UnusedReceiverParameter")
fun AnimationOption.Companion.fadeIn(): AnimationOption {
    val enter = R.anim.enter
    val exit = R.anim.exit
    // The enter and exit pair is passed twice, filling all four slots.
    return AnimationOption(enter, exit, enter, exit)
}

@Suppress("UnusedReceiverParameter")
fun AnimationOption.Companion.pushFromBottom(): AnimationOption =
    AnimationOption(
        R.anim.enter,
        R.anim.pushEnter,
        R.anim.pushExit,
        R.anim.exit
    )
