package com.ixlero.app.repository.common

import com.ixlero.app.repository.PPSBaseRepository
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiRequestHelper
import q3.H_2
import kotlin.coroutines.suspendCoroutine

class DownloadFileApiRepository : PPSBaseRepository() {

    suspend fun downloadFile(m: String): H_2? = suspendCoroutine {

        PPSApiRequestHelper.requestAsync(DownloadFileCallback(it)) {
            getSSLService<DownloadFileApiService>()
                .downloadFileWithUrl(m)
        }

    }

    fun downloadPdf(pdfUrl: String, callback: IRepositoryCallback<H_2?>) {
        PPSApiRequestHelper.requestAsync(callback) {
            getSSLService<DownloadFileApiService>()
                .downloadFileWithUrl(pdfUrl)
        }
    }
}
