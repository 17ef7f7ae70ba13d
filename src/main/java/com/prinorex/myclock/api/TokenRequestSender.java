/*
 * Sends one API call. The request object and a token built from the stored phone, password,
 * session, bos and device id are each turned into JSON, gzip-compressed and Triple DES encrypted.
 * Both are set on a BaseRequest tagged with client type and app version, which is passed with the
 * Handler and functionPath to RequestBuilder.createTask.
 */
package com.prinorex.myclock.api;

import android.content.Context;
import android.os.Handler;

import com.dordario.alarmclock.entites.BaseRequest;
import com.dordario.alarmclock.entites.IRequest;
import com.dordario.alarmclock.entites.request.VerifyTokenRequest;
import com.prinorex.myclock.network.http.RequestBuilder;
import com.prinorex.myclock.util.app.AppUtil;
import com.prinorex.myclock.util.app.Logger;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.codec.GzipUtil;
import com.prinorex.myclock.util.codec.JsonUtil;
import com.prinorex.myclock.util.crypto.TripleDesCipher;

public class TokenRequestSender {
	public static String configFileName="appConfig.properties";

	private static String cachedValue="";

	public static void sendVerifiedRequest(final Context context,Handler handler, String functionPath,final IRequest requestObject){
		BaseRequest baseRequest=new BaseRequest();
		baseRequest.setClientType("01");
		baseRequest.setAppVersion(AppUtil.getAppVersion(context, context.getPackageName()));
		String uncompressedJson= JsonUtil.toJson(requestObject);
		Logger.debug("HttpClient", uncompressedJson );

		// Credentials are read from preferences on each call, so values saved after login take
		// effect on the next request.
		String phone=PreferencesUtil.getString(context, "phone");
		String password=PreferencesUtil.getString(context, "password");
		String sessionID=PreferencesUtil.getString(context, "session");
		String deviceCode= AppUtil.getDeviceId(context);
		String bos=PreferencesUtil.getString(context, "bos");
		VerifyTokenRequest verifyTokenRequest=new VerifyTokenRequest();
		verifyTokenRequest.setUserAccount(phone);
		verifyTokenRequest.setPassword(password);
		verifyTokenRequest.setSession_id(sessionID);
		verifyTokenRequest.setBos(bos);
		verifyTokenRequest.setIdentificationCode(deviceCode);
		String uncompressedToken=JsonUtil.toJson(verifyTokenRequest);
		try {
			// params and token are compressed, then encrypted
			baseRequest.setParam(TripleDesCipher.encrypt(GzipUtil.compress(uncompressedJson), "123456789012345678901234567890"));
			baseRequest.setToken(TripleDesCipher.encrypt(GzipUtil.compress(uncompressedToken), "123456789012345678901234567890"));
		} catch (Exception e) {
			// If compression or encryption throws, only the stack trace is printed and createTask
			// still runs, with param and token left as far as they got before the failure.
			e.printStackTrace();
		}
		RequestBuilder.createTask(baseRequest, handler, context, functionPath);	
	}
}
