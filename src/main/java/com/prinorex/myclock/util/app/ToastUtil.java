package com.prinorex.myclock.util.app;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Reuses one short and one long Toast across calls, so a new message replaces the text of the
 * current toast instead of queueing another. The toasts are bound to the application context held
 * in appContext, and a call with a different application context makes fresh ones. Centered toasts
 * share the short toast, and showShortToast rebuilds it when it finds center gravity, so normal
 * short toasts go back to the default position.
 */
public class ToastUtil {
	private static Context appContext;
	private static Toast shortToast, longToast;

	public static void cancelToast() {
		if (shortToast != null) {
			shortToast.cancel();
		}
		if (longToast != null) {
			longToast.cancel();
		}
	}

	public static void showLongToast(Context context, String info) {
		context = context.getApplicationContext();
		// Application contexts are compared by hashCode; a match reuses the cached toast, and a
		// mismatch takes the else branch, which stores the new context.
		if (appContext != null && appContext.hashCode() == context.hashCode()) {
			if (longToast == null) {
				longToast = Toast
						.makeText(context, "Base Long Toast",
								Toast.LENGTH_LONG);
			}
			longToast.setText(info);
			longToast.show();
		} else {
			appContext = context;
			longToast = Toast.makeText(context, "Base Long Toast",
					Toast.LENGTH_LONG);
			longToast.setText(info);
			longToast.show();
		}
	}

	public static void showShortToast(Context context, String info) {
		context = context.getApplicationContext();
		if (appContext != null && appContext.hashCode() == context.hashCode()) {
			// A short toast left centered by showCenteredToast is replaced with a new one at
			// default gravity.
			if (shortToast == null || shortToast.getGravity() == Gravity.CENTER) {
				shortToast = Toast.makeText(context, "Base Short Toast",
						Toast.LENGTH_SHORT);
			}
			shortToast.setText(info);
			shortToast.show();
		} else {
			appContext = context;
			shortToast = Toast.makeText(context, "Base Short Toast",
					Toast.LENGTH_SHORT);
			shortToast.setText(info);
			shortToast.show();
		}
	}

	public static void showCenteredToast(Context context, String info) {
		context = context.getApplicationContext();
		if (appContext != null && appContext.hashCode() == context.hashCode()) {
			if (shortToast == null) {
				shortToast = Toast.makeText(context, "Base Short Toast",
						Toast.LENGTH_SHORT);
			}

			// The gravity stays on the shared short toast after this call, which is why
			// showShortToast checks for it.
			shortToast.setGravity(Gravity.CENTER, 0, 0);
			shortToast.setText(info);
			shortToast.show();

		} else {
			appContext = context;
			shortToast = Toast.makeText(context, "Base Short Toast",
					Toast.LENGTH_SHORT);

			shortToast.setGravity(Gravity.CENTER, 0, 0);
			shortToast.setText(info);
			shortToast.show();
		}
	}

}
