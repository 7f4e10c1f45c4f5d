/*
 * Returns a Campaign from getstatus(), which reports failure by throwing GeneralException.
 */
package com.ixlero.app.service;

import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.pojo.Campaign;

public interface CampaignService {
	Campaign getstatus() throws GeneralException;
}
