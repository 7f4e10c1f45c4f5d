/*
 * Fetches the campaign status on a worker thread and passes the callback either the coupon page
 * from ApiConstant.couponPage() when the status is "1", or null otherwise.
 */
package com.ixlero.app.asynctask;

import android.os.AsyncTask;

import com.ixlero.app.ApiConstant;
import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.factory.CustomServiceFactory;
import com.ixlero.app.pojo.Campaign;
import com.ixlero.app.service.CampaignService;
import com.ixlero.app.service.callback.CampaignServiceCallback;

public class CampaignAsyncTask extends AsyncTask<Void, Void, Campaign> {
    private CampaignService  campaignService;
    private CampaignServiceCallback campaignServiceCallback;

    public CampaignAsyncTask(CampaignServiceCallback campaignServiceCallback) {
        this.campaignServiceCallback = campaignServiceCallback;
        // The campaign service comes from the factory's getStatus method.
        this.campaignService = CustomServiceFactory.getStatus();
    }

    @Override
    protected Campaign doInBackground(Void... voids) {
        Campaign campaign = null;
        try {
            // A GeneralException is swallowed without logging, which leaves campaign null and
            // leads to the null callback below.
            campaign = campaignService.getstatus();
        } catch (GeneralException e) {
        }

        return campaign;
    }

    @Override
    protected void onPostExecute(Campaign campaign) {
        super.onPostExecute(campaign);

        // The callback is invoked exactly once, on the main thread. A null argument covers both an
        // inactive campaign and a failed request, so the caller cannot tell them apart.
        if (campaign != null) {
            if (campaign.getStatus().equals("1")) {
                campaignServiceCallback.campaignServiceCall(ApiConstant.couponPage());
            } else {
                campaignServiceCallback.campaignServiceCall(null);
            }
        } else {
            campaignServiceCallback.campaignServiceCall(null);
        }


    }
}
