/*
 * Holds one process-wide SSL context and trust manager array, which are set together and read back
 * separately; both stay null until set.
 */
package com.ixlero.app.helper

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

object SSLHelper {

    private var sslContext: SSLContext? = null
    private var trustManagers: Array<TrustManager>? = null

    fun getSslContext(): SSLContext? = sslContext

    fun getTrustManagers(): Array<TrustManager>? = trustManagers

    /**
     * Passing nulls clears both values.
     */
    fun setSslConfig(sslContext: SSLContext?, trustManager: Array<TrustManager>?) {
        this.sslContext = sslContext
        this.trustManagers = trustManager
    }
}
