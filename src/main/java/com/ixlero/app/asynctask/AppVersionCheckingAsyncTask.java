/*
 * Asks MoreService on a worker thread whether the installed version is acceptable, then decides on
 * the main thread what happens next. Status "1" shows a dialog on the front activity with the
 * server's message, and its OK button opens the returned link in a browser. Any other status, and
 * a failed or null check, goes on to the application's databaseVersionChecking. In the
 * forced-update case the database check is not started here.
 */
package com.ixlero.app.asynctask;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.ixlero.app.AndroidProjectApplication;
import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.factory.CustomServiceFactory;
import com.ixlero.app.factory.GeneralServiceFactory;
import com.ixlero.app.pojo.AppVersionAPIResult;
import com.ixlero.app.service.MoreService;
import com.ixlero.app.service.impl.LocaleServiceImpl;

public class AppVersionCheckingAsyncTask extends AsyncTask<Void, Void, AppVersionAPIResult> {
    private MoreService moreService = CustomServiceFactory.getMoreService();
    private String version;
    private LocaleServiceImpl.LANGUAGE_TYPE languageType;

    /**
     * Set in onPostExecute before the dialog is shown, so callForceUpdate can read the link when
     * OK is tapped later.
     */
    private AppVersionAPIResult appVersionAPIResult;

    public AppVersionCheckingAsyncTask(String version, LocaleServiceImpl.LANGUAGE_TYPE languageType) {
        this.version = version;
        this.languageType = languageType;
    }

    @Override
    protected AppVersionAPIResult doInBackground(Void... arg0) {
        // This local shadows the field; it stays null when appVersionCheck throws
        // GeneralException.
        AppVersionAPIResult appVersionAPIResult = null;

        try {
            appVersionAPIResult = moreService.appVersionCheck(this.version, this.languageType);
        } catch (GeneralException e) {
            e.printStackTrace();
        }

        return appVersionAPIResult;
    }

    @Override
    protected void onPostExecute(AppVersionAPIResult appVersionAPIResult) {
        super.onPostExecute(appVersionAPIResult);

        if (appVersionAPIResult != null) {
            this.appVersionAPIResult = appVersionAPIResult;

            // status "1" means the installed version must be updated
            if (appVersionAPIResult.getStatus().equals("1")) {
                final String positiveBtnLabel = "OK";

                DialogInterface.OnClickListener positiveBtnListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callForceUpdate();
                    }
                };

                // The server's getErrMsg text becomes the dialog message, and only a positive
                // button labelled "OK" is supplied.
                GeneralServiceFactory.getAlertDialogService().makeNativeDialog(AndroidProjectApplication.application.getFrontActivity(), null, appVersionAPIResult.getErrMsg(), positiveBtnLabel, positiveBtnListener, null, null, true, false);

            } else {
                AndroidProjectApplication.application.databaseVersionChecking();
            }
        } else {
            AndroidProjectApplication.application.databaseVersionChecking();
        }

    }

    private void callForceUpdate() {
        String url = appVersionAPIResult.getLink();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        AndroidProjectApplication.application.getFrontActivity().startActivity(browserIntent);
    }
}
