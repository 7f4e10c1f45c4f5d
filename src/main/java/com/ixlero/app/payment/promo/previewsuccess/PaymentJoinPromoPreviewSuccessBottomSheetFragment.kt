package com.ixlero.app.payment.promo.previewsuccess

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlero.app.R
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment

/**
 * Sheet at the bottom of the screen telling the user the promotion was joined. The promotion
 * screens show it for about three seconds, dismiss it and then go on with the payment.
 */
class PaymentJoinPromoPreviewSuccessBottomSheetFragment : BaseDialogFragment() {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isCancelable = false
        return inflater.inflate(R.layout.payment_join_promo_preview_success, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }
}
