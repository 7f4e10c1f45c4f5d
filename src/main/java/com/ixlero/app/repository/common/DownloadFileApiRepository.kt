/*
 * Downloads a file from a full URL through the SSL service. It offers a suspending form that
 * returns the body or throws, and a callback form for callers that are not coroutines.
 */
package com.ixlero.app.repository.common

import com.ixlero.app.repository.PPSBaseRepository
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiRequestHelper
import okhttp3.ResponseBody
import kotlin.coroutines.suspendCoroutine

class DownloadFileApiRepository : PPSBaseRepository() {

    /**
     * DownloadFileCallback resumes this coroutine with the body, or with an APIException on
     * failure or a missing body, so callers must catch it.
     */
    suspend fun downloadFile(m: String): ResponseBody? = suspendCoroutine {

        PPSApiRequestHelper.requestAsync(DownloadFileCallback(it)) {
            getSSLService<DownloadFileApiService>()
                .downloadFileWithUrl(m)
        }

    }

    fun downloadPdf(pdfUrl: String, callback: IRepositoryCallback<ResponseBody?>) {
        PPSApiRequestHelper.requestAsync(callback) {
            getSSLService<DownloadFileApiService>()
                .downloadFileWithUrl(pdfUrl)
        }
    }
}
