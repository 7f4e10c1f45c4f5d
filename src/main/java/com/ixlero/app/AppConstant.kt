/*
 * Central app settings: host allow-lists, certificate-pinned SSL setup, and small string builders
 * for queries, image URLs and language labels. The SSL helpers and host checks draw on
 * BuildConstant, so its certificate ids and host list feed both pinning and URL checks.
 */
package com.ixlero.app

import android.content.Context
import android.net.Uri
import app.text.NativeStrings
import com.ixlero.app.util.CertPinningUtil
import com.ixlero.ppscore.entity.Language
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

object AppConstant {

    /**
     * all trusted hosts including global & app specific
     * */
    val trustedHosts: Array<String> = arrayOf(
           NativeStrings.a(1569),
           NativeStrings.a(1570),
           NativeStrings.a(1571),
           NativeStrings.a(1567),
           NativeStrings.a(1568),
       ) + BuildConstant.trustedHostList

    val pinnedHosts: Array<String> = arrayOf(
           NativeStrings.a(1572),
           NativeStrings.a(1573),
       )

    /**
     * This and createTrustManagers pass the same certificate resource ids, so the context and the
     * trust managers pin the same set.
     */
    fun createSslContext(context: Context): SSLContext =
        CertPinningUtil.createSslContext(context, BuildConstant.certificateIds)

    fun createTrustManagers(context: Context): Array<TrustManager> =
        CertPinningUtil.createTrustManagers(context, BuildConstant.certificateIds)

    fun buildQuery(token: String, language: String, merchantId: String): String {
        // Joins three fixed segments with the raw values, e.g. token t, language en, merchant 7
        // gives segment1 t segment2 en segment3 7; values are inserted exactly as given.
        return "${NativeStrings.a(1579)}$token${NativeStrings.a(1580)}$language${NativeStrings.a(1581)}$merchantId"
    }

    fun toImageUrl(imagePath: String) =
        "${NativeStrings.a(1583)}$imagePath"

    fun getLanguageLabel(language: Language): String {
        // The when is an expression over the enum, so a new Language constant stops compilation
        // until it gets a label here; both Chinese variants share one label.
        return when (language) {
            Language.ENGLISH -> NativeStrings.a(1585)
            Language.CHINESE, Language.CHINESE_CN -> NativeStrings.a(1586)
        }
    }

    fun isTrustedUrl(url: String?): Boolean {
        return if(url != null){
            // The whole string must equal a list entry exactly; null yields false.
            BuildConstant.trustedHostList.contains(url)
        }else{
            false
        }
    }

    fun hasTrustedHost(url: String?): Boolean {
        return try {
            // Only the parsed host is compared, so a URL passes when its host equals a listed
            // entry exactly; subdomains and case variants do not match, and any parsing exception
            // yields false.
            val host = Uri.parse(url).host
            host != null && BuildConstant.trustedHostList.contains(host)
        } catch (e: Exception) {
            false
        }
    }

}
