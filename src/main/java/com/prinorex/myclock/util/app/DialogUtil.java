package com.prinorex.myclock.util.app;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prinorex.myclock.R;

/** The new-version dialog of the home screen: title, message and three buttons. */
public class DialogUtil {

	/**
	 * Each button closes the dialog, then runs its listener. An empty text keeps the layout's
	 * word for that view.
	 */
	public static AlertDialog showUpdateDialog(Context context, String title, String message, String neverText,
			String cancelText, String okText, View.OnClickListener never, View.OnClickListener cancel,
			View.OnClickListener ok) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
		final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
		setText(view, R.id.update_title, title);
		setText(view, R.id.update_message, message);
		bind(dialog, view, R.id.update_never, neverText, never);
		bind(dialog, view, R.id.update_cancel, cancelText, cancel);
		bind(dialog, view, R.id.update_ok, okText, ok);
		dialog.show();
		return dialog;
	}

	static void setText(View root, int id, String text) {
		if (text != null && text.length() > 0) {
			((TextView) root.findViewById(id)).setText(text);
		}
	}

	static void bind(final AlertDialog dialog, View root, int id, String text, final View.OnClickListener listener) {
		setText(root, id, text);
		root.findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}
}
