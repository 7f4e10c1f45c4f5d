/*
 * Waits until the scroll view's first child has been laid out with a non-zero height, then reports
 * the web view as initialized.
 */
package com.ixlero.app.payment.promo.tnc

import android.view.ViewTreeObserver

class TncContentLayoutListener internal constructor(private val fragment: PaymentJoinPromoTncFragment) :  ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Zero-height layout passes keep the listener registered, and the first non-zero pass
        // removes it, so the flag is set once.
        if (fragment.binding.scrollView.getChildAt(0).height != 0) {
            fragment.tncViewModel.setWebViewInitFinished(true)
            fragment.binding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
