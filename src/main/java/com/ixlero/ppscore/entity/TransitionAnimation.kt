package com.ixlero.ppscore.entity

import com.torvedor.core.AnimationOption

import java.io.Serializable

import resources.Anim

enum class TransitionAnimation(val enterAnimRes: Int, val exitAnimRes: Int) : Serializable {
    EnterBottomExitTop(Anim.slideInFromBottom, Anim.slideInFromTop),
    EnterTopExitBottom(Anim.slideInFromTop, Anim.slideOutToBottom),
    EnterRightExitLeft(Anim.slideInFromRight, Anim.slideOutToLeft),
    EnterLeftExitRight(Anim.slideInFromLeft, Anim.slideOutToRight);

    companion object {
        val defaultActivityTransitionAnimation =
            ActivityAnimation(TransitionAnimation.EnterBottomExitTop, EnterTopExitBottom)
        val defaultFragmentAnimationOption =
            AnimationOption(
                EnterLeftExitRight.enterAnimRes,
                EnterLeftExitRight.exitAnimRes,
                EnterRightExitLeft.enterAnimRes,
                EnterRightExitLeft.exitAnimRes)
    }
}
