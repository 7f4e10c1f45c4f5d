/*
 * Downloads the database described by a version-check result on a worker thread, then reports
 * success to an optional callback on the main thread. After a successful download it records the
 * database issue and version in the "shared_preference_application_key" preferences. Those values
 * come from MoreService.getDatabaseVersion, and if that throws they come from the check result
 * instead.
 */
package com.ixlero.app.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ixlero.app.AndroidProjectApplication;
import com.ixlero.app.asynctask.callback.DownloadDatabaseAsyncTaskCallback;
import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.factory.CustomServiceFactory;
import com.ixlero.app.pojo.DatabaseVersionCheckResult;
import com.ixlero.app.pojo.Version;
import com.ixlero.app.service.ContentService;

public class DownloadDatabaseAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private ContentService contentService = CustomServiceFactory.getContentService();

    private DatabaseVersionCheckResult databaseVersionCheckResult;
    private DownloadDatabaseAsyncTaskCallback downlaodAsyncTaskCallback;

    public DownloadDatabaseAsyncTask(DatabaseVersionCheckResult databaseVersionCheckResult, DownloadDatabaseAsyncTaskCallback downlaodAsyncTaskCallback) {

        this.databaseVersionCheckResult = databaseVersionCheckResult;
        this.downlaodAsyncTaskCallback = downlaodAsyncTaskCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Stays null when downloadDatabase throws. The Boolean.TRUE.equals tests below treat null
        // the same as false.
        Boolean result = null;

        try {
            result = contentService.downloadDatabase(databaseVersionCheckResult);
        } catch (GeneralException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        // The callback runs before the preferences are written, so a callback that reads them
        // still sees the previous issue and version.
        if (downlaodAsyncTaskCallback != null) {
            downlaodAsyncTaskCallback.downloadDatabaseResult(Boolean.TRUE.equals(success));
        }

        if (Boolean.TRUE.equals(success)) {
            SharedPreferences sharedPreferences = AndroidProjectApplication.application.getSharedPreferences("shared_preference_application_key", Context.MODE_PRIVATE);

            try {

                // This lookup runs inside onPostExecute, that is on the main thread.
                Version version = CustomServiceFactory.getMoreService().getDatabaseVersion();

                sharedPreferences.edit().putString("shared_preference_current_db_issue_key", version.getIssue()).commit();
                // The version string joins three parts with dots: major 2, minor 5, revision 1
                // gives "2.5.1".
                String dbVersionStr = version.getVersion_major() + "." + version.getVersion_minor() + "." + version.getVersion_revision();
                sharedPreferences.edit().putString("shared_preference_current_db_version_key", dbVersionStr).commit();


            } catch (GeneralException e1) {
                // Fallback when the version lookup fails: the issue and version string from the
                // check result that drove the download are stored instead.
                sharedPreferences.edit().putString("shared_preference_current_db_issue_key", databaseVersionCheckResult.getIssue()).commit();
                sharedPreferences.edit().putString("shared_preference_current_db_version_key", databaseVersionCheckResult.getVersion()).commit();

                e1.printStackTrace();
            }

        }

    }

}
