package com.ixlero.app.util

import android.content.Context
import app.text.NativeStrings
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Certificate pinning: a server is trusted only when its chain is valid and leads to one of
 * the certificates kept in the raw resources certsInRaw. Without any pinned certificate nothing is trusted.
 */
class PPSTrustManager(context: Context, certsInRaw: IntArray) : X509TrustManager {

    private val pinnedCerts: List<X509Certificate> = certsInRaw.toList().mapNotNull { id ->
        try {
            context.resources.openRawResource(id).use {
                CertificateFactory.getInstance(NativeStrings.getString(7327)).generateCertificate(it) as? X509Certificate
            }
        } catch (e: Exception) {
            null
        }
    }

    private val pinnedTrustManager: X509TrustManager? = pinnedCerts.takeIf { it.isNotEmpty() }?.let { certs ->
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        keyStore.load(null, null)
        certs.forEachIndexed { index, cert -> keyStore.setCertificateEntry(index.toString(), cert) }
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(keyStore)
        factory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        throw CertificateException()
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        if (chain.isNullOrEmpty()) throw CertificateException()
        val trustManager = pinnedTrustManager ?: throw CertificateException()
        chain.forEach { it.checkValidity() }
        // the server's own certificate pinned, or a chain that a pinned certificate signs
        if (chain[0] in pinnedCerts) return
        trustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = pinnedCerts.toTypedArray()
}
