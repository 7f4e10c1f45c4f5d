package com.ixlero.ppscore.extensions

import com.torvedor.core.AnimationOption
import resources.AnimResources

@Suppress("UnusedReceiverParameter")
fun AnimationOption.Companion.fadeIn(): AnimationOption {
    val enter = AnimResources.enter
    val exit = AnimResources.exit
    return AnimationOption(enter, exit, enter, exit)
}

@Suppress("UnusedReceiverParameter")
fun AnimationOption.Companion.pushFromBottom(): AnimationOption =
    AnimationOption(
        AnimResources.enter,
        AnimResources.pushEnter,
        AnimResources.pushExit,
        AnimResources.exit
    )
