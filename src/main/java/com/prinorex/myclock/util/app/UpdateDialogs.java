/*
 * Builds the settings-screen update dialog from DialogUtil's layout, hiding its never button and
 * wiring the two others through DialogUtil.bind.
 */
package com.prinorex.myclock.util.app;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.prinorex.myclock.R;

/** The new-version dialog of the settings screen: later or update now. */
public class UpdateDialogs {

	public static AlertDialog showUpdateDialog(Context context, View.OnClickListener later, View.OnClickListener ok) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
		view.findViewById(R.id.update_never).setVisibility(View.GONE);
		final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
		// A null text keeps the layout's own button words; each button dismisses the dialog before
		// its listener runs.
		DialogUtil.bind(dialog, view, R.id.update_cancel, null, later);
		DialogUtil.bind(dialog, view, R.id.update_ok, null, ok);
		dialog.show();
		return dialog;
	}
}
