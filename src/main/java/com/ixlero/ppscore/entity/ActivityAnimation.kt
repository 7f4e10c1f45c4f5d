/*
 * Pairs the optional transition animations for opening and closing an activity.
 */
package com.ixlero.ppscore.entity

class ActivityAnimation(
    val openActivityAnimation: TransitionAnimation?,
    val closeActivityAnimation: TransitionAnimation?
)
