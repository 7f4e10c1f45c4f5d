/*
 * Fetches the campaign status for this device from a remote XML endpoint and turns the response
 * into a Campaign. The device uuid goes out as a GET parameter through the HTTP connection service
 * from GeneralServiceFactory, and the returned DOM document is handed to CampaignCheckParser.
 */
package com.ixlero.app.service.impl;

import com.ixlero.app.AndroidProjectApplication;
import com.ixlero.app.ApiConstant;
import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.factory.GeneralServiceFactory;
import com.ixlero.app.parser.CampaignCheckParser;
import com.ixlero.app.pojo.Campaign;
import com.ixlero.app.service.CampaignService;
import com.ixlero.app.service.HttpConnectionService;
import com.ixlero.app.service.impl.HttpConnectionServiceImpl.CALLING_METHOD;
import com.ixlero.app.util.DeviceUtil;

import org.w3c.dom.Document;

public class CampaignServiceImpl implements CampaignService {

	@Override
	public Campaign getstatus()throws GeneralException {
		String url = ApiConstant.getCouponPageAPI();
		String[] parameterKeys = { "uuid" };
		// DeviceUtil.uuid is read at call time, so the device identifier must already be set
		// before this method runs.
		String[] parameterValues = { DeviceUtil.uuid };
		
		HttpConnectionService httpConnectionService = GeneralServiceFactory
				.getHttpConnectionService(AndroidProjectApplication.application);
		Document responseXML = httpConnectionService.downloadXML(url,
				parameterKeys, parameterValues, CALLING_METHOD.GET);

		// A null document, whatever the HTTP service's reason, becomes GeneralException("FAIL") so
		// no parser ever sees null.
		if (responseXML == null) {
			throw new GeneralException("FAIL");
		}
		
		CampaignCheckParser campaignCheckParser = new CampaignCheckParser();
		Campaign campaign = campaignCheckParser.parseAppVersionAPIResult(responseXML);

		return campaign;
	}
}
