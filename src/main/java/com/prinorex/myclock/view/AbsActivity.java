/*
 * Base activity whose handler turns request-outcome codes 291 to 294 into user feedback. Each of
 * these codes closes the progress dialog and shows a toast: a fixed text for 291 and 294, and
 * msg.obj for 292 and 293 when it is a String. Every message is then passed to the subclass's
 * dispatchMessage.
 */
package com.prinorex.myclock.view;

import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;

public abstract class AbsActivity extends AppCompatActivity
{
	// Shows the common request feedback, then passes every message on to the subclass
	protected Handler messageHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what){
				case 291:
					ProgressDialogUtil.dismissProgress();
					ToastUtil.showShortToast(AbsActivity.this, "网络异常,请稍后重试");
					break;
				case 292:
					ProgressDialogUtil.dismissProgress();
					if (msg.obj != null && msg.obj instanceof String){
						ToastUtil.showLongToast(AbsActivity.this, (String) msg.obj);
						// The object is cleared so the subclass always sees null here and cannot
						// show the text twice.
						msg.obj = null;
					}else{
						msg.obj = null;
					}
					break;
				case 293:
					ProgressDialogUtil.dismissProgress();
					if (msg.obj != null && msg.obj instanceof String){
						ToastUtil.showLongToast(AbsActivity.this, (String) msg.obj);
						msg.obj = null;
					}else{
						msg.obj = null;
					}
					break;
				case 294:
					ProgressDialogUtil.dismissProgress();
					ToastUtil.showShortToast(AbsActivity.this, "服务数据异常");
					break;
				default:
					break;
			}
			// Runs for every code, including unknown ones, after the shared feedback.
			AbsActivity.this.dispatchMessage(msg);
		}
	};

	public abstract void dispatchMessage(Message msg);
}
