/*
 * Creates each folder in Constants.FILE_STRUCTURE_ARRAY that is not already a directory; a folder
 * that cannot be made is only logged, so callers see no error.
 */
package com.ixlero.app.service.impl;

import com.ixlero.app.Constants;
import com.ixlero.app.service.ImageService;
import com.ixlero.app.util.LogController;

import java.io.File;

public class ImageServiceImpl implements ImageService {

	@Override
	public void prepareFileStructure() {
		for (String folder : Constants.FILE_STRUCTURE_ARRAY) {
			File file = new File(folder);
			if (!file.isDirectory() && !file.mkdirs()) {
				LogController.log("prepareFileStructure cannot make " + folder);
			}
		}
	}
}
