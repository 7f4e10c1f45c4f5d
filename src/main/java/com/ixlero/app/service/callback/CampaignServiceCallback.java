/*
 * Callback contract that receives a campaign service call's outcome as a status string.
 */
package com.ixlero.app.service.callback;

public interface CampaignServiceCallback{
	void campaignServiceCall(String status);
}
