/*
 * Reports, on every touch, whether the framework's security filter dropped it. The filter's
 * verdict is returned unchanged, so blocked touches are still discarded.
 */
package com.ixlero.ppscore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.ixlero.ppscore.interfaces.ITapJackingHandler

class TapJackingHandlingFrameLayout : FrameLayout {
    private var tapJackingListener: ITapJackingHandler.TapJackingListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The super call returns false when the touch-filtering rule rejects the event, so the
     * listener gets true for a dropped touch and false for an accepted one. Without a listener,
     * only the filtering happens.
     */
    override fun onFilterTouchEventForSecurity(event: MotionEvent): Boolean {
        val isPerformed = super.onFilterTouchEventForSecurity(event)

        tapJackingListener?.onTapJackingDetected(!isPerformed)

        return isPerformed
    }

    fun setTapJackingListener(listener: ITapJackingHandler.TapJackingListener) {
        tapJackingListener = listener
    }
}
