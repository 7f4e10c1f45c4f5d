/*
 * Fetches version information from the repository using the saved language's API key and two fixed
 * strings, then maps the response's action to a VersionUpdateStatus. checkVersionUpdate calls
 * checkVersion, so any failure from the repository reaches its caller. Only IOException is also
 * recorded in Crashlytics first, wrapped in an Exception with a fixed message.
 */
package com.ixlero.app.logic

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.GetCheckVersionResponse
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import java.io.IOException
import app.text.NativeStrings

class CheckVersionLogic(
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val repository: CommonRepository,
) {
    /**
     * バージョン情報を取得する。
     * IOException で失敗した場合は Crashlytics に記録してから再スローする。
     *
     * @return [GetCheckVersionResponse]
     */
    suspend fun checkVersion(): GetCheckVersionResponse {
        return runCatching {
            repository.getCheckVersion(
                sharedPreferenceHelper.getLanguage().apiKey,
                NativeStrings.a(5000),
                NativeStrings.a(5001),
            )
        }.onFailure {
            // Failures of other types are rethrown by getOrThrow without being recorded.
            when (it) {
                is IOException -> {
                    FirebaseCrashlytics.getInstance().recordException(Exception(
                        NativeStrings.a(5002),
                        it
                    ))
                }
            }
        }.getOrThrow()
    }

    suspend fun checkVersionUpdate(): VersionUpdateStatus {
        val response: GetCheckVersionResponse = checkVersion()
        return when(val action = response.action) {
            NativeStrings.a(5004) -> {
                // Both update actions require a url, so a null url throws instead of returning a
                // status.
                val url = response.url ?: throw Exception()
                VersionUpdateStatus.ForceUpdate(url, response.message)
            }
            NativeStrings.a(5005) -> {
                val url = response.url ?: throw Exception()
                VersionUpdateStatus.OptionalUpdate(url, response.message)
            }
            else -> {
                // Any action matching neither string, whether a force or an optional update,
                // yields NoUpdate.
                VersionUpdateStatus.NoUpdate
            }
        }
    }
}
