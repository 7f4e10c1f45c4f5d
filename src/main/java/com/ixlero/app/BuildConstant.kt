/*
 * Build-specific lists: raw resource ids of the pinned certificates, and the app-specific trusted
 * hosts that AppConstant merges and checks against.
 */
package com.ixlero.app

import app.text.NativeStrings

object BuildConstant {

    /**
     * specific app cert ids
     * */
    val certificateIds = intArrayOf(
       R.raw.pinned_cert_01, R.raw.pinned_cert_02,

       R.raw.pinned_cert_03, R.raw.pinned_cert_04,

       R.raw.pinned_cert_05,

       R.raw.pinned_cert_06, R.raw.pinned_cert_07,

       R.raw.pinned_cert_08,
       R.raw.pinned_cert_09, R.raw.pinned_cert_10,

       R.raw.pinned_cert_11, R.raw.pinned_cert_12, R.raw.pinned_cert_13,

       R.raw.pinned_cert_14,

       R.raw.pinned_cert_15, R.raw.pinned_cert_16, R.raw.pinned_cert_17,

       R.raw.pinned_cert_18, R.raw.pinned_cert_19,
       R.raw.pinned_cert_20, R.raw.pinned_cert_21
    )

    /**
     * Exact-match host list used by AppConstant.isTrustedUrl and hasTrustedHost.
     */
    val trustedHostList = arrayOf(
       NativeStrings.a(5619),
       NativeStrings.a(5617),
       NativeStrings.a(5618),
    )
}
