/*
 * Keeps the app's local database and its ad list up to date. startDownload starts a coroutine on
 * the IO dispatcher and asks the common repository for the remote database version. The callback
 * turns the local version row into a dotted string, compares it with the remote one, and downloads
 * and installs a new database file when the remote is newer or the caller forces it. The same
 * coroutine then fetches the ad list and stores it in shared preferences.
 */
package com.ixlero.app.download

import android.content.Context
import android.util.Log

import com.ixlero.app.repository.AdvertisementSharedPreferenceHelper
import com.ixlero.app.repository.common.CheckDBVersionResponse
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.DownloadFileApiRepository
import com.ixlero.app.util.FileHelper
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.entity.HttpStatusCode
import com.ixlero.ppscore.extensions.saveToFile
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiErrorResponse
import com.ixlero.ppscore.util.DatabaseUtil

import app.text.NativeStrings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

class DataBaseDownloadService(val context: Context) {
    private var databaseManager = DatabaseManager
    private val dbName = NativeStrings.getString(4593)
    private val dbTag = NativeStrings.getString(4594)

    /**
     * Both repositories are nullable, and every call uses a safe call, so a null repository skips
     * that request without any error.
     */
    private var commonRepository: CommonRepository? = CommonRepository()
    private var downloadFileApiRepository: DownloadFileApiRepository? = DownloadFileApiRepository()
    private val fileHelper = FileHelper(context)

    private val advertisementPreferenceHelper = AdvertisementSharedPreferenceHelper(context)

    /**
     * runCatching turns any thrown error into null, so a failed request stores nothing.
     * Preferences change only when the status matches the expected value.
     */
    private suspend fun checkAdvList() {
        runCatching { commonRepository?.getAdvList() }.getOrNull()?.let { response ->
            if (response.status == NativeStrings.getString(4596)) {
                // Ads are stored in ascending orderNumber order. An interval string that does not
                // parse as a Long is stored as 0.
                val currentAdsList = response.advList.sortedBy { it.orderNumber }
                advertisementPreferenceHelper.setCurrentAdsList(currentAdsList)
                advertisementPreferenceHelper.setTimeInterval(
                    response.popadTimeInterval.toLongOrNull() ?: 0L
                )
            }
        }
    }

    private fun handleVersionCheck(
        it: CheckDBVersionResponse,
        isForceDownloadDB: Boolean
    ) {
        // The local version is built as issue, major, minor and revision. It falls back to a fixed
        // string when the database cannot be opened or has no version row.
        val currentLocalVersion =
            try {
                databaseManager.openDatabase(context).versionDao().getVersion()
                    ?.let { version ->
                        "${version.issue}.${version.versionMajor}.${version.versionMinor}.${version.versionRevision}"
                    }
            } catch (e: Exception) {
                null
            } ?: NativeStrings.getString(4598)

        // The remote version has only issue and version. If its part count differs from the local
        // one, isUpdateNeeded treats that as needing an update.
        val newRemoteVersion = "${it.issue}.${it.version}"

        if (isForceDownloadDB || isUpdateNeeded(currentLocalVersion, newRemoteVersion)) downloadDatabase(
            it.dbLink
        )
    }

    /**
     * Compares parts left to right as Long values, and the first differing part decides. For
     * example, parts [3,1,2,0] against [3,1,3,0] return true at the third part, because 3 > 2.
     */
    private fun isUpdateNeeded(localVersion: String, remoteVersion: String): Boolean {
        if (localVersion.isEmpty()) return true
        if (remoteVersion.isEmpty()) return false
        val localVersionParts = localVersion.split(NativeStrings.getString(4599))
        val remoteVersionParts = remoteVersion.split(NativeStrings.getString(4599))
        if (localVersionParts.isNotEmpty() && remoteVersionParts.isNotEmpty()) {
            if (localVersionParts.size != remoteVersionParts.size) return true
            for (i in localVersionParts.indices) {
                // A non-numeric local part forces an update, while a non-numeric remote part
                // blocks one.
                val localPart = localVersionParts[i].toLongOrNull() ?: return true
                val remotePart = remoteVersionParts[i].toLongOrNull() ?: return false
                if (remotePart > localPart) {
                    // local version is older than remote version
                    return true
                } else if (remotePart < localPart) {
                    // local version is newer than remote version
                    return false
                }
            }
            // Every part is equal, so the versions match and no download happens.
            return false
        }
        return true
    }

    /**
     * Exceptions thrown while starting the request are swallowed, and failures reported through
     * onFail are ignored.
     */
    private fun downloadDatabase(dbUrl: String) {
        runCatching {
            downloadFileApiRepository?.downloadPdf(dbUrl, object : IRepositoryCallback<ResponseBody?> {
                override fun onSuccess(httpStatusCode: HttpStatusCode, response: ResponseBody?) {
                    Log.i(NativeStrings.getString(7723), NativeStrings.getString(7722) + response)
                    if (response == null) {
                        onFail(HttpStatusCode(500), null)
                        return
                    }

                    // The temp file is named after the current time in milliseconds. If saving the
                    // body fails, the method returns before the existing database is touched.
                    val tempFile = fileHelper.createTempFile(System.currentTimeMillis().toString())
                    if (!response.saveToFile(tempFile)) return

                    val dbPath = context.getDatabasePath(NativeStrings.getString(7725))
                    Log.i(NativeStrings.getString(7723), NativeStrings.getString(7726) + dbPath.absolutePath)

                    // The old database files are removed before the new file is moved in. The file
                    // is then migrated before publishDatabase is called, so the published database
                    // is the migrated one.
                    fileHelper.deleteDatabaseFiles(dbPath)

                    fileHelper.moveFile(tempFile, dbPath, deleteIfExists = true)

                    DatabaseUtil.migrateDatabase(dbPath)

                    tempFile.deleteOnExit()
                    databaseManager.publishDatabase(context)
                }

                override fun onFail(httpStatusCode: HttpStatusCode, errorResponse: PPSApiErrorResponse?) {
                }
            })
        }
    }

    fun startDownload(forceDownload: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            // Catching here means checkAdvList still runs when checkDBVersion throws.
            runCatching {
                commonRepository?.checkDBVersion(object : IRepositoryCallback<CheckDBVersionResponse> {
                    override fun onSuccess(httpStatusCode: HttpStatusCode, response: CheckDBVersionResponse?) {
                        // A missing response body is treated as a 500 failure, which is only
                        // logged.
                        if (response == null) {
                            onFail(HttpStatusCode(500), null)
                            return
                        }
                        handleVersionCheck(response, forceDownload)
                    }
                    override fun onFail(httpStatusCode: HttpStatusCode, errorResponse: PPSApiErrorResponse?) {
                        Log.i(NativeStrings.getString(9873), NativeStrings.getString(9872) + httpStatusCode)
                    }
                })
            }
            checkAdvList()
        }
    }

    companion object
}
