/*
 * Makes one blocking HTTP request per downloadXML call and returns the parsed XML body. The
 * Context kept from construction serves only the network check. Failures leave as
 * GeneralException: an empty url or no network before connecting, a non-200 status, and any other
 * exception wrapped with its toString. The connection is disconnected on every path.
 */
package com.ixlero.app.service.impl;

import android.content.Context;

import com.ixlero.app.Constants;
import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.service.HttpConnectionService;
import com.ixlero.app.util.LogController;
import com.ixlero.app.util.NetworkConnective;
import com.ixlero.app.util.StringUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Calls the server's XML APIs: the parameters go form-encoded in the query (GET) or in the body (POST), and the
 * answer is parsed into a DOM document.
 */
public class HttpConnectionServiceImpl implements HttpConnectionService {

	/**
	 * Anything but POST, including null, takes the GET path with the parameters in the URL.
	 */
	public enum CALLING_METHOD {
		GET, POST
	}

	/**
	 * Used both to URL-encode parameters and to turn the POST body into bytes, and named in
	 * Content-Type so the server decodes it the same way.
	 */
	private static final String CHARSET = "UTF-8";

	private Context context;

	public HttpConnectionServiceImpl(Context context) {
		this.context = context;
	}

	@Override
	public Document downloadXML(String url, String[] parameterKeys, String[] parameterValues,
			CALLING_METHOD callingMethod) throws GeneralException {
		if (StringUtil.isStringEmpty(url)) {
			throw new GeneralException(Constants.STATUS_CODE_FAIL, "no url");
		}
		// A null context skips this check; the request is then tried and any connection error is
		// wrapped below.
		if (context != null && !NetworkConnective.checkNetwork(context)) {
			throw new GeneralException(Constants.GERENAL_STATUS_FAIL_LOCAL_FAIL, "no network");
		}
		HttpURLConnection connection = null;
		try {
			String query = encodeParameters(parameterKeys, parameterValues);
			boolean isPost = callingMethod == CALLING_METHOD.POST;
			// Example: GET to "a?x=1" with query "k=v" gives "a?x=1&k=v", "a" gives "a?k=v"; a
			// POST or an empty query leaves the url as given.
			String requestUrl = (isPost || query.length() == 0) ? url
					: url + (url.indexOf('?') < 0 ? "?" : "&") + query;
			LogController.log("downloadXML " + callingMethod + " " + requestUrl);

			connection = (HttpURLConnection) new URL(requestUrl).openConnection();
			connection.setConnectTimeout(Constants.GENERAL_HTTP_REQUEST_TIMEOUT);
			connection.setReadTimeout(Constants.HTTP_SOCKET_TIMEOUT);
			if (isPost) {
				// URLEncoder output is ASCII, so the byte count equals the text length;
				// setFixedLengthStreamingMode must get that count before getOutputStream.
				byte[] body = query.getBytes(CHARSET);
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
				connection.setFixedLengthStreamingMode(body.length);
				OutputStream output = connection.getOutputStream();
				try {
					output.write(body);
				} finally {
					output.close();
				}
			}
			// Sends the request if it has not gone yet and waits for the status line.
			int statusCode = connection.getResponseCode();
			// Every other status, including other 2xx codes such as 201, fails here.
			if (statusCode != HttpURLConnection.HTTP_OK) {
				throw new GeneralException(Constants.STATUS_CODE_FAIL, "HTTP " + statusCode);
			}
			InputStream input = connection.getInputStream();
			try {
				// Parses the whole stream before it is closed; malformed XML throws and is wrapped
				// at the generic catch.
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input);
			} finally {
				input.close();
			}
		} catch (GeneralException e) {
			throw e;
		} catch (Exception e) {
			throw new GeneralException(Constants.STATUS_CODE_FAIL, e.toString());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Pairs keys and values by index up to the shorter array and skips null values. Example: keys
	 * a, b, c with values "1", null, "x y" give "a=1&c=x+y"; a null array gives "".
	 */
	private String encodeParameters(String[] keys, String[] values) throws java.io.UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
		if (keys != null && values != null) {
			for (int i = 0; i < keys.length && i < values.length; i++) {
				if (values[i] == null) {
					continue;
				}
				// The separator goes only between kept pairs, so a skipped value leaves no empty
				// "&&".
				if (builder.length() > 0) {
					builder.append('&');
				}
				builder.append(URLEncoder.encode(keys[i], CHARSET)).append('=')
						.append(URLEncoder.encode(values[i], CHARSET));
			}
		}
		return builder.toString();
	}
}
