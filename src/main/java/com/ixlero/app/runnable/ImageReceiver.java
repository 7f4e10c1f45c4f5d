/*
 * Runs on a worker thread and always ends by calling the callback, with a null bitmap whenever
 * fetching or decoding fails. The position and URL are passed back unchanged, so the caller can
 * match the result to its view. Downloads go through a side file that is renamed into place only
 * after a full copy. Decoding may first read just the image size to choose a power-of-two sample
 * size.
 */
package com.ixlero.app.runnable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixlero.app.Constants;
import com.ixlero.app.util.LogController;
import com.ixlero.app.util.NetworkConnective;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one image: from the file cache in savePath when it is there (and useCache is on), else from the
 * network (kept in the cache when useCache is on); scales it down to the limit size if one is given and hands the
 * bitmap to the callback.
 */
public class ImageReceiver implements Runnable {

	private Context context;
	private String url;
	private String savePath;
	private ImageReceiverCallback callback;
	private int position;
	private boolean useCache;
	/**
	 * A value of -1 means no limit; decode scales only when both limits are positive.
	 */
	private int limitWidth = -1;
	private int limitHeight = -1;

	public ImageReceiver(Context context, String url, String savePath, ImageReceiverCallback callback, int position,
			boolean useCache) {
		this.context = context;
		this.url = url;
		this.savePath = savePath;
		this.callback = callback;
		this.position = position;
		this.useCache = useCache;
	}

	public ImageReceiver(Context context, String url, String savePath, ImageReceiverCallback callback, int position,
			boolean useCache, int limitWidth, int limitHeight) {
		this(context, url, savePath, callback, position, useCache);
		this.limitWidth = limitWidth;
		this.limitHeight = limitHeight;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		try {
			// Each character outside letters, digits, dot, underscore and hyphen becomes an
			// underscore, so a URL's slashes and colon turn into underscores in the file name.
			File cacheFile = new File(savePath, url.replaceAll("[^A-Za-z0-9._-]", "_"));
			// Downloads when there is no usable cache entry and the network is up. Otherwise it
			// falls back to any cached file, so even with useCache off, an offline run still
			// decodes an earlier cached copy.
			if (!(useCache && cacheFile.exists()) && NetworkConnective.checkNetwork(context)) {
				// Without the cache, a temporary file in the app cache directory is used and
				// removed once it has been decoded.
				File target = useCache ? cacheFile : File.createTempFile("image", null, context.getCacheDir());
				download(target);
				bitmap = decode(target);
				if (!useCache) {
					target.delete();
				}
			} else if (cacheFile.exists()) {
				bitmap = decode(cacheFile);
			}
		} catch (Exception e) {
			LogController.log("ImageReceiver " + url + " " + e);
		}
		// Called after a failure as well, so the view always hears back.
		if (callback != null) {
			callback.updateToView(bitmap, position, url);
		}
	}

	private void download(File target) throws Exception {
		target.getParentFile().mkdirs();
		// The stream is written to a side file and renamed only after the copy completes, so a
		// failed download leaves no partial file under the target name.
		File tempFile = new File(target.getPath() + ".download");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(Constants.HTTP_TIMEOUT);
			connection.setReadTimeout(Constants.HTTP_SOCKET_TIMEOUT);
			InputStream input = connection.getInputStream();
			OutputStream output = new FileOutputStream(tempFile);
			try {
				byte[] buffer = new byte[8192];
				int length;
				while ((length = input.read(buffer)) > 0) {
					output.write(buffer, 0, length);
				}
			} finally {
				output.close();
				input.close();
			}
			target.delete();
			tempFile.renameTo(target);
		} finally {
			connection.disconnect();
		}
	}

	private Bitmap decode(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With both limits set, only the dimensions are read first. Then the largest power-of-two
		// sample size is chosen that keeps both sides at or above the limits. For 1000x800 with a
		// 200x200 limit: 500x400 passes, giving 2; 250x200 passes, giving 4; 125x100 fails. So 4
		// is used, which decodes about 250x200.
		if (limitWidth > 0 && limitHeight > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			int sampleSize = 1;
			while (options.outWidth / (sampleSize * 2) >= limitWidth
					&& options.outHeight / (sampleSize * 2) >= limitHeight) {
				sampleSize *= 2;
			}
			// Fresh options, so inJustDecodeBounds is off for the real decode.
			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
		}
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
