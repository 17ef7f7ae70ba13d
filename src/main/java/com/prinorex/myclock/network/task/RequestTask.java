/*
 * Runs each request on a shared pool. The request object is turned into JSON and posted, and the
 * reply is read as a BaseResponse envelope whose sysCode picks what happens next. For code 0 the
 * param field is decrypted, gunzipped and parsed into the class named by the envelope's className,
 * then posted to the handler as msg.obj. Codes 1 and 2 post a text message with what 292 or 293,
 * and code 2 also clears stored login data and opens the login screen. A null reply or any
 * exception posts the empty message 291. Results reach the caller only through the Handler.
 */
package com.prinorex.myclock.network.task;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dordario.alarmclock.entites.BaseRequest;
import com.dordario.alarmclock.entites.BaseResponse;
import com.dordario.alarmclock.entites.IResponse;
import com.prinorex.myclock.network.http.HttpClientUtil;
import com.prinorex.myclock.util.app.Logger;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.codec.GzipUtil;
import com.prinorex.myclock.util.codec.JsonUtil;
import com.prinorex.myclock.util.crypto.TripleDesCipher;
import com.prinorex.myclock.view.login.LoginActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步请求
 *
 */
public class RequestTask extends AbstractTask{
	private static final String tag = "b";
	private BaseRequest request;
	private Handler handler;
	private Context context;
	/**
	 * The pool is static, so every RequestTask shares these three threads, and a fourth concurrent
	 * request waits in the queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	public RequestTask(final BaseRequest request,
			final Handler handler,final Context context) {
		this.handler = handler;
		this.context = context;
        this.request = request;
	}
	private void sendCode(int code){
		if (handler != null) {
				handler.sendEmptyMessage(code);
		}
	}
	/**
	 * Loads the named class without initialising it and throws ClassCastException if it does not
	 * implement IResponse. Either failure ends in the run method's catch as code 291.
	 */
	private static Class<? extends IResponse> responseClass(String className) throws ClassNotFoundException {
		Class<?> cls = Class.forName(className, false, RequestTask.class.getClassLoader());
		return cls.asSubclass(IResponse.class);
	}
	/**
	 * 发送返回结果
	 * 
	 * @param object
	 *            返回实体
	 */
	private void sendResponse(IResponse object) {
		if (handler != null) {
				// obtainMessage leaves what at 0, so receivers tell a parsed result from the
				// numbered codes by what and by the type of obj.
				Message msg = handler.obtainMessage();
				msg.obj = object;
				handler.sendMessage(msg);
		}
	}
	/**
	 * 请求接口
	 * 
	 * @param url
	 */
	public void execute(String url) {
		//提交请求
		executor.submit(createRunnable(url));
	}
	/**
	 * 创建请求线程
	 * 
	 * @param url
	 * @return 请求线程
	 */
	public Runnable createRunnable(final String url) {
		return new Runnable() {
			@Override
			public void run() {
				BaseResponse response = null;
				String json;
				try {
					json = HttpClientUtil.post(url, JsonUtil.toJson(request));
					Logger.debug(tag, "response json: " + json);
					if (json != null) {
						response = (BaseResponse) JsonUtil.fromJson(json,
								BaseResponse.class);
						// parseInt throws on a null or non-numeric sysCode; like any other
						// exception in this block, that is caught below and reported as code 291.
						int sysCode = Integer.parseInt(response.getSysCode());
						Logger.debug(tag, "sysCode" + sysCode);
						switch (sysCode) {
						case 0:
							//解密并解压缩
							String param = response.getParam();
							String key = "123456789012345678901234567890";
							String params = GzipUtil.decompress(TripleDesCipher.decrypt(param, key));
							Log.d(tag,"接口返回 -- ServiceCode:"+response.getSysCode()+" 类名： "+response.getClassName().trim()+params);
							IResponse iResponse2 = (IResponse)JsonUtil.fromJson(params,responseClass(response.getClassName().trim()));
							
							if (iResponse2 != null) {
								sendResponse(iResponse2);
							} else {
								// Code 294 is sent when the decrypted JSON parses to null.
								sendCode(294);
							}
							break;
						case 1:
							if (handler != null) {
								Message message = handler.obtainMessage();
								message.obj = "服务数据异常，请稍后重试";
								message.what = 292;
								handler.sendMessage(message);
							}
							break;
						case 2:
							// The logout branch runs only while the stored isLogin flag is true;
							// it sets that flag to false, so later code 2 replies do nothing.
							if (handler != null&& PreferencesUtil.getBoolean(context,"isLogin")) {
								Message message = handler.obtainMessage();
								message.obj = "请重新登录";
								message.what = 293;
								handler.sendMessage(message);
								PreferencesUtil.putString(context,"phone", "");
								PreferencesUtil.putString(context,"password", "");
								PreferencesUtil.putString(context,"id", "");
								PreferencesUtil.putString(context,"session", "");
								PreferencesUtil.putString(context,"bos", "");
								PreferencesUtil.putBoolean(context,"isLogin", false);
								PreferencesUtil.putString(context,"compid", "");
								
								// NEW_TASK lets startActivity work from a non-Activity context,
								// and CLEAR_TASK removes the activities already in that task.
								Intent intent = new Intent(context,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
								context.startActivity(intent);
							}
							break;
						// Any other sysCode is dropped without any message to the handler.
						default:
							break;
						}
					} else {
							sendCode(291);
					}
				} catch (Exception he) {
					Logger.error(tag,
							"HttpClient.HTTP_NET_EXCEPTION,网络异常");
						sendCode(291);
					he.printStackTrace();
				}
			}
		};
	}

	
}
