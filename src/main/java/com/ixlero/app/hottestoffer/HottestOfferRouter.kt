/*
 * Starts VideoViewActivity from the given activity, passing the video URI as an extra under a
 * NativeStrings key and using the default transition animation.
 */
package com.ixlero.app.hottestoffer

import android.content.Intent
import app.text.NativeStrings
import com.ixlero.app.general.VideoViewActivity
import com.ixlero.ppscore.base.PPSBaseActivity
import com.ixlero.ppscore.entity.TransitionAnimation

class HottestOfferRouter {
    fun openVideo(ppsBaseActivity: PPSBaseActivity, videoUri: String) {
        val intent = Intent(ppsBaseActivity, VideoViewActivity::class.java)
        intent.putExtra(NativeStrings.get(3710), videoUri)
        ppsBaseActivity.startActivityWithAnimation(
            ppsBaseActivity,
            intent,
            TransitionAnimation.defaultActivityTransitionAnimation
        )
    }
}
