package com.ixlero.app.service;

import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.service.impl.HttpConnectionServiceImpl;

import org.w3c.dom.Document;

public interface HttpConnectionService {
	/** Calls url with the given parameters and returns the XML answer as a DOM document. */
	Document downloadXML(String url, String[] parameterKeys, String[] parameterValues,
			HttpConnectionServiceImpl.CALLING_METHOD callingMethod) throws GeneralException;
}
