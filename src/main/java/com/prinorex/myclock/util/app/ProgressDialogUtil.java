/*
 * Keeps at most one progress dialog on screen through a single static field. Showing a new dialog
 * first dismisses the previous one, and dismissProgress closes whichever is current.
 * showCustomProgress goes through showProgress and then swaps in a custom layout.
 */
package com.prinorex.myclock.util.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import com.prinorex.myclock.R;

public class ProgressDialogUtil {
	private static ProgressDialog dialog;
	public static ProgressDialog showProgress(Context context, String message) {
		// The old dialog is dismissed before the field is overwritten; otherwise it would stay on
		// screen with no reference left to close it.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		// A null message falls back to the default loading text.
		dialog = createDialog(context, null, (message == null ? "正在加载,请稍候..."
				: message));
		if(!dialog.isShowing()){
			dialog.show();
		}
		return dialog;
	}

	private static ProgressDialog createDialog(Context context, String title,
			String message) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		// Taps outside the dialog do not close it.
		progressDialog.setCanceledOnTouchOutside(false);
		if (title != null)
			progressDialog.setTitle(title);
		if (message != null)
			progressDialog.setMessage(message);
		return progressDialog;
	}

	public static void dismissProgress() {
		if ((dialog != null) && dialog.isShowing())
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
	}

	public static void showCustomProgress(Context context, String message) {
		showProgress(context, message);
		// The layout is set after the dialog is shown. That layout must contain the message
		// TextView for the setText below to work.
		dialog.setContentView(R.layout.default1_progress_dialog_layout);
		if (message != null) {
			TextView tv = (TextView) dialog
					.findViewById(R.id.default1_progress_dialog_message);
			tv.setText(message);
		}
	}
}
