/*
 * Builds the full request address from a shared base host and an api path, then starts a
 * RequestTask on it. The task is returned while the request runs in the background.
 */
package com.prinorex.myclock.network.http;

import android.content.Context;
import android.os.Handler;

import com.dordario.alarmclock.entites.BaseRequest;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.network.task.RequestTask;
import com.prinorex.myclock.util.app.Logger;

public class RequestBuilder {
	public static String baseUrl,fallbackUrl;
	public static RequestTask createTask(BaseRequest request,
			Handler handler,Context context, String api) {
		return buildTask(request, handler,context, api);
	}
	private static RequestTask buildTask(BaseRequest request,
			Handler handler,Context context, String api) {
		
		// baseUrl is a public static, so a value set elsewhere is kept; only while it is still
		// null is it filled from ApiUrls.baseHost.
		if (baseUrl == null) {
			baseUrl = ApiUrls.baseHost;
		}
		
		Logger.infoClass(RequestBuilder.class, "Request text " +
					"url: " + baseUrl +api);
		RequestTask task = new RequestTask(request, handler,context);
		// The url is plain concatenation, so any "/" separator must already end baseUrl or begin
		// api.
		task.execute(baseUrl + api);
		return task;
	}
}
