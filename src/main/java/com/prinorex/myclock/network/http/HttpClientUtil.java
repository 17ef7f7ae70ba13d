/*
 * Sends a POST with an optional UTF-8 body and returns the reply body as a UTF-8 string. It
 * returns null when the status is not 200 or the reply has no entity. postEntity builds the
 * request and checks the status, and execute runs it on a fresh client for each call.
 */
package com.prinorex.myclock.network.http;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

@SuppressWarnings("deprecation")
public class HttpClientUtil {

	public static String post(String url, String json) throws IOException {
		HttpEntity entity = postEntity(url, json);
		if (entity != null) {
			return EntityUtils.toString(entity, HTTP.UTF_8);
		}
		return null;
	}

	/**
	 * A new client is created and shut down on every call, so no connections are kept between
	 * requests.
	 */
	private static HttpResponse execute(HttpRequestBase httpRequestBase) throws IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = httpClient.execute(httpRequestBase);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				// The entity is buffered into memory before the finally block shuts the connection
				// manager down, so the caller can still read the body afterwards.
				response.setEntity(new BufferedHttpEntity(entity));
			}
			return response;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	private static HttpEntity postEntity(String url, String json) throws IOException {
		HttpPost httpPost = new HttpPost(url);
		// A null json sends the POST with no body at all.
		if (json != null) {
			byte[] bodyData = json.getBytes(HTTP.UTF_8);
			httpPost.setEntity(new ByteArrayEntity(bodyData));
		}
		HttpResponse response = execute(httpPost);
		int statusCode = response.getStatusLine().getStatusCode();
		// Any other status, such as 201 or 404, yields null, and post passes that null on.
		if (statusCode == HttpURLConnection.HTTP_OK) {
			return response.getEntity();
		}
		return null;
	}

}
