/*
 * Returns a list of Event records, or throws GeneralException when it cannot get them.
 */
package com.ixlero.app.service;

import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.pojo.Event;

import java.util.List;

public interface HottestOfferService {
	List<Event> getEventList() throws GeneralException;
}
