/*
 * Callback that receives the MotionEvent of a single tap and returns a boolean result.
 */
package com.ixlero.app.item;

import android.view.MotionEvent;

public interface OnSingleTapListener {
    public boolean onSingleTap(MotionEvent event);
}
