/*
 * Base activity with a shared Handler that turns four message codes into short toasts and then
 * passes every message, handled or not, to the subclass's onMessage. Code 291 shows a fixed
 * network-error text and 294 a fixed service-data-error text. Codes 292 and 293 show message.obj
 * when it is a String.
 */
package com.prinorex.myclock;

import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.prinorex.myclock.util.app.ToastUtil;

public abstract class AbsActivity extends AppCompatActivity {

	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 291:
				ToastUtil.showShortToast(AbsActivity.this, "网络异常,请稍后重试");
				break;
			case 292:
				if (message.obj != null && message.obj instanceof String) {
					ToastUtil.showShortToast(AbsActivity.this, (String) message.obj);
				}
				// obj is cleared after the toast, so onMessage always sees null obj for codes 292
				// and 293.
				message.obj = null;
				break;
			case 293:
				if (message.obj != null && message.obj instanceof String) {
					ToastUtil.showShortToast(AbsActivity.this, (String) message.obj);
				}
				message.obj = null;
				break;
			case 294:
				ToastUtil.showShortToast(AbsActivity.this, "服务数据异常");
				break;
			}
			onMessage(message);
		}
	};
	public abstract void onMessage(Message message);
}
