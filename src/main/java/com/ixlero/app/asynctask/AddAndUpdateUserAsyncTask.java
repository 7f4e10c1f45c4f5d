/*
 * Sends the device's uuid, user token and language to MoreService.addNUpdateUser on a background
 * thread. The result is only logged on the main thread and nothing is returned to the caller.
 */
package com.ixlero.app.asynctask;

import android.os.AsyncTask;

import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.factory.CustomServiceFactory;
import com.ixlero.app.pojo.PPSAPIResult;
import com.ixlero.app.service.MoreService;
import com.ixlero.app.service.impl.LocaleServiceImpl;
import com.ixlero.app.util.LogController;

public class AddAndUpdateUserAsyncTask extends AsyncTask<Void, Void, PPSAPIResult> {
    private MoreService moreService = CustomServiceFactory.getMoreService();

    private String uuid;
    private String userToken;
    private LocaleServiceImpl.LANGUAGE_TYPE languageType;

    public AddAndUpdateUserAsyncTask(String uuid, String userToken, LocaleServiceImpl.LANGUAGE_TYPE languageType) {
        this.uuid = uuid;
        this.userToken = userToken;
        this.languageType = languageType;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected PPSAPIResult doInBackground(Void... arg0) {
        // Stays null when addNUpdateUser throws GeneralException; the exception is printed and not
        // rethrown.
        PPSAPIResult ppsAPIResult = null;

        try {
            ppsAPIResult = moreService.addNUpdateUser(this.uuid, this.userToken, this.languageType);
        } catch (GeneralException e) {
            e.printStackTrace();
        }

        return ppsAPIResult;
    }

    @Override
    protected void onPostExecute(PPSAPIResult ppsAPIResult) {
        super.onPostExecute(ppsAPIResult);

        // Both branches only write a log line; a null here means the call failed or returned
        // nothing.
        if (ppsAPIResult != null) {
            LogController.log("addNUpdateUser success " + ppsAPIResult.toString());
        } else {
            LogController.log("addNUpdateUser success " + "null");
        }


    }
}
