/*
 * Blocking download: the body streams into destPath + ".download", which then replaces destPath by
 * delete and rename. Empty arguments and I/O failures throw GeneralException, with the temporary
 * file removed in the failure case. A non-200 answer returns false before either file is touched.
 */
package com.ixlero.app.util;

import com.ixlero.app.Constants;
import com.ixlero.app.exception.GeneralException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	/**
	 * Downloads the file at url to destPath (through a temporary file beside it, so a broken download leaves the
	 * old file in place). False when the server does not answer 200.
	 */
	public static boolean downloadFile(String url, String destPath) throws GeneralException {
		if (StringUtil.isStringEmpty(url) || StringUtil.isStringEmpty(destPath)) {
			throw new GeneralException(Constants.STATUS_CODE_FAIL);
		}
		File destFile = new File(destPath);
		// Written beside the target so the final rename stays in one folder.
		File tempFile = new File(destPath + ".download");
		HttpURLConnection connection = null;
		try {
			// The result is not checked; a folder that cannot be made shows up as an IOException
			// when the temporary file is opened.
			destFile.getParentFile().mkdirs();
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(Constants.HTTP_TIMEOUT);
			connection.setReadTimeout(Constants.HTTP_SOCKET_TIMEOUT);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// The second getResponseCode returns the status already read.
				LogController.log("downloadFile " + url + " HTTP " + connection.getResponseCode());
				return false;
			}
			InputStream input = connection.getInputStream();
			OutputStream output = new FileOutputStream(tempFile);
			try {
				byte[] buffer = new byte[8192];
				int length;
				while ((length = input.read(buffer)) > 0) {
					output.write(buffer, 0, length);
				}
				output.flush();
			} finally {
				output.close();
				input.close();
			}
			// Delete then rename, so destPath is missing for a moment between the two steps; if
			// the rename fails the old file is already gone.
			if (destFile.exists() && !destFile.delete()) {
				throw new IOException("cannot replace " + destPath);
			}
			if (!tempFile.renameTo(destFile)) {
				throw new IOException("cannot write " + destPath);
			}
			return true;
		} catch (IOException e) {
			tempFile.delete();
			throw new GeneralException(Constants.STATUS_CODE_FAIL, e.getMessage());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
