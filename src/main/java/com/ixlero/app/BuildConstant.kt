package com.ixlero.app

import app.text.NativeStrings
import res.RawResources

object BuildConstant {

    /**
     * specific app cert ids
     * */
    val certificateIds = intArrayOf(
       RawResources.pinned_cert_01, RawResources.pinned_cert_02,

       RawResources.pinned_cert_03, RawResources.pinned_cert_04,

       RawResources.pinned_cert_05,

       RawResources.pinned_cert_06, RawResources.pinned_cert_07,

       RawResources.pinned_cert_08,
       RawResources.pinned_cert_09, RawResources.pinned_cert_10,

       RawResources.pinned_cert_11, RawResources.pinned_cert_12, RawResources.pinned_cert_13,

       RawResources.pinned_cert_14,

       RawResources.pinned_cert_15, RawResources.pinned_cert_16, RawResources.pinned_cert_17,

       RawResources.pinned_cert_18, RawResources.pinned_cert_19,
       RawResources.pinned_cert_20, RawResources.pinned_cert_21
    )

    val trustedHostList = arrayOf(
       NativeStrings.a(5619),
       NativeStrings.a(5617),
       NativeStrings.a(5618),
    )
}
