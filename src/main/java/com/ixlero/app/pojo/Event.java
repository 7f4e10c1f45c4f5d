/*
 * Serializable holder for one event's images, video links, titles and descriptions in two language
 * variants, plus an order number and publish and create timestamps kept as strings. The localized
 * methods ask GeneralServiceFactory's locale service for the current language on every call. For
 * EN they return the En field, for TC the Tc field, and for any other language an empty string.
 * Their result therefore follows language changes without rebuilding the object.
 */
package com.ixlero.app.pojo;

import com.ixlero.app.factory.GeneralServiceFactory;
import com.ixlero.app.service.impl.LocaleServiceImpl;

import java.io.Serializable;

public class Event implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private int id;
	/**
	 * Holds the Tc image despite having no suffix; localizedImagName returns it for TC.
	 */
	private String image;
	private String imageEn;
	private String videoLinkTc;
	private String videoLinkEn;
	private String titleTc;
	private String titleEn;
	private String descriptionTc;
	private String descriptionEn;
	/**
	 * A plain int; nothing in this class sorts by it or checks its range.
	 */
	private int orderNumber;
	/**
	 * Timestamps stay as strings with no parsing or format check here, so any date comparison
	 * needs parsing first.
	 */
	private String publishStartDatetime;
	private String publishEndDatetime;
	private String createDatetime;

	/**
	 * Takes thirteen values in field order. Swapping two String arguments compiles without error,
	 * so call sites must keep this order.
	 */
	public Event(int id, String image, String imageEn, String videoLinkTc, String videoLinkEn, String titleTc,
			String titleEn, String descriptionTc, String descriptionEn, int orderNumber, String publishStartDatetime,
			String publishEndDatetime, String createDatetime)
	{
		this.id = id;
		this.image = image;
		this.imageEn = imageEn;
		this.videoLinkTc = videoLinkTc;
		this.videoLinkEn = videoLinkEn;
		this.titleTc = titleTc;
		this.titleEn = titleEn;
		this.descriptionTc = descriptionTc;
		this.descriptionEn = descriptionEn;
		this.orderNumber = orderNumber;
		this.publishStartDatetime = publishStartDatetime;
		this.publishEndDatetime = publishEndDatetime;
		this.createDatetime = createDatetime;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public String getImageEn()
	{
		return imageEn;
	}

	public void setImageEn(String imageEn)
	{
		this.imageEn = imageEn;
	}

	public String getVideoLinkTc()
	{
		return videoLinkTc;
	}

	public void setVideoLinkTc(String videoLinkTc)
	{
		this.videoLinkTc = videoLinkTc;
	}

	public String getVideoLinkEn()
	{
		return videoLinkEn;
	}

	public void setVideoLinkEn(String videoLinkEn)
	{
		this.videoLinkEn = videoLinkEn;
	}

	public String getTitleTc()
	{
		return titleTc;
	}

	public void setTitleTc(String titleTc)
	{
		this.titleTc = titleTc;
	}

	public String getTitleEn()
	{
		return titleEn;
	}

	public void setTitleEn(String titleEn)
	{
		this.titleEn = titleEn;
	}

	public String getDescriptionTc()
	{
		return descriptionTc;
	}

	public void setDescriptionTc(String descriptionTc)
	{
		this.descriptionTc = descriptionTc;
	}

	public String getDescriptionEn()
	{
		return descriptionEn;
	}

	public void setDescriptionEn(String descriptionEn)
	{
		this.descriptionEn = descriptionEn;
	}

	public int getOrderNumber()
	{
		return orderNumber;
	}

	public void setOrderNumber(int orderNumber)
	{
		this.orderNumber = orderNumber;
	}

	public String getPublishStartDatetime()
	{
		return publishStartDatetime;
	}

	public void setPublishStartDatetime(String publishStartDatetime)
	{
		this.publishStartDatetime = publishStartDatetime;
	}

	public String getPublishEndDatetime()
	{
		return publishEndDatetime;
	}

	public void setPublishEndDatetime(String publishEndDatetime)
	{
		this.publishEndDatetime = publishEndDatetime;
	}

	public String getCreateDatetime()
	{
		return createDatetime;
	}

	public void setCreateDatetime(String createDatetime)
	{
		this.createDatetime = createDatetime;
	}
	
	/**
	 * Returns imageEn for EN and the unsuffixed image for TC. Any other language gets "" rather
	 * than null, though a null field still comes back as null.
	 */
	public String localizedImagName(){
		LocaleServiceImpl.LANGUAGE_TYPE currentLang = GeneralServiceFactory.getLocaleService( ).getCurrentLanguageType( );
		return (currentLang==LocaleServiceImpl.LANGUAGE_TYPE.EN)?getImageEn():(currentLang==LocaleServiceImpl.LANGUAGE_TYPE.TC)?getImage():"";
	}
	
	/**
	 * Same EN/TC/other choice, applied to the titles.
	 */
	public String localizedTitle(){
		LocaleServiceImpl.LANGUAGE_TYPE currentLang = GeneralServiceFactory.getLocaleService( ).getCurrentLanguageType( );
		return (currentLang==LocaleServiceImpl.LANGUAGE_TYPE.EN)?getTitleEn():(currentLang==LocaleServiceImpl.LANGUAGE_TYPE.TC)?getTitleTc():"";
	}
	
		
	public String localizedDesc(){
		LocaleServiceImpl.LANGUAGE_TYPE currentLang = GeneralServiceFactory.getLocaleService( ).getCurrentLanguageType( );
		return (currentLang==LocaleServiceImpl.LANGUAGE_TYPE.EN)?getDescriptionEn():(currentLang==LocaleServiceImpl.LANGUAGE_TYPE.TC)?getDescriptionTc():"";
	}
	
	/**
	 * Same EN/TC/other choice for the video links, with the language looked up again on this call.
	 */
	public String localizedVideoLink(){
		LocaleServiceImpl.LANGUAGE_TYPE currentLang = GeneralServiceFactory.getLocaleService( ).getCurrentLanguageType( );
		return (currentLang==LocaleServiceImpl.LANGUAGE_TYPE.EN)?getVideoLinkEn():(currentLang==LocaleServiceImpl.LANGUAGE_TYPE.TC)?getVideoLinkTc():"";
	}
}
