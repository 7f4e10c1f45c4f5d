/*
 * Pairs enter and exit animation resources for screen transitions and builds the default activity
 * and fragment settings from those pairs.
 */
package com.ixlero.ppscore.entity

import com.torvedor.core.AnimationOption

import java.io.Serializable

import com.ixlero.app.R

enum class TransitionAnimation(val enterAnimRes: Int, val exitAnimRes: Int) : Serializable {
    EnterBottomExitTop(R.anim.slideInFromBottom, R.anim.slideInFromTop),
    EnterTopExitBottom(R.anim.slideInFromTop, R.anim.slideOutToBottom),
    EnterRightExitLeft(R.anim.slideInFromRight, R.anim.slideOutToLeft),
    EnterLeftExitRight(R.anim.slideInFromLeft, R.anim.slideOutToRight);

    companion object {
        /**
         * Built from two of the pairs: EnterBottomExitTop first, then EnterTopExitBottom.
         */
        val defaultActivityTransitionAnimation =
            ActivityAnimation(TransitionAnimation.EnterBottomExitTop, EnterTopExitBottom)
        /**
         * Passes four resources in order: enter and exit of the left-to-right pair, then enter and
         * exit of the right-to-left pair.
         */
        val defaultFragmentAnimationOption =
            AnimationOption(
                EnterLeftExitRight.enterAnimRes,
                EnterLeftExitRight.exitAnimRes,
                EnterRightExitLeft.enterAnimRes,
                EnterRightExitLeft.exitAnimRes)
    }
}
