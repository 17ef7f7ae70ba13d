package com.prinorex.myclock.ui.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.prinorex.myclock.ui.load.HomeActivity;

public class UpdateVersionReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		long completeDownLoadId = intent.getLongExtra(
				DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		if (completeDownLoadId == HomeActivity.downloadId) {
			Intent intent2 = new Intent(Intent.ACTION_VIEW);
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri = Uri
					.fromFile(context.
							getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + ""));
			intent2.setDataAndType(uri,
					"application/vnd.android.package-archive");
			context.startActivity(intent2);
		}
	}
}
