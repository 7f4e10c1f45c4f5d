/*
 * Hands out one lazily created instance per service interface, kept in static fields so every
 * caller shares it for the life of the class. Each getter builds its implementation on the first
 * call and returns that same object afterwards; the campaign service is reached through getStatus.
 */
package com.ixlero.app.factory;

import com.ixlero.app.service.CampaignService;
import com.ixlero.app.service.ContentService;
import com.ixlero.app.service.GCMService;
import com.ixlero.app.service.HottestOfferService;
import com.ixlero.app.service.MerchantService;
import com.ixlero.app.service.MoreService;
import com.ixlero.app.service.RegistrationLocatorService;
import com.ixlero.app.service.impl.CampaignServiceImpl;
import com.ixlero.app.service.impl.ContentServiceImpl;
import com.ixlero.app.service.impl.GCMServiceImpl;
import com.ixlero.app.service.impl.HottestOfferServiceImpl;
import com.ixlero.app.service.impl.MerchantServiceImpl;
import com.ixlero.app.service.impl.MoreServiceImpl;
import com.ixlero.app.service.impl.RegistrationLocatorServiceImpl;

public class CustomServiceFactory
{
  /**
   * Each stays null until its getter's first call, and nothing here resets it.
   */
  private static CampaignService campaignService;
  private static ContentService contentService;
  private static GCMService gcmService;
  private static HottestOfferService hottestOfferService;
  private static MerchantService merchantService;
  private static MoreService moreService;
  private static RegistrationLocatorService registrationLocatorService;

  public static HottestOfferService getHottestOfferService()
  {
    if (hottestOfferService == null)
      hottestOfferService = new HottestOfferServiceImpl();
    return hottestOfferService;
  }

  public static MerchantService getMerchantService()
  {
    if (merchantService == null)
      merchantService = new MerchantServiceImpl();
    return merchantService;
  }

  public static RegistrationLocatorService getRegistrationLocatorService()
  {
    if (registrationLocatorService == null)
      registrationLocatorService = new RegistrationLocatorServiceImpl();
    return registrationLocatorService;
  }

  public static MoreService getMoreService()
  {
    if (moreService == null)
      moreService = new MoreServiceImpl();
    return moreService;
  }

  public static ContentService getContentService()
  {
    if (contentService == null)
      contentService = new ContentServiceImpl();
    return contentService;
  }

  public static GCMService getGCMService()
  {
    if (gcmService == null)
      gcmService = new GCMServiceImpl();
    return gcmService;
  }
  
  /**
   * Despite the name, returns the shared CampaignService, created on first use like the others.
   */
  public static CampaignService getStatus() {
	if(campaignService == null)
		campaignService = new CampaignServiceImpl();
	return campaignService;
  }
}
