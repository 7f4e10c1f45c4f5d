/*
 * Builds an SSLContext from the raw resource ids of bundled certificates. createTrustManagers
 * loads each readable certificate into an in-memory KeyStore and initialises a platform
 * TrustManagerFactory with it, and returns an array holding one PPSTrustManager built from the
 * context and the same id array, which createSslContext then installs.
 */
package com.ixlero.app.util

import android.content.Context
import app.text.NativeStrings
import java.io.BufferedInputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory

object CertPinningUtil {
    fun createSslContext(context: Context, certsInRaw: IntArray): SSLContext {
        val sslContext = SSLContext.getInstance(NativeStrings.getString(7324))
        // The null key managers and null SecureRandom let the provider pick its defaults; only the
        // trust managers are supplied.
        sslContext.init(null, createTrustManagers(context, certsInRaw), null)
        return sslContext
    }

    fun createTrustManagers(context: Context, certsInRaw: IntArray): Array<TrustManager> {
        // Loading CAs from an InputStream
        var secCerts: KeyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        // load(null, null) creates an empty store in memory; without it setCertificateEntry throws
        // because the store is uninitialised.
        secCerts.load(null, null)

        for(i in certsInRaw.indices) {
            // A resource that cannot be opened or parsed is skipped alone, so the remaining ids
            // are still loaded.
            try {
                val caCertID = certsInRaw[i]

                val cf: CertificateFactory = CertificateFactory.getInstance(NativeStrings.getString(7327))
                val cert = BufferedInputStream(context.resources.openRawResource(caCertID))
                val caCert = cf.generateCertificate(cert)
                // The alias is a fixed prefix plus the array index, so the third id gets index 2
                // and entries never collide even when ids repeat.
                val alias = NativeStrings.getString(7328) + i
                secCerts.setCertificateEntry(alias, caCert)
                cert.close()
            }
            catch (e: Exception) {

            }
        }

        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(secCerts)

        var trustManagers = arrayOf<TrustManager>(PPSTrustManager(context, certsInRaw))

        return trustManagers
    }
}
