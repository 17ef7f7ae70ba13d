/*
 * Opens the package installer when the download started by HomeActivity finishes. Each broadcast's
 * download id is compared with HomeActivity.downloadId, and on a match an ACTION_VIEW intent is
 * built for the APK file in the app's external Downloads folder.
 */
package com.prinorex.myclock.ui.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.prinorex.myclock.ui.load.HomeActivity;
import com.prinorex.myclock.view.and.BitmapUtil;

import java.io.File;

public class UpdateVersionReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 is the fallback when the extra is missing.
		long completeDownLoadId = intent.getLongExtra(
				DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		if (completeDownLoadId == HomeActivity.downloadId) {
			Intent intent2 = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is needed because the receiver's context is not an activity; the read grant
			// lets the installer open a content Uri.
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "wanxiao.apk");
			// From Android N on, the Uri comes from BitmapUtil.getUriForFile instead of a file
			// Uri, since the platform refuses to share file Uris across apps there.
			Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? BitmapUtil.getUriForFile(context, apk) : Uri.fromFile(apk);
			intent2.setDataAndType(uri,
					"application/vnd.android.package-archive");
			context.startActivity(intent2);
		}
	}
}
