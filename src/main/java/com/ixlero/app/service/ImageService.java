package com.ixlero.app.service;

/**
 * Image side of the app; prepareFileStructure is its only call.
 */
public interface ImageService {
	/** Makes the app's storage folders (Constants.FILE_STRUCTURE_ARRAY). */
	void prepareFileStructure();
}
