/*
 * Runs ContentService.databaseVersionChecking on a worker thread and passes the result to an
 * optional callback on the main thread.
 */
package com.ixlero.app.asynctask;

import android.os.AsyncTask;

import com.ixlero.app.asynctask.callback.DbVersionCheckingAsyncTaskCallback;
import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.factory.CustomServiceFactory;
import com.ixlero.app.pojo.DatabaseVersionCheckResult;
import com.ixlero.app.service.ContentService;

public class DbVersionCheckingAsyncTask extends AsyncTask<Void, Void, DatabaseVersionCheckResult> {
    private ContentService contentService = CustomServiceFactory.getContentService();

    private DbVersionCheckingAsyncTaskCallback dbVersionCheckingAsyncTaskCallback;

    public DbVersionCheckingAsyncTask(DbVersionCheckingAsyncTaskCallback dbVersionCheckingAsyncTaskCallback) {
        this.dbVersionCheckingAsyncTaskCallback = dbVersionCheckingAsyncTaskCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected DatabaseVersionCheckResult doInBackground(Void... args) {
        // Stays null when the check throws GeneralException, and that null is still delivered to
        // the callback.
        DatabaseVersionCheckResult databaseVersionCheckResult = null;

        try {
            databaseVersionCheckResult = contentService.databaseVersionChecking();
        } catch (GeneralException e) {
            e.printStackTrace();
        }

        return databaseVersionCheckResult;
    }

    @Override
    protected void onPostExecute(DatabaseVersionCheckResult databaseVersionCheckResult) {
        super.onPostExecute(databaseVersionCheckResult);

        // The callback is optional; without one the result is simply dropped. The callback must
        // also handle a null result.
        if (this.dbVersionCheckingAsyncTaskCallback != null) {
            this.dbVersionCheckingAsyncTaskCallback.onPostDbVersionCheckingCallback(databaseVersionCheckResult);
        }

    }


}
